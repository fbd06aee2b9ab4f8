/*
 * Holds the category button of one inflated row and is kept in that row's tag.
 */
package com.welvano.adapter;

import android.widget.Button;

final class CategoryViewHolder {
final CategoryAdapter adapter;
Button button;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
