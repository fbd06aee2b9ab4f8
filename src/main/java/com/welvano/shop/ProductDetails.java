/*
 * Shows one product and lets the user add it to the cart. initViews asks the server for the
 * product named by the productid extra, and ProductDetailsCallback fills productInfo and the
 * views. The buy button then adds one unit to the cart array and the order totals saved through
 * appContext. It also plays a fly-to-cart animation, whose listener updates the cart badge when it
 * ends. The submit button opens the cart on Main and closes this screen.
 */
package com.welvano.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.welvano.api.ApiUrls;
import com.welvano.base.BaseFramentActivity;
import com.welvano.image.DecimalUtil;
import com.welvano.network.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails extends BaseFramentActivity implements View.OnClickListener {

	private Button buyButton;
	private String cartKey;

	/**
	 * A new overlay is added to the window's decor view for each buy animation;
	 * ProductDetailsAnimationListener clears its views when the animation ends.
	 */
	FrameLayout animLayer;
	ImageView productImage;
	String introHtml;
	WebView contentWebView;

	TextView productName;
	TextView priceView;
	/**
	 * Null until the details reply is parsed; the buy button does nothing while it is null.
	 */
	JSONObject productInfo;
	private TextView quantityView;

	private String userToken;
	
	private int fromPage = 0;
	private TextView submitButton;
	private int spare = 0;
	/**
	 * Duration in milliseconds, shared by the scale and translate animations.
	 */
	private int animationDuration=800;
	
	d_2 displayOptions;

	/**
	 * Converts a fixed 90 dp to pixels, rounding to the nearest pixel: at density 2.0 it gives
	 * (int)(180 + 0.5) = 180, and at 1.5 it gives (int)(135 + 0.5) = 135.
	 */
	private static int dpToPx(Context context) {
		int dp = 90;
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.product_details);
		// The cart key and user token are copied from the application context when the views are
		// built.
		cartKey = appContext.cartKey;
		userToken = appContext.userToken;

		productImage = (ImageView) findViewById(R.id.imageView_details);
		productName = (TextView) findViewById(R.id.product_name);
		priceView = (TextView) findViewById(R.id.textView_newPrice);

		contentWebView = (WebView) findViewById(R.id.txt_content);
		buyButton = (Button) findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.submit_order);
		submitButton.setOnClickListener(this);
		

		quantityView = (TextView) findViewById(R.id.tv_quantity);
		// displayOptions is built once here, and ProductDetailsCallback uses it again when it sets
		// the product image.
		displayOptions = new e_2()
		.a().b().c().d().e()
		.a(Bitmap.Config.RGB_565).f();
		
	
		// The count shown is orderInfo's total as it stands before any buy on this screen.
		quantityView.setText("数量:"+ orderInfo.getTotalCount());
		
		
		Map<String, String> paramsGet = new HashMap<String, String>();

		// Without a productid extra, the request goes out with no id parameter.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("productid"))) {
			paramsGet.put("id", getIntent().getStringExtra("productid"));
		}
		// home is 3 when this screen is opened from ProductListFragment's buy action, and 0 by
		// default.
		fromPage =   getIntent().getIntExtra("home", 0);

		// The reply arrives through ProductDetailsCallback, which sets productInfo and so lets the
		// buy button work.
		HttpRequest.sendGet(this, ApiUrls.productDetailUrl,
				paramsGet, new ProductDetailsCallback(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re:
			finish();
			break;
		case R.id.btn_buy:
			// Nothing is added until the product's details have arrived.
			if (productInfo == null) {
				break;
			}
			// Order info and cart are read again from appContext, so this update builds on the
			// latest saved cart rather than an older copy.
			orderInfo = appContext.getOrderInfo();
			cartArray = appContext.getCartArray();
			JSONObject cartItem;
			try {
				int index;
				String productId = productInfo.optString("id");
				// A non-negative index is taken as the product's existing cart row, whose quantity
				// goes up by one; otherwise a new row with quantity 1 is appended.
				index = findPositionById(productId);
				if (index >= 0) {
					cartItem = cartArray.getJSONObject(index);
					cartItem.put(
							"quantity",
							Integer.valueOf(cartItem.optString("quantity")) + 1);
					cartArray.put(index, cartItem);

				} else {
					cartItem = new JSONObject();
					cartItem.put("id", productId);
					cartItem.put("img", productInfo.optString("logourl"));
					cartItem.put("name", productInfo.optString("name"));
					cartItem.put("quantity", 1);
					cartItem.put("price", productInfo.optString("price"));
					cartArray.put(cartItem);
		
				}

				// The total count goes up by one per tap whichever branch ran, and the total price
				// adds the row's unit price through DecimalUtil.add2.
				orderInfo.setInfo(cartArray.toString());
				int quantity = orderInfo.getTotalCount() + 1;
				orderInfo.setTotalCount(quantity);
				quantityView.setText("数量:"+ quantity);
				String newprice = Double.toString(DecimalUtil.add2(orderInfo.getTotalPrice(),
						cartItem.optString("price")));
				orderInfo.setTotalPrice(newprice);
				// Both the order info and the cart array are saved before the animation starts.
				appContext.saveOrderInfo(orderInfo);
				appContext.saveCartArray(cartArray);
				
				
				int[] startLocation = new int[2];
				v.getLocationInWindow(startLocation);
				
				// The start point is moved up and left by a quarter of the screen: on a 1080x1920
				// screen, a button at (800, 1500) starts the image at (530, 1020).
				startLocation[0] -= (appContext.getScreenWidth()/4);
				startLocation[1] -= (appContext.getScreenHeight()/4);
				
				ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
				// A full-screen transparent layer on the decor view lets the image move over every
				// other view.
				FrameLayout animLayer = new FrameLayout(this);
				FrameLayout.LayoutParams lpAnim = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				animLayer.setLayoutParams(lpAnim);
				animLayer.setBackgroundResource(android.R.color.transparent);
				decorView.addView(animLayer);
				this.animLayer = animLayer;
				Drawable drawable = productImage.getDrawable();
				// The image shrinks from 1.5 times its size to nothing, around a point 10% in from
				// its top-left corner.
				Animation scale=new ScaleAnimation(1.5f,0,1.5f,0,ScaleAnimation.RELATIVE_TO_SELF,0.1f,ScaleAnimation.RELATIVE_TO_SELF,0.1f);
				scale.setDuration(animationDuration);
				scale.setFillAfter(true);
				ImageView view = new ImageView(this);
				view.setImageDrawable(drawable);
				this.animLayer.addView(view);
				// The flying image is 90 dp square, placed by margins at the shifted start point.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dpToPx(this), dpToPx(this));

				lp.leftMargin = startLocation[0];
				lp.topMargin = startLocation[1];
				view.setPadding(5, 5, 5, 5);
				view.setLayoutParams(lp);
				view.setAlpha(0.9f);
				
				// With the numbers above, the end point is (216, 1920), so the move is (216 - 530,
				// 1920 - 1020) = (-314, 900).
				int[] end_location=new int[]{appContext.getScreenWidth()/5, appContext.getScreenHeight()};// 这是用来存储动画结束位置的X、Y坐标
				int endX = end_location[0] - startLocation[0];// 动画位移的X坐标
				int endY = end_location[1] - startLocation[1];// 动画位移的y坐标
				
				TranslateAnimation translateAnimation = new TranslateAnimation(0, endX, 0, endY);
				translateAnimation.setDuration(animationDuration);
				
				AnimationSet set =new AnimationSet(true);
				// Fill-after keeps the image in its end state until onAnimationEnd removes it from
				// the layer.
				set.setFillAfter(true);
				//添加动画
				set.addAnimation(scale);
				set.addAnimation(translateAnimation);
				set.setAnimationListener(new ProductDetailsAnimationListener(this));
				view.startAnimation(set);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.submit_order:
			// This clicks Main's cart view directly, then closes this screen.
			Main.cartLayout.performClick();
			finish();
			break;
		}
	}


}
