package com.welvano.adapter;

import android.view.View;

/**
 * Forwards a buy button tap to onBuyClick; v's tag is the row position.
 */
final class ProductItemClickListener implements  View.OnClickListener{
    final ProductAdapter adapter;

    ProductItemClickListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.itemActionListener.onBuyClick(v);
    }
}
