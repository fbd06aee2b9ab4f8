/*
 * Requests the next product page for ProductSearchFragment when the grid stops scrolling with its
 * last row visible. This happens only if the last page has not been reached and the footer is not
 * already loading.
 */
package com.welvano.shop;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ScrollLoadListener implements OnScrollListener {
	final ProductSearchFragment fragment;
	ScrollLoadListener(ProductSearchFragment pFragment)
	{
		fragment=pFragment;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	    if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == view.getCount() - 1)) {
			// footer state 2 means a page is already being loaded
			if (!fragment.lastPage &&fragment.adapter.getFooter().getState()!=2 ) {
				// The page number is raised before the request because loadProducts reads pageNo
				// when building the URL.
				fragment.pageNo++;
				if(fragment.adapter!=null)
				{
					// Setting footer state 2 before loading blocks a second request if the user
					// stops scrolling again before this one returns.
					fragment.adapter.setFooterState(2);
				}
				fragment.loadProducts();
			}
		}
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
	}
}
