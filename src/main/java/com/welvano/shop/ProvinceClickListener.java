/*
 * Handles a province pick in AddressSelect. It switches to the city tab and layer, records the
 * province id, marks provinces loaded and loads that province's cities. Its "oneid" code and name
 * go into slot 0 of the selection lists.
 */
package com.welvano.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.Map;

final class ProvinceClickListener implements OnItemClickListener{
final AddressSelect select;
ProvinceClickListener(AddressSelect addressSelect)
{
	select=addressSelect;
}
@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String,String> itemMap=(Map<String,String>)parent.getAdapter().getItem(position);		
	   select.cityTab.setChecked(true);
	   select.provinceLayer.setVisibility(View.INVISIBLE);
	   select.districtLayer.setVisibility(View.INVISIBLE);
	   select.cityLayer.setVisibility(View.VISIBLE);
	   select.provinceId=itemMap.get("i");
	   AddressSelect.setProvinceLoaded(select);
	   select.loadCities();
	   
	   
	   // Slot 0 is overwritten when a province was already chosen, so re-picking does not grow the
	   // lists. Later slots are left as they were.
	   if(select.selectedCodes.size()>0)
	   {
		   select.selectedCodes.set(0, itemMap.get("oneid"));
		   select.selectedNames.set(0, itemMap.get("name").toString());
	   }
	   else
	   {
		   select.selectedCodes.add(itemMap.get("oneid"));	
		   select.selectedNames.add(itemMap.get("name").toString());
	   }
	   
	   
	}
}
