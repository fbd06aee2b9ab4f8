/*
 * Fills ProductDetails from the product JSON reply. It stores productInfo, which lets the buy
 * button work, sets the name and price, renders the intro HTML in the WebView, and sets the
 * product image from logourl.
 */
package com.welvano.shop;

import android.webkit.WebSettings;

import com.a.a.b.f_2;
import com.welvano.network.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductDetailsCallback
    implements ResultCallback
{

    final ProductDetails details;

    ProductDetailsCallback(ProductDetails productdetails)
    {
        details = productdetails;
    }

    @Override
    public final void onResult(Object result, int flag)
    {
        // A null reply leaves productInfo null, so buying stays disabled.
        if(result == null) {
			return ;
		}
		else {
			try {
				details.productInfo = new JSONObject((String) result);
				details.productName.setText(details.productInfo.optString("name"));
				details.priceView.setText(details.productInfo.optString("price") + "元");
				// The intro is laid out in a single column with JavaScript off, and is prefixed
				// with a style block that scales images to the view width.
				details.contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				details.introHtml = "<style>body{font-size:14px;margin:0 auto; background:#ffffff;} img{max-width:100%; height:auto; vertical-align:middle; border:0; }</style>"
						+ details.productInfo.optString("intro");
						details.contentWebView.getSettings().setJavaScriptEnabled(
								false);
						details.contentWebView.loadDataWithBaseURL(null,
								details.introHtml, "text/html", "utf-8", null);
						f_2.a().a(
								details.productInfo
										.optString("logourl"),
										details.productImage,
										details.displayOptions);
			} catch (JSONException exception) {
				// Only the parse can throw here, so a bad reply leaves productInfo and the views
				// as they were.
				exception.printStackTrace();
			}
			return;
		}
	

	}
}
