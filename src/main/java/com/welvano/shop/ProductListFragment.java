/*
 * Shows hot-sale products in a grid that loads more pages on scroll. loadProducts requests
 * currentPage, and ProductListCallback appends the rows and sets totalPages and loading.
 * ProductListScrollListener advances currentPage when the last row is in view and scrolling is
 * idle. Tapping a product image adds it to the cart saved through appContext and flies a copy of
 * the image toward the bottom of the screen, and ProductListAnimationListener updates the cart
 * badge at the end. The buy action opens ProductDetails instead.
 */
package com.welvano.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvano.adapter.ProductActionListener;
import com.welvano.adapter.ProductAdapter;
import com.welvano.api.ApiUrls;
import com.welvano.base.BaseFragment;
import com.welvano.image.DecimalUtil;
import com.welvano.network.HttpRequest;
import com.welvano.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductListFragment extends BaseFragment
        implements ProductActionListener
{

    ProductAdapter productAdapter;
    private GridView productGrid;
    /**
     * Rows are JSONObjects, with a trailing null while the adapter shows its load-more row.
     */
    List products;
    LinearLayout progressBar;
    /**
     * The latest overlay added to the decor view; ProductListAnimationListener clears its views
     * when the animation ends.
     */
    FrameLayout animLayer;

    public ProductListFragment()
    {
        products = new ArrayList();
        currentPage = 1;
        loading = false;
        animationDuration = 800;
    }
    int currentPage;
    
    
    /**
     * Gives 90 dp in pixels, rounded to the nearest pixel: density 3.0 gives (int)(270 + 0.5) =
     * 270.
     */
    private static int dpToPx(Context context)
    {
        int dp = 90;
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }
    
    private int animationDuration;
    /**
     * Becomes true once the callback sees the last page, and from then on blocks further
     * scroll-triggered loads.
     */
    boolean loading;
    /**
     * Set from total_page on every reply, and 0 until the first one arrives.
     */
    int totalPages;

    @Override
    public final int findPositionById(String productId)
    {
        // A linear scan of cartArray by id. It returns the first matching row index, or -1 when
        // the array is null or no row matches; rows that fail to read are skipped.
        if(cartArray == null) {
			return -1;
		}
		int i = 0;
		do {
			if (i >= cartArray.length()) {
				break;
			}
			try {
				String jsonId = cartArray.getJSONObject(i).optString("id");
				if (jsonId.equals(productId)) {
					return i;
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
			i++;
		} while (true);

		return -1;
    }

    final void loadProducts()
    {
        String url;
        if(NetworkUtil.isNetworkAvailable(b()))
        {
            // The page number is the only query added, so each call fetches whatever currentPage
            // holds at that moment.
            url = ApiUrls.hotSaleUrl + "&p=" + currentPage;
            // Flag 0 is sent for every page; offline, no request goes out.
            HttpRequest.sendRequest(b(), url, 0, new ProductListCallback(this));
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        return layoutinflater.inflate(R.layout.product_list_activity, viewgroup, false);
    }

	@Override
	public final void onImageClick(Drawable drawable, final View view)
    {
        orderInfo = appContext.getOrderInfo();
        cartArray = appContext.getCartArray();
        // The view's tag holds the product's position in products as text.
        int position = Integer.parseInt(view.getTag().toString());
        JSONObject product = (JSONObject)products.get(position);
        try
        {
            String productId = product.optString("id");
            int index = findPositionById(productId);
            JSONObject cartItem;
            // An existing row gets its quantity raised by one; a new product is added as a row
            // with quantity 1 and its id, image, name and price.
            if(index >= 0)
            {
                cartItem = cartArray.getJSONObject(index);
                cartItem.put("quantity", Integer.parseInt(cartItem.optString("quantity")) + 1);
                cartArray.put(index, cartItem);
            } 
            else
            {
                cartItem = new JSONObject();
                cartItem.put("id", productId);
                cartItem.put("img", product.optString("logourl"));
                cartItem.put("name", product.optString("name"));
                cartItem.put("quantity", 1);
                cartItem.put("price", product.optString("price"));
                cartArray.put(cartItem);
                
            }
            orderInfo.setInfo(cartArray.toString());
            // Each tap adds one to the total count and the unit price to the total price, and both
            // the order info and the cart are saved before the animation starts.
            orderInfo.setTotalCount(1 + orderInfo.getTotalCount());
            orderInfo.setTotalPrice(Double.toString(DecimalUtil.add2(orderInfo.getTotalPrice(), cartItem.optString("price"))));
            appContext.saveOrderInfo(orderInfo);
            appContext.saveCartArray(cartArray);
			
			
            int[] startLocation = new int[2];
			view.getLocationInWindow(startLocation);
			
			// The image starts a quarter of the screen up and left of the tapped view: on a
			// 1080x1920 screen, a view at (300, 600) starts at (30, 120).
			startLocation[0] -= (appContext.getScreenWidth()/4);
			startLocation[1] -= (appContext.getScreenHeight()/4);
			
			ViewGroup decorView = (ViewGroup) b().getWindow().getDecorView();
			FrameLayout animLayer = new FrameLayout(b());
			FrameLayout.LayoutParams lpAnim = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			animLayer.setLayoutParams(lpAnim);
			animLayer.setBackgroundResource(android.R.color.transparent);
			// A new transparent full-screen layer is added for each tap and remembered in
			// animLayer.
			decorView.addView(animLayer);
			this.animLayer = animLayer;
			// The image scales from 1.5 times its size to 0 around a point 10% in from the
			// top-left, over animationDuration, and is kept in its end state.
			Animation scale=new ScaleAnimation(1.5f,0,1.5f,0,ScaleAnimation.RELATIVE_TO_SELF,0.1f,ScaleAnimation.RELATIVE_TO_SELF,0.1f);
			scale.setDuration(animationDuration);
			scale.setFillAfter(true);
			ImageView imageView = new ImageView(b());
			imageView.setImageDrawable(drawable);
			this.animLayer.addView(imageView);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dpToPx(b()), dpToPx(b()));

			lp.leftMargin = startLocation[0];
			lp.topMargin = startLocation[1];
			imageView.setPadding(5, 5, 5, 5);
			imageView.setLayoutParams(lp);
			imageView.setAlpha(0.9f);
			
			// With the numbers above, the move is (540 - 30, 1920 - 120) = (510, 1800).
			int[] end_location=new int[]{appContext.getScreenWidth()/2, appContext.getScreenHeight()};// 这是用来存储动画结束位置的X、Y坐标
			int endX = end_location[0] - startLocation[0];// 动画位移的X坐标
			int endY = end_location[1] - startLocation[1];// 动画位移的y坐标
			
			TranslateAnimation translateAnimation = new TranslateAnimation(0, endX, 0, endY);
			translateAnimation.setDuration(animationDuration);
			
			AnimationSet set =new AnimationSet(true);
			set.setFillAfter(true);
			//添加动画
			set.addAnimation(scale);
			set.addAnimation(translateAnimation);
			set.setAnimationListener(new ProductListAnimationListener(this));
			imageView.startAnimation(set);
            
            
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public final void onBuyClick(View view)
    {
        // The tag holds the row position; the product id is passed to ProductDetails with home set
        // to 3.
        int position = Integer.parseInt(view.getTag().toString());
        JSONObject jsonObject = (JSONObject)products.get(position);
        Main main = (Main)b();
        String productId = jsonObject.optString("id");
        Intent i = new Intent(main, ProductDetails.class);
        i.putExtra("productid", productId);
        i.putExtra("home", 3);
        // The screen is started from the hosting Main activity with request code 990, so its
        // result goes to Main.
        main.startActivityForResult(i, 990);
    }

	@Override
	public final void onViewCreated(View view) {
		// The centre progress bar stays visible until ProductListCallback parses the first page.
		progressBar = (LinearLayout)view.findViewById(R.id.center_progress);
        
		setTitleText(view, "产品中心");
		productGrid = (GridView) view.findViewById(R.id.gv_tuijian);
        productAdapter = new ProductAdapter(b(), products);
        productAdapter.setItemActionListener(this);
        productGrid.setAdapter(productAdapter);
        // The scroll listener reads loading, currentPage and the adapter footer to decide when to
        // call loadProducts.
        productGrid.setOnScrollListener(new ProductListScrollListener(this));
        loadProducts();
	}


}
