/*
 * When the city tab is clicked, switches AddressSelect to the city layer and reloads the city
 * list. This happens only when select.provinceLoaded is true; otherwise the click does nothing.
 */
package com.welvano.shop;

import android.view.View;
import android.view.View.OnClickListener;

final class CityTabClickListener implements OnClickListener{
  final AddressSelect select;
  CityTabClickListener(AddressSelect addressSelect)
  {
	  select=addressSelect;
  }
	@Override
	public final void onClick(View v) {
		if(select.provinceLoaded)
		{	
		select.provinceLayer.setVisibility(View.INVISIBLE);
	    select.districtLayer.setVisibility(View.INVISIBLE);
	    select.loadCities();
	    select.cityLayer.setVisibility(View.VISIBLE);
		}
	}
}
