/*
 * Passes taps on ProductAdapter's footer to its footerClickListener.
 */
package com.welvano.adapter;

import android.view.View;

final class FooterClickListener implements  View.OnClickListener{
    final ProductAdapter adapter;

    FooterClickListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
            // While no footerClickListener is set, taps are ignored.
            if (adapter.footerClickListener != null) {
                adapter.footerClickListener.onClick(v);
            }
    }
}
