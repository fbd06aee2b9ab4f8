/*
 * Handles a city pick in AddressSelect. It switches to the district tab and layer and records the
 * city id. It stores the city name and code in slot 1 of the selection lists, then marks cities
 * loaded and loads the districts.
 */
package com.welvano.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.Map;

final class CityClickListener implements OnItemClickListener {
  final AddressSelect select;
  CityClickListener(AddressSelect addressSelect)
  {
	  select=addressSelect;
  }
@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String,String> itemMap = (Map<String,String>)parent.getAdapter().getItem(position);
		select.districtTab.setChecked(true);							
		select.provinceLayer.setVisibility(View.INVISIBLE);
	    select.cityLayer.setVisibility(View.INVISIBLE);
	    select.districtLayer.setVisibility(View.VISIBLE);
	    select.cityId=itemMap.get("i");
	    
	    
	    	     
	  // The selection lists are ordered province, city, district. Picking a city again overwrites
	  // slot 1 instead of appending, so a second pick does not add a fourth entry.
	  if(select.selectedNames.size()>=2){	 
		  select.selectedNames.set(1, itemMap.get("name"));
		  select.selectedCodes.set(1, itemMap.get("twoid"));
	  }
	  else
	  {
		  select.selectedNames.add(itemMap.get("name"));
		  select.selectedCodes.add(itemMap.get("twoid"));
	  }
	  
	  
	  AddressSelect.setCityLoaded(select);
	  select.loadDistricts();	   

	}
}
