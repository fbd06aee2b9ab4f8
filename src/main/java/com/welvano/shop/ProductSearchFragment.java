/*
 * Lists search or category results in a grid that loads page by page as the user scrolls, and lets
 * the user add products to the cart or open their details. onCreate turns the fragment arguments
 * into query params. onViewCreated binds the grid and requests page 1, and ProductSearchCallback
 * and ScrollLoadListener carry on from there. Tapping a product image adds it to the shared cart
 * array and updates orderInfo. It then flies a copy of the image to the bottom of the screen, and
 * AddToCartAnimationListener updates the badge when that ends.
 */
package com.welvano.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvano.adapter.ProductActionListener;
import com.welvano.adapter.ProductAdapter;
import com.welvano.api.ApiUrls;
import com.welvano.base.BaseFragment;
import com.welvano.image.DecimalUtil;
import com.welvano.network.HttpRequest;
import com.welvano.network.NetworkUtil;

public final class ProductSearchFragment extends BaseFragment implements OnClickListener,ProductActionListener{
	private GridView resultGrid;
	ProductAdapter adapter;
	/**
	 * May end with a null placeholder row while more pages remain; ProductSearchCallback adds and
	 * removes it.
	 */
	List products=new ArrayList();
	/**
	 * Starts at 1. ScrollLoadListener increments it before each further request, and it is sent as
	 * the "p" URL parameter.
	 */
	int pageNo=1;
	private String title;
	/**
	 * Filled once in onCreate and sent unchanged with every page request.
	 */
	Map params=new HashMap();
	LinearLayout progressContainer;
	ProgressBar loadingBar;
	TextView loadingText;
	int totalPages;
	boolean lastPage;
	LinearLayout backButton;
	 /**
	  * Points at the overlay of the most recent add-to-cart animation and is replaced on each tap.
	  */
	 FrameLayout animLayer;
	private  int fromHome=0;
	private int animDuration=800;
	
	
	/**
	 * Converts 90 dp to pixels, rounding to the nearest pixel. For example, density 2.0 gives
	 * 180.5, which becomes 180.
	 */
	private static int getItemSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float density = dm.density;
		return (int) (90 * density + 0.5f);
	}
	
	/**
	 * The page number is appended to the URL. With no network, nothing is sent and the list stays
	 * as it is.
	 */
	final void loadProducts()
	{
		if(NetworkUtil.isNetworkAvailable(getActivity())){
		HttpRequest.sendGet(getActivity(), ApiUrls.productListUrl+"&p="+pageNo, params, new ProductSearchCallback(this));
		}
	}
	
