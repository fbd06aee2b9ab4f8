/*
 * Shows a notice list with pull-to-refresh and load-more. onViewCreated and onRefresh request page
 * 1 with flag 0, and onLoadMore advances currentPage and requests with flag 1. NoticeListCallback
 * writes the replies into notices, totalPages and currentPage, which this fragment then reads to
 * build the next request.
 */
package com.welvano.shop;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.welvano.adapter.NoticeAdapter;
import com.welvano.api.ApiUrls;
import com.welvano.base.BaseFragment;
import com.welvano.myview.AutoListView;
import com.welvano.myview.OnLoadMoreListener;
import com.welvano.myview.OnRefreshListener;
import com.welvano.network.HttpRequest;
import com.welvano.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class NoticeListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener
{

    NoticeAdapter noticeAdapter;
    AutoListView noticeList;
    /**
     * Backing list shared with noticeAdapter; NoticeListCallback fills it with JSONObject rows.
     */
    List notices;
    /**
     * Set from total_page on each flag-0 reply and stays 0 until the first one arrives.
     */
    int totalPages;
    int currentPage;

    public NoticeListFragment()
    {
        currentPage = 1;
        notices = new ArrayList();
    }

    /**
     * flag is passed through as the request code that NoticeListCallback switches on.
     */
    private void loadNotices(int flag)
    {
        // Without a type the URL carries only the page; with type "3" on page 2 it ends in
        // "&classid=3&p=2".
        String url = ApiUrls.noticeListUrl + "&p=" + currentPage;
        if(!orderInfo.type.equals(""))
            url = ApiUrls.noticeListUrl + "&classid=" + orderInfo.type + "&p=" + currentPage;
        // Offline, no request is sent and no callback runs, so the list's load state is left
        // unchanged.
        if(NetworkUtil.isNetworkAvailable(b()))
        {
            HttpRequest.sendRequest(b(), url, flag, new NoticeListCallback(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        return layoutinflater.inflate(R.layout.notice, viewgroup, false);
    }

	@Override
	public final void setFooterState(int state) {
	}

	
	@Override
	public final void onViewCreated(View view) {
		setTitleText(view, "小区公告");
		 
		noticeList = (AutoListView) view.findViewById(R.id.notice_list);
		noticeAdapter = new NoticeAdapter(b(), notices);
		noticeList.setAdapter(noticeAdapter);
		
		noticeList.setOnLoadMoreListener(this);
		noticeList.setOnRefreshListener(this);
		noticeList.setOnItemClickListener(this);
		loadNotices(0);
	}

	@Override
	public final void onRefresh() {
		noticeList.setLoadEnable(true);
		currentPage = 1;
		loadNotices(0);
		
	}

	@Override
	public final void onLoadMore() {
		// The page is advanced before the check, so with totalPages 3 and currentPage 3 it becomes
		// 4, and loading is switched off instead of a request being sent.
		currentPage++;
        if(currentPage <= totalPages)
            loadNotices(1);
        else
            noticeList.setLoadEnable(false);
		
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // Positions are offset by one, so row 1 opens notices[0]; only the notice's numeric id is
        // passed on.
        JSONObject notice = (JSONObject)notices.get(position - 1);
        Intent intent = new Intent(b(), NoticeInfo.class);
        intent.putExtra("id",  notice.optInt("id"));
        a(intent);
    }

}
