/*
 * Forwards an increase tap on a cart row to the adapter's listener, which must be set first.
 */
package com.welvano.adapter;

import android.view.View;

final class IncreaseClickListener implements  View.OnClickListener{
    final CartAdapter adapter;
    IncreaseClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        adapter.listener.onIncrease(v);
    }
}
