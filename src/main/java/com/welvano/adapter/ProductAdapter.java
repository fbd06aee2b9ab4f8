/*
 * Shows product JSONObjects as tuijian_list_item rows with an image, a shortened name, a price and
 * a buy button; while loading is set, the last position shows a shared FooterView instead. The
 * image URL is passed to f_2.a().a together with options built once in the constructor. Buy and
 * image taps go through ProductItemClickListener and ProductImageClickListener to the listener
 * from setItemActionListener, and footer taps go to footerClickListener. Callers control the
 * footer with setLoading and setFooterState.
 */
package com.welvano.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.welvano.image.CommonUtil;
import com.welvano.myview.FooterView;
import com.welvano.shop.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductAdapter extends BaseAdapter{
    private Context context;
    private List products;
    /**
     * Built once in the constructor and passed with every image request.
     */
    d_2 displayOptions;
    ProductActionListener itemActionListener;
    private FooterView footer;
    /**
     * When true, getView shows the footer at the last position instead of that product.
     */
    private boolean loading=false;
    /**
     * Read by FooterClickListener; while it is null, footer taps do nothing.
     */
    View.OnClickListener footerClickListener;

    public ProductAdapter(Context context,List products){
        this.context= context;
        this.products = products;
        // Runs the e_2 builder chain once with Bitmap.Config.RGB_565 and keeps the result for all
        // rows.
        this.displayOptions=new e_2().a().b().c().d().e().a(Bitmap.Config.RGB_565).f();


    }

    public void setFooterState(int state){
    // Does nothing until the first loading bind has created the footer.
    if (footer != null) {
        footer.setState(state);
    }
    }
    public void setItemActionListener(ProductActionListener listener){
         this.itemActionListener=listener;
    }
    public void setLoading(boolean b){
        loading=b;
    }
    public boolean isLoading() {
        return loading;
    }
    public FooterView getFooter(){
        return  footer;
    }
    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, and getItemId returns the position as well.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the last position becomes the footer, and only while loading: with 10 products and
        // loading set, position 9 shows the footer and its product is not drawn.
        if(loading && (position==(products.size()-1))){
            // The footer is created once, sized to the full display width, and reused on later
            // binds.
            if (footer == null) {
                footer=new FooterView(parent.getContext());
                // The cast means the adapter must be built with an Activity as its context.
                AbsListView.LayoutParams params=new AbsListView.LayoutParams(((Activity)context).getWindowManager().getDefaultDisplay().getWidth(),AbsListView.LayoutParams.WRAP_CONTENT);
                footer.setLayoutParams(params);
                footer.setOnClickListener(new FooterClickListener(this));
            }

            // State 1 is set on every footer bind.
            setFooterState(1);
            convertView=footer;
        }else  {

            ProductViewHolder holder=null;
            // A recycled footer holds no product holder, so it is treated like a missing view and
            // a new row is inflated.
            if (convertView == null || convertView == footer) {
                holder=new ProductViewHolder(this);

                convertView= LayoutInflater.from(context).inflate(R.layout.tuijian_list_item,null);
                holder.image=(ImageView)convertView.findViewById(R.id.good_img);
                holder.name=(TextView)convertView.findViewById(R.id.good_name);
                holder.price=(TextView)convertView.findViewById(R.id.good_price);
                holder.buyButton=(Button)convertView.findViewById(R.id.buy_btn);
                convertView.setTag(holder);
            }else{
                holder=(ProductViewHolder)convertView.getTag();

            }
            //set good image
            String logourl = ((JSONObject) products.get(position)).optString("logourl");
            if (logourl!="")
                f_2.a().a(logourl,holder.image,displayOptions);

            //set good name
            try {
                // get throws JSONException when name is missing; the catch below only prints it,
                // so the name, price and both listeners are skipped for that row.
                String goodname=((JSONObject)products.get(position)).get("name").toString();
                // Shortened with limit 22 and an empty suffix.
                goodname= CommonUtil.truncate(goodname,22,"");
                holder.name.setText(goodname);

                //set good price
                holder.price.setText( Html.fromHtml( ((JSONObject) products.get(position)).get("price") +"<font color=#A39898 font-size=13>"+"元"+"</font>"));
                //set buy clicklistener
                holder.buyButton.setTag(position);
                // A new listener is attached on each bind; the button's tag carries the position
                // for onBuyClick.
                holder.buyButton.setOnClickListener(new ProductItemClickListener(this));
                //set image clicklistener
                holder.image.setTag(position);
                // The image reports its drawable as it is at tap time.
                holder.image.setOnClickListener(new ProductImageClickListener(this,holder));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return  convertView;

    }

}
