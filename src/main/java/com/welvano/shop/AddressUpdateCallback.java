/*
 * Handles the server reply to an address change for OrderAddress. On a status of "1" it hands the
 * order's address back to the caller with result code 1001 and closes the screen; any other status
 * shows a failure toast.
 */
package com.welvano.shop;

import android.content.Intent;
import android.widget.Toast;

import com.welvano.network.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressUpdateCallback
    implements ResultCallback
{

    final OrderAddress orderAddress;

    AddressUpdateCallback(OrderAddress orderaddress)
    {
        orderAddress = orderaddress;
    }

    @Override
    public final void onResult(Object result, int flag)
    {
        if(result != null)
            try
            {
                // The dialog is closed before the status is read, so it goes away on success, on
                // failure and on a malformed reply, but a null result skips this whole block.
                orderAddress.loadingDialog.dismiss();
                if(new JSONObject((String)result).optString("status").equals("1"))
                {
                    Intent intent = orderAddress.getIntent();
                    // The address comes from orderInfo as it is when the reply arrives, not from
                    // the reply body.
                    intent.putExtra("userAddr", orderAddress.orderInfo.getAddress());
                    orderAddress.setResult(1001, intent);
                    orderAddress.finish();
                } else
                {
                    Toast.makeText(orderAddress, "修改地址失败!", Toast.LENGTH_LONG).show();
                }
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
    }
}
