/*
 * Switches AddressSelect back to choosing a province: the city and district layers are hidden, the
 * provinces are loaded again and the province layer is shown.
 */
package com.welvano.shop;

import android.view.View;

final class ProvinceTabClickListener implements View.OnClickListener {
    final AddressSelect addressSelect;

    ProvinceTabClickListener(AddressSelect addressselect)
    {
        addressSelect = addressselect;
    }

    @Override
    public final void onClick(View view)
    {
        addressSelect.cityLayer.setVisibility(View.INVISIBLE);
        addressSelect.districtLayer.setVisibility(View.INVISIBLE);
        addressSelect.loadProvinces();
        addressSelect.provinceLayer.setVisibility(View.VISIBLE);
    }
}
