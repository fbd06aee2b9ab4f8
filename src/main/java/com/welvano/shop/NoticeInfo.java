/*
 * Shows one notice: initViews picks the notice id from the intent, finds the views and requests
 * that notice from the server, with NoticeInfoCallback handling the reply. The back button
 * finishes the activity.
 */
package com.welvano.shop;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvano.api.ApiUrls;
import com.welvano.base.BaseActivity;
import com.welvano.network.HttpRequest;
import com.welvano.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeInfo extends BaseActivity implements View.OnClickListener{
  
  TextView titleView, timeView;
  WebView contentView;
  private int noticeId = 38;
  List items = new ArrayList();
  String noticeText;
  private TextView descView;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected final void initViews() {
    setContentView(R.layout.notice_info);
    setTitleText("");
    if (getIntent().getExtras() != null) {
      // Falls back to 0 when extras exist but hold no "id"; with no extras at all the field keeps
      // 38.
      noticeId = getIntent().getIntExtra("id", 0);
    }

    this.timeView = ((TextView) findViewById(R.id.notice_time));
    this.titleView = ((TextView) findViewById(R.id.notice_tit));
    this.contentView = ((WebView) findViewById(R.id.notice_des));
    this.descView = ((TextView) findViewById(R.id.notice_des2));
    if (NetworkUtil.isNetworkAvailable(this)) {
      // The id is appended as a query parameter, e.g. id 12 adds "&id=12".
      HttpRequest.sendRequest(this, ApiUrls.noticeInfoUrl
          + "&id=" + (this.noticeId), 0, new NoticeInfoCallback(this));
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId())
    {
    case R.id.back:
      finish();
    }
  }
  
}
