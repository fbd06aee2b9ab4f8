/*
 * Lists the user's orders in a view with pull-to-refresh and load-more. initViews and onRefresh
 * request page 1 with flag 0, and onLoadMore requests the next page with flag 1. Each reply goes
 * to an OrderListCallback that is handed this activity.
 */
package com.welvano.shop;

import android.os.Bundle;
import android.view.View;

import com.welvano.adapter.OrderAdapter;
import com.welvano.api.ApiUrls;
import com.welvano.base.BaseActivity;
import com.welvano.myview.AutoListView;
import com.welvano.myview.OnLoadMoreListener;
import com.welvano.myview.OnRefreshListener;
import com.welvano.network.HttpRequest;
import com.welvano.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged order list: load-more advances currentPage, and refresh starts again from page 1.
 */
public class UserOrder extends BaseActivity implements View.OnClickListener,
		OnRefreshListener, OnLoadMoreListener {

	AutoListView orderList;
	OrderAdapter orderAdapter;
	/**
	 * Read by onLoadMore to decide whether another page exists.
	 */
	int totalPages;
	int currentPage = 1;
	List orders = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.user_order);
		setTitleText("订单管理");
		orderList = (AutoListView) findViewById(R.id.listview_order);
		orderAdapter = new OrderAdapter(this, orders);
		orderList.setAdapter(orderAdapter);
		orderList.setOnLoadMoreListener(this);
		orderList.setOnRefreshListener(this);
		loadOrders(0);
	}

	/**
	 * flag is the request code OrderListCallback switches on: 0 replaces the list, 1 appends a page.
	 */
	private void loadOrders(int flag) {
		// Offline, nothing is sent and the list is not updated.
		if (NetworkUtil.isNetworkAvailable(this)) {
			// user_id is sent empty and the orders are picked by the IMEI from orderInfo; on page
			// 2 the URL ends in "&p=2".
			String url = ApiUrls.orderListUrl + "&user_id=&imei="
					+ orderInfo.getImei() + "&p=" + currentPage;
			HttpRequest.sendRequest(this, url, flag, new OrderListCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public final void onRefresh() {
		// Refreshing re-enables load-more, which onLoadMore may have switched off after the last
		// page.
		orderList.setLoadEnable(true);
		currentPage = 1;
		loadOrders(0);
	}

	@Override
	public final void onLoadMore() {
		currentPage++;
		// With totalPages 3, a load-more on page 3 moves currentPage to 4 and turns load-more off
		// instead of sending a request.
		if (currentPage > this.totalPages) {
			orderList.setLoadEnable(false);
		} else {
			loadOrders(1);
		}

	}

}
