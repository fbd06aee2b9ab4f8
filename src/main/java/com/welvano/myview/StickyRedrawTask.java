/*
 * Repaints only the screen strip under the scroll view's sticky view, then reposts itself every 16
 * ms.
 */
package com.welvano.myview;

final class StickyRedrawTask implements Runnable
{
	final StickyScrollView scrollView;
	
	StickyRedrawTask(StickyScrollView view)
	{
		scrollView = view;
	}
	
	@Override
	public final void run()
	{
		if (scrollView.stickyView != null)
		{
			int leftClip = scrollView.getLeftOf(scrollView.stickyView);
			int topClip = StickyScrollView.getTopOf(scrollView, scrollView.stickyView);
			int rightClip = scrollView.getRightOf(scrollView.stickyView);
			// Bottom edge example: scrollY 200, height 50 and offset 10 give 260.
			int bottomClip = (int) (scrollView.getScrollY() + (scrollView.stickyView.getHeight() + scrollView.stickyOffset));
			scrollView.invalidate(leftClip, topClip, rightClip, bottomClip);
		}
		// Reposted whether or not a sticky view exists, so the loop keeps running.
		scrollView.postDelayed(this, 16L);
	}
}
