package com.welvano.shop;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvano.adapter.BannerPagerAdapter;
import com.welvano.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: a banner that wraps around its pages, and a search box that opens the results.
 */
public final class HomeFragment extends BaseFragment implements View.OnClickListener {
	private static final int[] BANNERS = {R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3};
	private EditText keywordEdit;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.home, container, false);
	}

	@Override
	public final void onViewCreated(View view) {
		keywordEdit = (EditText) view.findViewById(R.id.search_keyword);
		view.findViewById(R.id.search_btn).setOnClickListener(this);
		List views = new ArrayList();
		for (int res : BANNERS) {
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(res);
			views.add(image);
		}
		ViewPager pager = (ViewPager) view.findViewById(R.id.banner_pager);
		pager.setAdapter(new BannerPagerAdapter(views));
		// Starts far from 0, so swiping back also wraps around.
		pager.setCurrentItem(BANNERS.length * 100);
	}

	@Override
	public final void onClick(View view) {
		String keyword = keywordEdit.getText().toString().trim();
		if (keyword.length() > 0) {
			// HOME = 1: the results' back button returns here.
			((Main) getActivity()).showCategory("", "", "搜索结果", keyword, 1);
		}
	}
}
