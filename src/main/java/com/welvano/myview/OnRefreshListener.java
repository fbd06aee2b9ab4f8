package com.welvano.myview;

public interface OnRefreshListener
{
	void onRefresh();
}
