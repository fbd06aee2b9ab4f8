/*
 * Callbacks for product rows: an image tap passes the image's current drawable, and a buy tap
 * passes the button.
 */
package com.welvano.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ProductActionListener{
    public void onImageClick(Drawable data,View v);
    public void onBuyClick(View v);
}
