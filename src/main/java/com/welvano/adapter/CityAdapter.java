/*
 * Shows a list of maps as procity_list_item rows, each labelled with the map's name entry; getItem
 * returns the map at a given position.
 */
package com.welvano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvano.shop.R;

import java.util.List;
import java.util.Map;

/**
 * 列表适配器
 */
public final class CityAdapter extends ArrayAdapter<Object> {

    /**
     * The list this adapter shows.
     */
    public List items =null;


    public CityAdapter(Context context,  List items) {
        // Resource 0 is passed because getView inflates its own layout; the same list is also kept
        // in items.
        super(context, 0, items);
        this.items = items;
    }

    @SuppressWarnings({"unchecked"})
    private Map getItemMap(int position) {
        // Each element must be a Map, otherwise the cast throws ClassCastException.
        return ((Map) items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemMap(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View listitem = null;
        if (convertView == null) {
            listitem = LayoutInflater.from(getContext()).inflate(R.layout.procity_list_item, null);
            // The row stores itself as its tag, so a recycled convertView's tag is that same view.
            listitem.setTag(listitem);
        } else {
            listitem = (View)convertView.getTag();
        }
        final Map theitem = getItemMap(position);
        TextView nameText = (TextView) listitem.findViewById(R.id.txt_name);
        // A missing name throws NullPointerException, and a value that is not a String throws
        // ClassCastException.
        nameText.setText(((String) theitem.get("name")).toString());

        return listitem;
    }
}
