package com.welvano.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvano.domain.GoodsInfo;
import com.welvano.shop.R;

import org.json.JSONArray;

/**
 * Fragment base: the shared order and cart from AppContext, a two-argument view factory and a
 * one-argument view hook.
 */
public abstract class BaseFragment extends Fragment {
	public AppContext appContext;
	public GoodsInfo orderInfo;
	public JSONArray cartArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getActivity().getApplicationContext();
		orderInfo = appContext.getOrderInfo();
		cartArray = appContext.getCartArray();
	}

	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(inflater, container);
	}

	public void onViewCreated(View view) {
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewCreated(view);
	}

	public final void setTitleText(View view, String title) {
		((TextView) view.findViewById(R.id.title_text)).setText(title);
	}

	/** The first cart index whose "id" is productId, or -1. */
	public int findPositionById(String productId) {
		for (int i = 0; cartArray != null && i < cartArray.length(); i++) {
			if (cartArray.optJSONObject(i).optString("id").equals(productId)) {
				return i;
			}
		}
		return -1;
	}

	public void handleMessage(int flag) {
	}

	public void setFooterState(int state) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handleMessage(requestCode);
	}
}
