/*
 * When the district tab is clicked, reloads the districts and shows only the district layer. This
 * happens only when select.cityLoaded is true; otherwise the click does nothing.
 */
package com.welvano.shop;

import android.view.View;
import android.view.View.OnClickListener;

final class DistrictTabClickListener implements OnClickListener{
   final AddressSelect select;
   DistrictTabClickListener(AddressSelect addressSelect)
   {
	   select=addressSelect;
   }
	@Override
	public final void onClick(View v) {
		if(select.cityLoaded)
		{
		select.loadDistricts();
		select.provinceLayer.setVisibility(View.INVISIBLE);
	    select.cityLayer.setVisibility(View.INVISIBLE);
	    select.districtLayer.setVisibility(View.VISIBLE);
		}
	}
}
