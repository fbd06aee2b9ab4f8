/*
 * Lists notices, each a JSONObject, as notice_item rows showing a title, a formatted update time
 * and HTML-rendered text. Rows are recycled through a NoticeViewHolder kept in the view tag.
 */
package com.welvano.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvano.image.CommonUtil;
import com.welvano.shop.R;

import java.util.List;

import org.json.JSONObject;

public final class NoticeAdapter extends BaseAdapter {
    private Context context;
    private List notices;

    public NoticeAdapter(Context context, List notices) {
        this.context = context;
        this.notices = notices;
    }
    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0; callers must read the notice list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder=null;
        if (convertView == null) {
            holder=new NoticeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_item, null);
            holder.title = (TextView)convertView.findViewById(R.id.notice_tit);
            holder.time = (TextView)convertView.findViewById(R.id.notice_time);
            holder.description = (TextView)convertView.findViewById(R.id.notice_des);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder)convertView.getTag();
        }
       // Each field re-reads and re-casts the element at this position; missing keys show as empty
       // text.
       holder.title.setText(((JSONObject)notices.get(position)).optString("title"));

        // The raw value under uptatetime goes through CommonUtil.formatTimestamp before it is
        // shown.
        String timestamp=CommonUtil.formatTimestamp(((JSONObject)notices.get(position)).optString("uptatetime"));

        holder.time.setText(timestamp);
        // Html.fromHtml turns markup in the text field into styled text instead of showing the
        // tags.
        holder.description.setText(Html.fromHtml(((JSONObject)notices.get(position)).optString("text")));

        return convertView;
    }
}