@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container) {  
		return inflater.inflate(R.layout.search_activity, container, false);		
}
			
			/**
			 * 获取在购物车中的位置
			 * 
			 */
			@Override
			public final int findPositionById(String id) {

				// A linear scan that returns the first cart index whose "id" matches. Entries that
				// are not JSON objects are skipped. The result is -1 when there is no match or no
				// cart.
				if (cartArray != null) {
					for (int i = 0; i < cartArray.length(); i++) {
						JSONObject pFromCart;
						try {
							pFromCart = cartArray.getJSONObject(i);
							if (pFromCart.optString("id").equals(id)) {
								return i;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				return -1;
			}

	@Override
	public final void onImageClick(Drawable drawable,View view) {
		int position=Integer.valueOf(view.getTag().toString());
		JSONObject json=(JSONObject)products.get(position);
		// The cart array is re-read before editing so additions made elsewhere are kept.
		cartArray=appContext.getCartArray();
		try {
			String productId=json.optString("id");
			int idx=findPositionById(productId);
			JSONObject cartItem;
			// An existing cart line gains one unit. A new product gets an entry with quantity 1
			// and its image, name and price copied from the search result.
			if (idx>=0) {
				cartItem = cartArray.getJSONObject(idx);
                int quantity=Integer.valueOf(cartItem.optString("quantity"))+1;
                cartItem.put("quantity", quantity);
                cartArray.put(idx, cartItem);
                }
			else {
				cartItem = new JSONObject();
				cartItem.put("id", productId);
				cartItem.put("img", json.optString("logourl"));
				cartItem.put("name", json.optString("name"));
				cartItem.put("quantity", 1);
				cartItem.put("price", json.optString("price"));
		    	cartArray.put(cartItem);
			}
			// Each add raises the total count by one and the total price by one unit price. Both
			// orderInfo and the cart array are saved before the animation starts.
			orderInfo.setInfo(cartArray.toString());
			int totalCount= orderInfo.getTotalCount();
			orderInfo.setTotalCount(totalCount+1);
			double totalPrice = DecimalUtil.add2(orderInfo.getTotalPrice(), cartItem.optString("price"));
			orderInfo.setTotalPrice(Double.toString(totalPrice));
			appContext.saveOrderInfo(orderInfo);			
			appContext.saveCartArray(cartArray);

			int[] location=new int[2];
			view.getLocationInWindow(location);
			// Shifts the start point left and up by a quarter screen. For example, on 1080x1920 a
			// view at (600,800) starts at (330,320).
			location[0]=location[0]-appContext.getScreenWidth()/4;
			location[1]=location[1]-appContext.getScreenHeight()/4;
			
			ViewGroup decorView=(ViewGroup)getActivity().getWindow().getDecorView();
			FrameLayout layer=new FrameLayout(getActivity());
			layer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			layer.setBackgroundResource(android.R.color.transparent);
			decorView.addView(layer);
			animLayer=layer;
			// Shrinks from 1.5 times to nothing around a pivot at 10% of the image's width and
			// height, over the same duration as the move.
			Animation scaleAnim=new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f,Animation.RELATIVE_TO_SELF, 0.1f,Animation.RELATIVE_TO_SELF, 0.1f);
			scaleAnim.setDuration(animDuration);
			scaleAnim.setFillAfter(true);
			
			ImageView newImgView=new ImageView(getActivity());
			newImgView.setImageDrawable(drawable);
			animLayer.addView(newImgView);
			
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(getItemSize(getActivity()), getItemSize(getActivity()));
			params.leftMargin=location[0];
			params.topMargin=location[1];
			newImgView.setPadding(5, 5, 5, 5);
			newImgView.setLayoutParams(params);
			newImgView.setAlpha(0.9f);
			// The flight ends at the bottom centre of the screen. From (330,320) on 1080x1920, the
			// deltas are 210 and 1600.
			int[] end={appContext.getScreenWidth()/2,appContext.getScreenHeight()};
		
            int deltaX=end[0]-location[0];
            int deltaY=end[1]-location[1];
            TranslateAnimation translateAnim=new TranslateAnimation(0, deltaX, 0, deltaY);
            translateAnim.setDuration(animDuration);
            // Passing true makes both animations share the set's interpolator, so scaling and
            // moving stay in step.
            AnimationSet set=new AnimationSet(true);
            set.setFillAfter(true);
            set.addAnimation(scaleAnim);
            set.addAnimation(translateAnim);
            
            set.setAnimationListener(new AddToCartAnimationListener(this));
            newImgView.startAnimation(set);			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public final void onViewCreated(View view) {
		progressContainer = (LinearLayout) view.findViewById(R.id.center_progress);
		backButton=(LinearLayout)view.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		setTitleText(view,title);
		resultGrid=(GridView)view.findViewById(R.id.gv_search);
		loadingBar=(ProgressBar)view.findViewById(R.id.loading);
		loadingText=(TextView)view.findViewById(R.id.loading_text);
		adapter=new ProductAdapter(getActivity(),products);
		adapter.setItemActionListener(this);
		resultGrid.setAdapter(adapter);
		resultGrid.setOnScrollListener(new ScrollLoadListener(this));
		loadProducts();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of cate_id, childid and keyword becomes a query param only when non-empty. "tit"
        // sets the title, and "HOME" defaults to 0.
        if(getArguments()!=null)
		{
        	if(!TextUtils.isEmpty(getArguments().getString("cate_id")))
			{
				 params.put("cateid",getArguments().getString("cate_id")); 
			}
		    if(!TextUtils.isEmpty(getArguments().getString("childid")))
		    {
		    	params.put("childid",getArguments().getString("childid")); 
		    }
		    if( !TextUtils.isEmpty(getArguments().getString("tit")))
		    {
		    	 title=getArguments().getString("tit");
		    }
		    if( !TextUtils.isEmpty(getArguments().getString("keyword")))
		    {
		       params.put("keyword", getArguments().getString("keyword"));
		    }
		    fromHome=getArguments().getInt("HOME",0);
		}	
	}
	
	@Override
	public final void onBuyClick(View view) {
		int position=Integer.valueOf(view.getTag().toString());
		JSONObject json=(JSONObject)products.get(position);
		// The product id is stored on appContext and also passed to ProductDetails with the
		// fromHome flag.
		appContext.currentProductId=json.optString("id");
		Intent intent=new Intent(getActivity(), ProductDetails.class);
    	intent.putExtra("productid",json.optString("id"));  
    	intent.putExtra("home",fromHome);
		startActivity(intent);
	}

	@Override
	public final void onClick(View view) {
		switch(view.getId()){
		case R.id.back:
			// Back returns to tab 0 when the fragment was opened with HOME set to 1; otherwise it
			// returns to tab 1.
			if(fromHome==1)
			{
				((Main)getActivity()).showTab(0);
			}
			else
			{
			((Main)getActivity()).showTab(1);
			}
			break;
		}
	}
}
