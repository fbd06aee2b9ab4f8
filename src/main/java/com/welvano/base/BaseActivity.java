package com.welvano.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.welvano.domain.GoodsInfo;
import com.welvano.myview.LoadingDialog;
import com.welvano.shop.R;

/**
 * Activity base: the shared order from AppContext; initViews builds the screen.
 */
public abstract class BaseActivity extends Activity {
	public AppContext appContext;
	public GoodsInfo orderInfo;
	public LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplicationContext();
		orderInfo = appContext.getOrderInfo();
		initViews();
	}

	protected abstract void initViews();

	public void setTitleText(String title) {
		((TextView) findViewById(R.id.title_text)).setText(title);
	}
}
