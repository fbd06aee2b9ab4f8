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
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // Asks for the next page only when scrolling is idle (state 0) with the last row visible.
        // No request is made once loading is set, which the callback does on the final page, or
        // while the footer is already in state 2. The page advances and the footer is set to 2
        // before sending, so repeated idle events do not send a duplicate request.
        if(i == 0 && abslistview.getLastVisiblePosition() == abslistview.getCount() - 1 && !productFragment.loading 
        		&& productFragment.productAdapter.getFooter().getState() != 2)
        {
            productFragment.currentPage = 1 + productFragment.currentPage;
            if(productFragment.productAdapter != null)
                productFragment.productAdapter.setFooterState(2);
            productFragment.loadProducts();
        }
    }
}
