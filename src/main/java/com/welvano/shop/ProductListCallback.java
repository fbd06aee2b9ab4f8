/*
 * Applies one page of hot-sale products to ProductListFragment. While more pages remain, a null
 * entry at the end of products stands for the load-more row. It is removed before the new rows are
 * added and is put back only if currentPage is still below totalPages, and the adapter's loading
 * state follows it.
 */
package com.welvano.shop;

import android.view.View;

import java.util.List;

import com.welvano.image.CommonUtil;
import com.welvano.network.ResultCallback;

import org.json.JSONObject;

final class ProductListCallback
    implements ResultCallback
{

    final ProductListFragment productFragment;

    ProductListCallback(ProductListFragment productlistfragment)
    {
        productFragment = productlistfragment;
    }

    @Override
    public final void onResult(Object result, int flag)
    {
        try
        {
            if(result != null)
            {
                JSONObject jsonobject = new JSONObject((String)result);
                List products = CommonUtil.listFromJsonObject(jsonobject);
                // isLoading being true means the previous reply appended the placeholder, so the
                // last element is the null row.
                if(productFragment.productAdapter.isLoading())
                    //移除加载更多View的操作
                    productFragment.products.remove(productFragment.products.get(productFragment.products.size() - 1));
                // loadProducts always sends flag 0, so totalPages is refreshed from every reply.
                if(flag == 0)
                    productFragment.totalPages = jsonobject.optInt("total_page");
                // On the last page, for example page 3 of 3, loading is set so that
                // ProductListScrollListener stops asking for more.
                if(productFragment.currentPage >= productFragment.totalPages){
                    productFragment.loading=true;
                    productFragment.products.addAll(products);
                    productFragment.productAdapter.setLoading(false);
                }else{
                    productFragment.products.addAll(products);
                    //添加加载更多Item项，改变状态
                    productFragment.products.add(null);
                    productFragment.productAdapter.setLoading(true);
                }
                
                productFragment.productAdapter.notifyDataSetChanged();
                // The centre progress bar is hidden after the first parsed page.
                productFragment.progressBar.setVisibility(View.GONE);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
