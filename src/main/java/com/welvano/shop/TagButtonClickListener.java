/*
 * Forwards a tag button tap to its TagGroup's listener. It passes the view's tag as the key, the
 * button text as the name, and an empty third value; the view must be a Button whose tag is a
 * String.
 */
package com.welvano.shop;

import android.view.View;
import android.widget.Button;

final class TagButtonClickListener implements View.OnClickListener {
    final TagGroup tagGroup;

    TagButtonClickListener(TagGroup taggroup)
    {
        tagGroup = taggroup;
    }

    @Override
    public final void onClick(View view)
    {
        Button button = (Button)view;
        String key = (String)view.getTag();
        tagGroup.listener.onItemSelected(key, button.getText().toString(), "");
    }
}
