package com.welvano.myview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of a product list: state 1 = more to load, 2 = loading.
 */
public class FooterView extends LinearLayout
{
	private final ProgressBar progress;
	private final TextView text;
	private int state;

	public FooterView(Context context)
	{
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progress);
		text = new TextView(context);
		text.setPadding(pad, 0, 0, 0);
		addView(text);
		setState(1);
	}

	public void setState(int state)
	{
		this.state = state;
		progress.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		text.setText(state == 2 ? "正在加载..." : "加载更多");
	}

	public int getState()
	{
		return state;
	}
}
