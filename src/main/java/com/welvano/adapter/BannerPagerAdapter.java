/*
 * Supplies a fixed list of views as pages, mapping each page position onto the list by modulo.
 */
package com.welvano.adapter;

import android.support.v4.view.aq;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class BannerPagerAdapter extends aq{
    private List views;

    public BannerPagerAdapter(List views){
        this.views=views;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // the position wraps around the fixed list of views
        container.addView((View) views.get(position  % views.size()));
        // The view itself is the page key, which is why a(View, Object) compares with ==; position
        // 5 over 3 views gives index 2.
        return  views.get(position  % views.size());
    }

    @Override
    public boolean a(View view, Object object) {
        return  view==object;
    }

    @Override
    public void b(ViewGroup container, int position) {
        container.removeView((View) views.get(position  % views.size()));
    }
}
