/*
 * Shows category JSONObjects as rows that each hold one button labelled with the name field,
 * recycling rows through a CategoryViewHolder kept in the view tag.
 */
package com.welvano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.welvano.shop.R;

import java.util.List;

import org.json.JSONObject;

public final class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List categories;
    
    public CategoryAdapter(Context context, List categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0; callers must read the category list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        // A row is inflated only when no recycled view is given; otherwise its stored holder is
        // reused.
        if (convertView == null) {
            holder=new CategoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_catogory_cell, null);
            //apply view holder pattern
            holder.button = (Button)convertView.findViewById(R.id.btn_cate_name);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder)convertView.getTag();
        }

        //set view values
        JSONObject item=(JSONObject)categories.get(position);
        // A missing name gives an empty label.
        holder.button.setText(item.optString("name"));
        // The button is made non-clickable and non-focusable so that taps and focus reach the list
        // row rather than the button.
        holder.button.setClickable(false);
        holder.button.setFocusable(false);
        holder.button.setFocusableInTouchMode(false);
        return convertView;

    }
}
