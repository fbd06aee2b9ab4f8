/*
 * Forwards a decrease tap on a cart row to the adapter's listener, which must be set first.
 */
package com.welvano.adapter;

import android.view.View;

final class DecreaseClickListener implements  View.OnClickListener{
    final CartAdapter adapter;
    DecreaseClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        adapter.listener.onDecrease(v);
    }
}
