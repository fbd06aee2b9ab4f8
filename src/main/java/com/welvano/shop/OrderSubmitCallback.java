/*
 * Handles the order-submission reply for OrderAddress. On status "1" it sets result 99, closes the
 * screen, empties the cart and opens UserOrder; any other status shows a failure toast.
 */
package com.welvano.shop;

import android.content.Intent;
import android.widget.Toast;

import com.welvano.network.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderSubmitCallback
    implements ResultCallback
{

    final OrderAddress orderAddress;

    OrderSubmitCallback(OrderAddress orderaddress)
    {
        orderAddress = orderaddress;
    }

    @Override
    public final void onResult(Object result, int flag)
    {
    	if(result != null)
        try
        {
            // The dialog is dismissed before parsing, so a malformed reply still closes it; a null
            // reply skips this whole block.
            orderAddress.loadingDialog.dismiss();
            if(new JSONObject((String)result).optString("status").equals("1"))
            {
                orderAddress.setResult(99);
                orderAddress.finish();
                Toast.makeText(orderAddress, "下单成功", Toast.LENGTH_LONG).show();
                // The cart is emptied only on success, after finish() has been called; the toast
                // and the new activity still work because finish only schedules the close.
                orderAddress.appContext.clearCart();
                Intent intent = new Intent(orderAddress, UserOrder.class);
                orderAddress.startActivity(intent);
            } else
            {
            	// The cart is kept, so the order can be sent again.
                Toast.makeText(orderAddress, "添加失败!", Toast.LENGTH_LONG).show();
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
