package com.welvano.myview;

public interface OnLoadMoreListener
{
	void onLoadMore();
}
