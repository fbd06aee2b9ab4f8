/*
 * Lists orders as user_order_item rows, each showing the formatted order time, the total price and
 * a nested MyListView of its line items. Every bind builds a new ChildOrderAdapter from the
 * order's children array and sets it on the nested list. Rows are recycled through an
 * OrderViewHolder kept in the view tag.
 */
package com.welvano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvano.image.CommonUtil;
import com.welvano.myview.MyListView;
import com.welvano.shop.R;

import java.util.List;

import org.json.JSONObject;

public final class OrderAdapter extends BaseAdapter {
    private Context context;
    private List orders;

    public OrderAdapter(Context context, List orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0; callers must read the order list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        if (convertView == null) {
            holder=new OrderViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.user_order_item, null);
            holder.name = (TextView)convertView.findViewById(R.id.order_item_name);
            holder.price = (TextView)convertView.findViewById(R.id.order_item_price);
            holder.time = (TextView)convertView.findViewById(R.id.order_item_time);
            holder.childList = (MyListView) convertView.findViewById(R.id.listChildren);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder)convertView.getTag();
        }

        // Any failure, such as a missing children array (getJSONArray throws JSONException), is
        // caught and ignored; fields set before the failure keep their new values.
        try {
            JSONObject item = (JSONObject)orders.get(position);


            String timestamp=CommonUtil.formatTimestamp(item.optString("time"));

            // The time view is cleared, and the formatted time is shown in the name view instead.
            holder.time.setText("");
            holder.name.setText( timestamp);
            // The total is shown with the 总价: prefix and the 元 suffix.
            holder.price.setText("总价:" + item.optString("price") + "元" );

            List children = CommonUtil.jsonArrayToList( item.getJSONArray("children"));
            // A fresh child adapter on each bind replaces the item list a recycled row showed for
            // its previous order.
            ChildOrderAdapter adapter = new ChildOrderAdapter(context, children);

            holder.childList.setAdapter(adapter);
        }catch (Exception e){

        }
        return convertView;

    }
}
