/*
 * Merges one page of notices into NoticeListFragment, keyed by the request flag. Flag 0 replaces
 * the list and resets paging from total_page, while flag 1 appends a page as long as currentPage
 * is within totalPages. After either flag the list view's result size and the adapter are
 * refreshed.
 */
package com.welvano.shop;

import java.util.List;

import com.welvano.image.CommonUtil;
import com.welvano.network.ResultCallback;

import org.json.JSONObject;

final class NoticeListCallback
    implements ResultCallback
{

    final NoticeListFragment noticeFragment;

    NoticeListCallback(NoticeListFragment noticelistfragment)
    {
        this.noticeFragment = noticelistfragment;
    }

    @Override
    public final void onResult(Object result, int flag)
    {
        JSONObject jsonObject;
        try
        {
            if(result != null)
            {
                jsonObject = new JSONObject((String)result);
                List pageNotices = CommonUtil.listFromJsonObject(jsonObject);
                switch(flag)
                {
                case 0:
	            	// A refresh always restarts at page 1 and takes the page count from this
	            	// reply.
	            	noticeFragment.currentPage = 1;
	            	noticeFragment.totalPages = jsonObject.optInt("total_page");
	                // With no pages, the old rows are kept and only the load state is ended.
	                if(noticeFragment.totalPages == 0)
	                {
	                    noticeFragment.noticeList.onLoadComplete();
	                    break;
	                }
	                noticeFragment.noticeList.onRefreshComplete();
	                noticeFragment.notices.clear();
	                noticeFragment.notices.addAll(pageNotices);
                	break;
                case 1:
                	// A load-more reply is dropped if currentPage has run past totalPages, for
                	// example page 4 of 3.
                	if(noticeFragment.currentPage <= noticeFragment.totalPages)
	                {
	            		noticeFragment.noticeList.onLoadComplete();
	            		noticeFragment.notices.addAll(pageNotices);
	                }
            	break;

                }
                // This runs for every parsed reply, including the zero-page case, so the result
                // size always matches the list.
                noticeFragment.noticeList.setResultSize(noticeFragment.notices.size());
                noticeFragment.noticeAdapter.notifyDataSetChanged();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
