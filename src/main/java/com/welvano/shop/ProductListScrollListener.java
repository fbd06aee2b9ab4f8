package com.welvano.shop;

import android.widget.AbsListView;

final class ProductListScrollListener
    implements AbsListView.OnScrollListener
{

    final ProductListFragment productFragment;

    ProductListScrollListener(ProductListFragment productlistfragment)
    {
        productFragment = productlistfragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Asks for the next page only when scrolling is idle with the last row visible.
        // No request is made once loading is set, which the callback does on the final page, or
        // while the footer is already in state 2. The page advances and the footer is set to 2
        // before sending, so repeated idle events do not send a duplicate request.
        if(scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !productFragment.loading 
        		&& productFragment.productAdapter.getFooter().getState() != 2)
        {
            productFragment.currentPage = 1 + productFragment.currentPage;
            if(productFragment.productAdapter != null)
                productFragment.productAdapter.setFooterState(2);
            productFragment.loadProducts();
        }
    }
}
