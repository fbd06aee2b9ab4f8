/*
 * Handles a district pick in AddressSelect. It stores the district name and its "threeid" code in
 * slot 2 of the selection lists, then hands the finished selection back through
 * AddressSelect.returnResult.
 */
package com.welvano.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.Map;

final class DistrictClickListener implements OnItemClickListener {
   final AddressSelect select;
   DistrictClickListener(AddressSelect addressSelect)
   {
	   select=addressSelect;
   }
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String,String> itemMap=(Map<String,String>)parent.getAdapter().getItem(position);
        // Slot 2 is overwritten on a repeat pick and appended only when the list has fewer than
        // three entries.
        if(select.selectedNames.size()>=3){
        	select.selectedNames.set(2, itemMap.get("name"));
      	   select.selectedCodes.set(2, itemMap.get("threeid"));
        }
        else
        {
     	   select.selectedNames.add(itemMap.get("name"));
     	   select.selectedCodes.add(itemMap.get("threeid"));
        }
        AddressSelect.returnResult(select);
	}
}
