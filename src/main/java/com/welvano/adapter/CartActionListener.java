/*
 * Callbacks for a cart row's plus and minus taps; the view's tag holds the row position.
 */
package com.welvano.adapter;

import android.view.View;

public interface CartActionListener {
    public void onIncrease(View v);
    public void onDecrease(View v);
}
