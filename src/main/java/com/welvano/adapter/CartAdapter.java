/*
 * Shows cart entries, each a JSONObject, as cart_cell rows with image, shortened name, priced
 * label and quantity. Row views are recycled through a CartViewHolder kept in the view's tag. Each
 * row's increase and decrease buttons carry the row position as their tag and pass taps through
 * IncreaseClickListener and DecreaseClickListener to the listener set by setCartListener.
 */
package com.welvano.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvano.image.CommonUtil;
import com.welvano.image.ImageLoader;
import com.welvano.shop.R;

import java.util.List;

import org.json.JSONObject;

public final class CartAdapter extends BaseAdapter {
    public ImageLoader imageFetcher;
    private Context  context;
    private List items;
    /**
     * Package-private so the click listeners can read it; it must be set before any button is
     * tapped, because they call it without a null check.
     */
    CartActionListener listener;

    public  CartAdapter(Context context,List items){
        this.context = context;
        this.items = items;
        // One loader per adapter, shared by every row.
        imageFetcher = new ImageLoader(context);
    }
    public void setCartListener(CartActionListener listener){
          this.listener=listener;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0, so callers must read the item list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartViewHolder holder = null;
        // A row is inflated only when no recycled view is given; otherwise the holder stored in
        // its tag is reused.
        if (convertView == null) {
            holder=new CartViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.cart_cell, null);
            //apply view holder pattern
            holder.image = (ImageView) convertView.findViewById(R.id.cart_img);
            holder.name = (TextView)convertView.findViewById(R.id.cart_goodname);
            holder.price = (TextView)convertView.findViewById(R.id.cart_price);
            holder.count = (EditText)convertView.findViewById(R.id.cart_order_number);
            holder.increaseButton = (ImageView)convertView.findViewById(R.id.cart_inc);
            holder.decreaseButton = (ImageView)convertView.findViewById(R.id.cart_dec);
            convertView.setTag(holder);
        } else {
            holder = (CartViewHolder)convertView.getTag();
        }

        //set view values
        JSONObject item=(JSONObject)items.get(position);
        // optString gives empty text for a missing key instead of throwing.
        String imgUrl=item.optString("img");
        imageFetcher.displayImage(imgUrl, holder.image);
        // The name goes through CommonUtil.truncate with limit 26 and an empty suffix.
        holder.name.setText(CommonUtil.truncate(item.optString("name"), 26, ""));
        // The price is rendered as HTML inside a font tag, with 元 appended.
        holder.price.setText(Html.fromHtml("<font color=#A39898 font-size=13>" + item.optString("price")+"元"  + "</font>"));
        holder.count.setText(item.optString("quantity"));

        // Tags and listeners are reset on every bind, so a recycled row reports its current
        // position, not the one it was built for.
        holder.increaseButton.setTag(position);
        holder.increaseButton.setOnClickListener(new IncreaseClickListener(this));
        holder.decreaseButton.setTag(position);
        holder.decreaseButton.setOnClickListener(new DecreaseClickListener(this));
        return convertView;

    }
}
