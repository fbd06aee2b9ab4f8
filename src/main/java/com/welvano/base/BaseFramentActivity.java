package com.welvano.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welvano.domain.GoodsInfo;

import org.json.JSONArray;

/**
 * Fragment activity base: the shared order and cart from AppContext; initViews builds the screen.
 */
public abstract class BaseFramentActivity extends FragmentActivity {
	public AppContext appContext;
	public GoodsInfo orderInfo;
	public JSONArray cartArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplicationContext();
		orderInfo = appContext.getOrderInfo();
		cartArray = appContext.getCartArray();
		initViews();
	}

	protected abstract void initViews();

	/** The first cart index whose "id" is productId, or -1. */
	public int findPositionById(String productId) {
		for (int i = 0; cartArray != null && i < cartArray.length(); i++) {
			if (cartArray.optJSONObject(i).optString("id").equals(productId)) {
				return i;
			}
		}
		return -1;
	}
}
