/*
 * Turns a successful province-list response into AddressSelect.provinceArray and then has
 * AddressSelect render it. A null result does nothing, and a bad JSON string is only printed.
 */
package com.welvano.shop;

import org.json.JSONArray;

import com.welvano.network.ResultCallback;

final class AddressResultCallback implements ResultCallback {
	final AddressSelect select;
	AddressResultCallback(AddressSelect addressSelect)
	{
		select=addressSelect;
	}
	
	@Override
	public final void onResult(Object resultObj,int flag) {
		if(resultObj!=null)
		{
			try{
				select.provinceArray = new JSONArray((String)resultObj);
				select.loadProvinces();
			}catch (Exception ex){
				ex.printStackTrace();
			}	
		}	
	}
}
