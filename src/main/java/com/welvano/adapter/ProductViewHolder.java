/*
 * Caches the image, name, price and buy button of one product row; ProductImageClickListener reads
 * the image through it.
 */
package com.welvano.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder {
    final ProductAdapter adapter;
    ImageView image;
    TextView name;
    TextView price;
    Button buyButton;

    ProductViewHolder(ProductAdapter adapter){
            this.adapter=adapter;
    }
}
