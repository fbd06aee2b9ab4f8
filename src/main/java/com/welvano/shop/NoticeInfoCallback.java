/*
 * Fills a NoticeInfo screen from one notice's JSON reply: the title goes into both the view and
 * the title bar, the update time is formatted, and the body is rendered as HTML in a WebView.
 */
package com.welvano.shop;

import org.json.JSONObject;

import com.welvano.image.CommonUtil;
import com.welvano.network.ResultCallback;

final class NoticeInfoCallback
    implements ResultCallback
{

    final NoticeInfo infoActivity;

    NoticeInfoCallback(NoticeInfo noticeinfo)
    {
        infoActivity = noticeinfo;
    }

    @Override
    public final void onResult(Object result, int flag)
    {
        // A null result leaves every view as it was.
        if(result == null) {
		return;
	} else {
		try {
			JSONObject jsonobject = new JSONObject((String) result);
			infoActivity.titleView.setText(jsonobject
					.optString("title"));
			infoActivity.setTitleText(jsonobject.optString("title"));
			String datetime = CommonUtil
					.formatTimestamp(jsonobject
							.optString("uptatetime"));
			infoActivity.timeView.setText(datetime);
			// The body is wrapped with a style block that caps images at the view width, and the
			// page is kept on the activity in noticeText.
			infoActivity.noticeText = "<style>body{font-size:14px;margin:0 auto; background:#ffffff;} img{max-width:100%; height:auto; vertical-align:middle; border:0; }</style>"
					+ "<body>" + jsonobject.optString("info") + "</body></html>";
			infoActivity.contentView.loadDataWithBaseURL(null, infoActivity.noticeText,
					"text/html", "UTF-8", null);
		} catch (Exception exception) {
			// Any exception, including a non-JSON reply, is only printed, and fields set before it
			// keep their new values.
			exception.printStackTrace();
		}
		return;
	}
}
}
