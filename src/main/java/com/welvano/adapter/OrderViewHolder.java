/*
 * Caches an order row's text views and the nested MyListView that OrderAdapter fills with line
 * items.
 */
package com.welvano.adapter;

import android.widget.TextView;

import com.welvano.myview.MyListView;

final class OrderViewHolder {
    final OrderAdapter adapter;
    TextView name;
    TextView price;
    TextView time;
    MyListView childList;

    OrderViewHolder(OrderAdapter adapter) {
        this.adapter = adapter;
    }
}
