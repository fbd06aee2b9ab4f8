/*
 * Caches the child views of one cart_cell row and is stored in that row's tag, so CartAdapter
 * looks them up once per inflation.
 */
package com.welvano.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

final class CartViewHolder {
    final  CartAdapter adapter;
    ImageView image;
    TextView name;
    TextView price;
    EditText count;
    ImageView increaseButton;
    ImageView decreaseButton;
    CartViewHolder(CartAdapter adapter){
                this.adapter=adapter;
    }
}
