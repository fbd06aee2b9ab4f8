package com.welvano.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that draws a descendant tagged "sticky" at its top once it is scrolled past.
 */
public class StickyScrollView extends ScrollView
{
	/** The tagged view drawn at the top now, or null. */
	View stickyView;
	/** Distance from the visible top at which stickyView is drawn. */
	float stickyOffset;
	private final List<View> stickies = new ArrayList<View>();
	private final StickyRedrawTask redrawTask = new StickyRedrawTask(this);

	public StickyScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		stickies.clear();
		findStickies(this);
		updateSticky();
	}

	private void findStickies(ViewGroup group)
	{
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if ("sticky".equals(child.getTag()))
				stickies.add(child);
			if (child instanceof ViewGroup)
				findStickies((ViewGroup) child);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		updateSticky();
	}

	/** The last tagged view whose top is scrolled past sticks; the redraw task runs while one does. */
	private void updateSticky()
	{
		View found = null;
		for (View v : stickies)
		{
			if (getTopOf(this, v) <= getScrollY())
				found = v;
		}
		if (found != null && stickyView == null)
			post(redrawTask);
		else if (found == null && stickyView != null)
		{
			removeCallbacks(redrawTask);
			invalidate();
		}
		stickyView = found;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		removeCallbacks(redrawTask);
		stickyView = null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (stickyView != null)
		{
			canvas.save();
			canvas.translate(getLeftOf(stickyView), getScrollY() + stickyOffset);
			canvas.clipRect(0, 0, stickyView.getWidth(), stickyView.getHeight());
			stickyView.draw(canvas);
			canvas.restore();
		}
	}

	/** Left of v relative to this view's content, summing its parents' offsets. */
	int getLeftOf(View v)
	{
		int left = 0;
		for (; v != this; v = (View) v.getParent())
			left += v.getLeft();
		return left;
	}

	static int getTopOf(StickyScrollView scrollView, View v)
	{
		int top = 0;
		for (; v != scrollView; v = (View) v.getParent())
			top += v.getTop();
		return top;
	}

	int getRightOf(View v)
	{
		return getLeftOf(v) + v.getWidth();
	}
}
