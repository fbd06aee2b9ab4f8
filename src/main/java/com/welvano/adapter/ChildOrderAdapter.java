/*
 * Lists the line items of one order, each a JSONObject with name, quantity and price, as
 * user_order_item_children rows. Rows are recycled through a ChildOrderViewHolder kept in the view
 * tag. OrderAdapter builds one of these adapters for each order row.
 */
package com.welvano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvano.shop.R;

import java.util.List;

import org.json.JSONObject;

public final class ChildOrderAdapter extends BaseAdapter {
    private Context context;
    private List children;

    public ChildOrderAdapter(Context context, List children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0; the item list must be read directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildOrderViewHolder holder = null;
        if (convertView == null) {
            holder=new ChildOrderViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.user_order_item_children, null);
            holder.name = (TextView)convertView.findViewById(R.id.order_c_name);
            holder.count = (TextView)convertView.findViewById(R.id.order_c_count);
            holder.price = (TextView)convertView.findViewById(R.id.order_c_price);
            convertView.setTag(holder);
        } else {
            holder = (ChildOrderViewHolder)convertView.getTag();
        }

        // Any exception while binding, such as an element that is not a JSONObject, is caught and
        // ignored, and the row is returned with whatever text it already had.
        try {
            JSONObject item = (JSONObject)children.get(position);
            holder.name.setText(item.optString("name"));
            holder.count.setText(item.optString("quantity"));
            // The unit price is shown with the 单价: prefix and the 元 suffix.
            holder.price.setText("单价:" + item.optString("price") + "元");
        }catch (Exception e){

        }
        return convertView;

    }
}
