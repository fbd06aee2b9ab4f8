package com.welvano.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The cart count badge; its text is the number shown.
 */
public class BadgeView extends TextView
{
	public BadgeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void show()
	{
		setVisibility(View.VISIBLE);
	}

	public void hide()
	{
		setVisibility(View.GONE);
	}

	/** Adds one to the number shown; text that is not a number counts as 0. */
	public void increment()
	{
		int count = 0;
		try
		{
			count = Integer.parseInt(getText().toString().trim());
		}
		catch (NumberFormatException e)
		{
		}
		setText(String.valueOf(count + 1));
	}
}
