/*
 * Forwards a product image tap to the adapter's itemActionListener, passing the holder's current
 * drawable and the tapped view, whose tag holds the row position. itemActionListener must be set
 * before any tap.
 */
package com.welvano.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

final class ProductImageClickListener implements  View.OnClickListener{
    final ProductAdapter adapter;
    final ProductViewHolder holder;

    ProductImageClickListener(ProductAdapter adapter,ProductViewHolder holder) {
        this.adapter = adapter;
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        Drawable drawable=holder.image.getDrawable();
        adapter.itemActionListener.onImageClick(drawable,v);
    }
}
