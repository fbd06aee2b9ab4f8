/*
 * Finishes the add-to-cart animation on ProductDetails. It empties the overlay layer of its flying
 * image and raises the cart badge by one, showing the badge if it was hidden; the other two
 * animation events do nothing.
 */
package com.welvano.shop;

import android.view.animation.Animation;

final class ProductDetailsAnimationListener
    implements Animation.AnimationListener
{

    final ProductDetails details;

    ProductDetailsAnimationListener(ProductDetails productdetails)
    {
        details = productdetails;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        details.animLayer.removeAllViews();
        details.appContext.cartBadge.increment();
        if(!details.appContext.cartBadge.isShown())
            details.appContext.cartBadge.show();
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
