/*
 * Shows the shopping cart as a list with a running total and a delivery address, and lets the user
 * change quantities and submit the order. refreshCart rebuilds the list and switches between the
 * content and empty views using the app-wide cart array. onIncrease and onDecrease edit one cart
 * entry in place and keep orderInfo's info string, total count, total price and the cart badge in
 * step. They then save orderInfo through appContext. Submitting posts the order fields, and
 * CartSubmitCallback handles the reply. Without an address, it opens OrderAddress first.
 * handleMessage lets other parts of the app trigger a reload by flag.
 */
package com.welvano.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welvano.adapter.CartActionListener;
import com.welvano.adapter.CartAdapter;
import com.welvano.api.ApiUrls;
import com.welvano.base.BaseFragment;
import com.welvano.image.CommonUtil;
import com.welvano.image.DecimalUtil;
import com.welvano.network.HttpRequest;
import com.welvano.network.NetworkUtil;

public final class CartFragment extends BaseFragment implements OnClickListener,CartActionListener {
	
	/**
	 * Holds the same JSONObject instances as cartArray, so editing an item here also edits the
	 * cart entry at the same position.
	 */
	List items=new ArrayList();
	private CartAdapter cartAdapter;
	private ListView cartList;
    private RelativeLayout emptyView;
    private LinearLayout contentView;
    private Button goBuyButton;
    private TextView totalPriceText;
    private TextView updateAddressText;
	public static int tabIndex=1;
	Button submitButton;
	TextView addressText; 
	
	
	/**
	 * Must run after onViewCreated has bound the views, because every branch touches them. An
	 * empty cart shows only emptyView and leaves the adapter as it was.
	 */
	final void refreshCart()
	{
		cartArray=appContext.getCartArray();
		items=CommonUtil.jsonArrayToList(cartArray);
		if(items.size()>0)
		{
		contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
		cartAdapter=new CartAdapter(getActivity(),items);
		cartAdapter.setCartListener(this);
		cartList.setAdapter(cartAdapter);
		totalPriceText.setText(orderInfo.getTotalPrice()+"元");
		submitButton.setOnClickListener(this);
		// The update-address link appears only once an address exists. Without one, submitting
		// opens the address picker instead.
		if(!orderInfo.getAddress().isEmpty()){
			addressText.setText(orderInfo.getAddress());	
			updateAddressText.setVisibility(View.VISIBLE);
		}
		else
		{
			updateAddressText.setVisibility(View.GONE);
		}
		}
		else
		{
			contentView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.cart,container,false);
    }
	
