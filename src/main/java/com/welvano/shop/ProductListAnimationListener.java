/*
 * Ends the add-to-cart animation for ProductListFragment. The flying image is removed from the
 * fragment's overlay layer, and the shared cart badge goes up by one and is shown if it was
 * hidden; the other two animation events do nothing.
 */
package com.welvano.shop;

import android.view.animation.Animation;

final class ProductListAnimationListener
    implements Animation.AnimationListener
{

    final ProductListFragment productFragment;

    ProductListAnimationListener(ProductListFragment productlistfragment)
    {
        productFragment = productlistfragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
    	productFragment.animLayer.removeAllViews();
    	productFragment.appContext.cartBadge.increment();
        if(!productFragment.appContext.cartBadge.isShown())
        	productFragment.appContext.cartBadge.show();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
