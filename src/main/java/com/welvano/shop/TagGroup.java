/*
 * Lays out child views from left to right and starts a new row when the next child would pass the
 * right padding. onMeasure and onLayout run the same wrapping walk, so the measured height matches
 * where children are placed. setTags replaces all children with one button per JSON item, tagged
 * with the item's id.
 */
package com.welvano.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import org.json.JSONObject;

/**
 * Buttons laid out in rows that wrap; each button's tag is its item's key and its text the name.
 */
public final class TagGroup extends ViewGroup {
	/**
	 * Set directly by MerchantFragment, which receives the chosen child in onItemSelected.
	 */
	ItemSelectListener listener;

	public TagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** One button for each {id, name} item. */
	public final void setTags(List items) {
		removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			JSONObject item = (JSONObject) items.get(i);
			Button button = new Button(getContext());
			button.setTag(item.optString("id"));
			button.setText(item.optString("name"));
			button.setOnClickListener(new TagButtonClickListener(this));
			addView(button);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
			// Example with a width of 300, no padding and three buttons 120 wide: x goes 0, 120,
			// 240, and the third button would end at 360, so it starts a new row at y equal to the
			// first row's height. The x > left-padding test keeps an over-wide first child on its
			// row instead of leaving an empty row.
			if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth();
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x + child.getMeasuredWidth() > r - l - getPaddingRight() && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
