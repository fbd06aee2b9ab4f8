package com.welvano.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with exactly one header row, a pull-down text hidden until pulled: the header row's
 * top padding is -headerHeight while hidden.
 */
public class XListView extends ListView
{
	/** The header row added to the list; its top padding shows or hides headerContent. */
	final LinearLayout header;
	/** The header text inside the header row. */
	final TextView headerContent;
	/** Height of headerContent; measured here, then read again after the first layout. */
	int headerHeight;

	public XListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
		headerContent = new TextView(context);
		headerContent.setGravity(Gravity.CENTER);
		headerContent.setPadding(0, pad, 0, pad);
		headerContent.setText("下拉刷新");
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		headerContent.measure(0, 0);
		headerHeight = headerContent.getMeasuredHeight();
		showHeader(-headerHeight, "下拉刷新");
		addHeaderView(header, null, false);
		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
	}

	/** Sets the header row's top padding (-headerHeight hides it, 0 shows it whole) and text. */
	void showHeader(int top, String text)
	{
		header.setPadding(0, top, 0, 0);
		headerContent.setText(text);
	}
}
