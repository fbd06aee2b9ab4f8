/*
 * Handles the server reply to an order submission started by CartFragment. A status of "1" opens
 * the order list, empties the cart and redraws the fragment. Any other status shows the server's
 * info message and reopens OrderAddress with action "2" under request code 100.
 */
package com.welvano.shop;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvano.network.ResultCallback;

final class CartSubmitCallback implements ResultCallback {
final CartFragment cartFragment;
CartSubmitCallback(CartFragment fragment)
{
	cartFragment=fragment;
}	
	@Override
	public final void onResult(Object result,int flag) {
		if(result!=null)
		{
			try {
				JSONObject json=new JSONObject((String)result);
				if(json.optString("status").equals("1"))
				{
					Intent i=new Intent(cartFragment.getActivity(),UserOrder.class);
					cartFragment.startActivity(i);
					// The cart is cleared before refreshCart so the fragment redraws in its empty
					// state.
					cartFragment.appContext.clearCart();
					cartFragment.refreshCart();
				}
				else
				{
					Toast.makeText(cartFragment.getActivity(),json.optString("info"),Toast.LENGTH_LONG).show();
					Intent i=new Intent(cartFragment.getActivity(),OrderAddress.class);
		  			i.putExtra("action","2");
		  			cartFragment.startActivityForResult(i,100);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
