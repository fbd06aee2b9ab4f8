/*
 * Caches the title, time and description views of one notice row and is kept in that row's tag.
 */
package com.welvano.adapter;

import android.widget.TextView;

final class NoticeViewHolder {
    final NoticeAdapter adapter;
    TextView title;
    TextView time;
    TextView description;

    NoticeViewHolder(NoticeAdapter adapter){
        this.adapter = adapter;
    }
}
