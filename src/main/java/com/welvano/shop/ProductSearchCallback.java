/*
 * Applies one page of product search results to ProductSearchFragment. It drops the trailing
 * loading placeholder from the previous page, reads total_page on the first request and appends
 * the new products. While more pages remain, it adds a null placeholder row and leaves the adapter
 * in loading mode.
 */
package com.welvano.shop;

import android.view.View;

import java.util.List;

import org.json.JSONObject;

import com.welvano.image.CommonUtil;
import com.welvano.network.ResultCallback;

final class ProductSearchCallback implements ResultCallback {
	final ProductSearchFragment fragment;
	ProductSearchCallback(ProductSearchFragment pFragment)
	{
		fragment=pFragment;
	}
	
		@Override
		public final void onResult(Object result,int flag) {
			try{			
	if(result!=null)
	{
		JSONObject js=new JSONObject((String)result);
		List list=CommonUtil.listFromJsonObject(js);
		
		// The null added after the last page is the placeholder row, so it is removed before the
		// new items are appended.
		if(fragment.adapter.isLoading()){
			 fragment.products.remove(fragment.products.get(fragment.products.size()-1));
			}
	    if(flag==0)
	    {
	    fragment.totalPages=js.optInt("total_page");
	    }
	    
	    // Zero total pages means nothing matched, so the spinner is hidden and a no-results
	    // message is shown.
	    if(fragment.totalPages==0)
	    {
	    	fragment.loadingBar.setVisibility(View.GONE);
	    	fragment.loadingText.setText("没有您找的产品!");
	    }
		
		// For example, with pageNo 3 and totalPages 3 this is the last page: no placeholder is
		// added, and lastPage stops further scroll loads.
		if(fragment.pageNo>=fragment.totalPages ){
			fragment.lastPage=true;
			fragment.products.addAll(list);
			fragment.adapter.setLoading(false);
		}
		else
		{
			
			fragment.products.addAll(list);
			fragment.products.add(null);
			fragment.adapter.setLoading(true);
		}
        
		fragment.adapter.notifyDataSetChanged();
		fragment.progressContainer.setVisibility(View.GONE);  
	}
		}
			catch(Exception rx)
			{
				rx.printStackTrace();
			}
		}
}