	@Override
	public final void handleMessage(int flag)
	{
		// Flag 26 only reloads the data without touching views. Flag 99 rebuilds the whole list,
		// and flag 100 refreshes only the address text.
		switch(flag){
		case 26:
			orderInfo=appContext.getOrderInfo();
			cartArray=appContext.getCartArray();
			break;
		case 99:
			refreshCart();
	        break;
		case 100:
			addressText.setText(orderInfo.getAddress());
			break;		
			default:
				break;
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
	
	@Override
	public final void onViewCreated(View view) {
		setTitleText(view,"购物车");
		cartList=(ListView)view.findViewById(R.id.list_cart); 
		emptyView=(RelativeLayout)view.findViewById(R.id.cart_no);
		contentView=(LinearLayout)view.findViewById(R.id.cart_content);
		goBuyButton=(Button)view.findViewById(R.id.cart_go_buy);
		goBuyButton.setOnClickListener(this);
		updateAddressText=(TextView)view.findViewById(R.id.btn_update_addr);
		updateAddressText.setOnClickListener(this);
		totalPriceText=(TextView)view.findViewById(R.id.textview_order_totalPrice);	
		submitButton=(Button)view.findViewById(R.id.button_order_submit);
		addressText=(TextView)view.findViewById(R.id.tv_user_address);
        refreshCart();
	}
	

	
	@Override
	public final void onIncrease(View view) {
		// Each row's buttons carry the row index as their tag, and that index is used for both
		// items and cartArray.
		int position=Integer.valueOf(view.getTag().toString());
		JSONObject json=(JSONObject)items.get(position);
		try {
			int quantity=Integer.valueOf(json.optString("quantity"));
			quantity++;
			json.put("quantity", quantity);
			cartArray.put(position, json);
			// ListView keeps child views only for visible rows, so the index is offset by the
			// first visible position. For example, row 12 with row 10 at the top is child 2.
			EditText amount=((EditText)cartList.getChildAt(position-cartList.getFirstVisiblePosition()).findViewById(R.id.cart_order_number));
			amount.setText(String.valueOf(quantity));
			orderInfo.setInfo(cartArray.toString());
			int totalCount=orderInfo.getTotalCount();
			// The count and badge move by one per tap, no matter which product was tapped.
			appContext.cartBadge.increment();
			orderInfo.setTotalCount(totalCount+1);
			// Adds one unit price to the stored total. For example, "30.5" plus "10.5" gives 41.0,
			// stored as "41.0".
			double newTotal=DecimalUtil.add2(orderInfo.getTotalPrice(), json.optString("price"));
			orderInfo.setTotalPrice(Double.toString(newTotal));
			appContext.saveOrderInfo(orderInfo);
			totalPriceText.setText(orderInfo.getTotalPrice()+"元");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public final void onDecrease(View view) {
		int position=Integer.valueOf(view.getTag().toString());
		JSONObject json=(JSONObject)items.get(position);
		try {
			int quantity=Integer.valueOf(json.optString("quantity"));
			quantity--;
			// At zero the entry is removed from items, and cartArray is rebuilt from the remaining
			// objects so positions stay aligned with the adapter. Above zero, only the quantity
			// field changes.
			if(quantity>0){
			json.put("quantity", quantity);
			cartArray.put(position, json);
			EditText amount=((EditText)cartList.getChildAt(position-cartList.getFirstVisiblePosition()).findViewById(R.id.cart_order_number));
			amount.setText(String.valueOf(quantity));	
			}else
			{
				items.remove(position);
				cartArray=new JSONArray(items);
			}
			orderInfo.setInfo(cartArray.toString());
			int totalCount=orderInfo.getTotalCount();
			orderInfo.setTotalCount(totalCount-1);
			String oldPrice=orderInfo.getTotalPrice();
			// The removed or reduced entry's unit price is subtracted even when the row was
			// dropped, because json still refers to the removed object.
			String price=json.optString("price");
			BigDecimal oldTotalDecimal=new BigDecimal(oldPrice);
			BigDecimal priceDecimal=new BigDecimal(price);
			// BigDecimal subtraction avoids binary rounding on the difference. For example, "41.0"
			// minus "10.5" gives "30.5".
			String newTotal=String.valueOf(oldTotalDecimal.subtract(priceDecimal).doubleValue());
			// The count is clamped at zero so the badge never shows a negative number.
			if(orderInfo.getTotalCount()<0)
			{
				orderInfo.setTotalCount(0);
			}
			appContext.cartBadge.setText(String.valueOf(orderInfo.getTotalCount()));
			// When the last unit goes, the cart switches to its empty view and the badge is
			// hidden, without calling refreshCart.
			if(orderInfo.getTotalCount()==0)
			{
				contentView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				appContext.cartBadge.hide();
			}
			// A zero total is stored as "0" rather than "0.0".
			if(Double.parseDouble(newTotal)==0)
			{
			 orderInfo.setTotalPrice("0");	
			}
			else
			{
			orderInfo.setTotalPrice(newTotal);
			}
			appContext.saveOrderInfo(orderInfo);
			totalPriceText.setText(orderInfo.getTotalPrice()+"元");
			// Saving the cart array here keeps the removal persisted. Notifying the adapter then
			// redraws rows whose positions shifted.
			appContext.saveCartArray(cartArray);
			cartAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
 
	@Override
	public final void onClick(View view) {
		switch(view.getId()){
		case R.id.button_order_submit:
			// Submitting needs a non-blank address. Otherwise the selection is reset and
			// OrderAddress opens with action "0" and request code 99.
			if(!CommonUtil.isBlank(orderInfo.getAddress()))
			{
				// When no network is available, the tap does nothing.
				if(NetworkUtil.isNetworkAvailable(getActivity())){
					Map params=new HashMap();
				    params.put("imei", orderInfo.getImei());	
					params.put("totalcount", orderInfo.getTotalCount());
					params.put("totalprice", orderInfo.getTotalPrice());
					try {						
						// The cart JSON is URL-encoded as UTF-8 before posting. If encoding fails,
						// the "info" field is left out of the request.
						params.put("info",URLEncoder.encode(orderInfo.getInfo(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					params.put("truename", "");
					params.put("tel",orderInfo.getTel());
					params.put("address",orderInfo.getAddress());				
					params.put("one_id",orderInfo.oneId);
					params.put("two_id",orderInfo.twoId);
					params.put("three_id","");
					HttpRequest.sendPost(getActivity(),ApiUrls.orderSubmitUrl, params,new CartSubmitCallback(this));
				}
			}
			else
			{
				 appContext.selectedAddress="";
				Intent i=new Intent(getActivity(),OrderAddress.class);
				i.putExtra("action","0");
				startActivityForResult(i,99);
			}
			break;
		case R.id.cart_go_buy:
			((Main)getActivity()).showTab(1);
			break;
		// Request code 100 matches the handleMessage flag that refreshes the address text.
		case R.id.btn_update_addr:
			Intent i=new Intent(getActivity(),OrderAddress.class);
			i.putExtra("action","1");
			startActivityForResult(i,100);
			break;
		}		
	}		
}
