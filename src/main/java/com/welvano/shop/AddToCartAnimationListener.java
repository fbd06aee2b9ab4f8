/*
 * Finishes the fly-to-cart animation that ProductSearchFragment starts. When the animation ends,
 * it empties that fragment's overlay layer and adds one to the cart badge. If the badge is hidden,
 * it is then shown.
 */
package com.welvano.shop;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class AddToCartAnimationListener implements AnimationListener {
final ProductSearchFragment fragment;
AddToCartAnimationListener(ProductSearchFragment pFragment)
{
	fragment=pFragment;
}
	@Override
	public final void onAnimationEnd(Animation animation) {
		// The image keeps its last frame because of fillAfter, so clearing the overlay is what
		// takes it off the screen.
		fragment.animLayer.removeAllViews();
		fragment.appContext.cartBadge.increment();
		if(!fragment.appContext.cartBadge.isShown())
		{
			fragment.appContext.cartBadge.show();
		}		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}
