/*
 * Caches the name, price and count views of one order line row and is kept in that row's tag.
 */
package com.welvano.adapter;

import android.widget.TextView;

final class ChildOrderViewHolder {
    final ChildOrderAdapter adapter;
    TextView name;
    TextView price;
    TextView count;

    ChildOrderViewHolder(ChildOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
