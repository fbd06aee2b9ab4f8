/*
 * Shows the server's category list and, when a row is tapped, that category's children as buttons
 * in the TagGroup. Picking one of those buttons asks Main to show the products for the stored
 * category id and the picked child. onViewCreated wires the adapter and the TagGroup and sends the
 * single category request. The answer comes back through onResult into the shared categories list.
 * onItemClick has to run before onItemSelected, because categoryId stays "" until a row is tapped.
 */
package com.welvano.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvano.adapter.CategoryAdapter;
import com.welvano.api.ApiUrls;
import com.welvano.base.BaseFragment;
import com.welvano.image.CommonUtil;
import com.welvano.network.HttpRequest;
import com.welvano.network.NetworkUtil;
import com.welvano.network.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Categories tab: the server's categories in a list; a tapped category shows its children as tag
 * buttons, and a child opens the products of that category and child.
 */
public final class MerchantFragment extends BaseFragment
		implements AdapterView.OnItemClickListener, ItemSelectListener, ResultCallback {
	/**
	 * Shared with CategoryAdapter: onResult clears and refills this same list in place and then
	 * notifies the adapter, so the field must not be swapped for a new list.
	 */
	List categories = new ArrayList();
	CategoryAdapter categoryAdapter;
	TagGroup tagGroup;
	String categoryId = "";

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.merchant, container, false);
	}

	@Override
	public final void onViewCreated(View view) {
		ListView list = (ListView) view.findViewById(R.id.category_list);
		categoryAdapter = new CategoryAdapter(getActivity(), categories);
		list.setAdapter(categoryAdapter);
		list.setOnItemClickListener(this);
		tagGroup = (TagGroup) view.findViewById(R.id.tag_group);
		tagGroup.listener = this;
		// Without a network no request is sent and the category list stays empty.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			HttpRequest.sendRequest(getActivity(), ApiUrls.categoryUrl, 0, this);
		}
	}

	@Override
	public final void onResult(Object result, int flag) {
		if (result == null) {
			return;
		}
		try {
			categories.clear();
			categories.addAll(CommonUtil.jsonArrayToList(new JSONArray((String) result)));
			categoryAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject category = (JSONObject) categories.get(position);
		categoryId = category.optString("id");
		tagGroup.setTags(CommonUtil.jsonArrayToList(category.optJSONArray("children")));
	}

	@Override
	public final void onItemSelected(String childId, String childName, String other) {
		// HOME = 0: the results' back button returns to this tab.
		((Main) getActivity()).showCategory(categoryId, childId, childName, "", 0);
	}
}
