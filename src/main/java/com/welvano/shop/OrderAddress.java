/*
 * Edits the delivery address of the current order and submits the order. The community comes from
 * AddressSelect, started with request code 1, and onActivityResult stores the returned names and
 * codes in orderInfo. Unit, room and phone are typed. On submit the fields are checked and the
 * combined address is saved to the application. For edit actions the user info is posted, then the
 * order itself is posted. The action extra chooses between adding (0) and editing (1 or 2).
 */
package com.welvano.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvano.api.ApiUrls;
import com.welvano.base.BaseActivity;
import com.welvano.image.CommonUtil;
import com.welvano.image.LogUtil;
import com.welvano.myview.LoadingDialog;
import com.welvano.network.HttpRequest;
import com.welvano.network.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAddress extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener {
  
  private TextView communityView;
  private EditText unitEdit, roomEdit, phoneEdit, messageEdit;
  private Button submitButton;
  /**
   * Views that must not be empty, checked in insertion order; the first empty one's hint becomes
   * the error toast.
   */
  private List requiredViews = new ArrayList();
  private String action = "0";  // 默认为0-添加地址，1和2为修改地址
  public ArrayList selectedNames, selectedCodes;
  
  @Override
  protected final void initViews() {
    setContentView(R.layout.order_address);
    setTitleText("添加地址");
    if (getIntent() != null) {
      // Replaces the default with the launcher's "action" extra.
      this.action = getIntent().getStringExtra("action");
    }
    communityView = (TextView) findViewById(R.id.ed_xiaoqu);
    requiredViews.add(communityView);
    communityView.setOnClickListener(this);
    unitEdit = (EditText) findViewById(R.id.ed_unit);
    roomEdit = (EditText) findViewById(R.id.ed_room);
    requiredViews.add(roomEdit);
    roomEdit.setOnClickListener(this);
    phoneEdit = (EditText) findViewById(R.id.ed_phone);
    // The phone is prefilled from the order in every mode.
    phoneEdit.setText(orderInfo.getTel());
    messageEdit = (EditText) findViewById(R.id.ed_message);
    submitButton = (Button) findViewById(R.id.address_btn);
    submitButton.setOnClickListener(this);
    // Action 1 also restores the saved community; action 2 only refills unit, room and
    // phone.
    if (action.equals("1")) {
      this.communityView.setText(orderInfo.getCommunity());
      fillAddressFields();
      this.submitButton.setText("确认修改");
    }
    if (action.equals("2")) {
      fillAddressFields();
      this.submitButton.setText("确认修改");
    }
  }
  
  /** 填充地址控件 */
  private void fillAddressFields() {
    unitEdit.setText(orderInfo.getUnit());
    roomEdit.setText(orderInfo.getRoom());
    phoneEdit.setText(orderInfo.getTel());
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only positive result codes are handled; AddressSelect returns 1.
    if (resultCode > 0) {
      switch (requestCode) {
      case 30:
        // A positive result for request 30 closes this screen as well.
        finish();
        break;
      case 1:
        // Expects at least three names and three codes (province, city and district) in that
        // order.
        Bundle bundle = data.getExtras();
        selectedNames = bundle.getStringArrayList("pro_city");
        selectedCodes = bundle.getStringArrayList("code");
        // Names are joined without separators, e.g. "A", "B" and "C" become "ABC".
        orderInfo.setAddress((String)selectedNames.get(0) + (String)selectedNames.get(1) + (String)selectedNames.get(2));
        communityView.setText((String)selectedNames.get(0) + (String)selectedNames.get(1) + (String)selectedNames.get(2));
        LogUtil.logError((String)selectedCodes.get(0) + "-" + (String)selectedCodes.get(1) + "-" + (String)selectedCodes.get(2));
        orderInfo.oneId = (String)selectedCodes.get(0);
        orderInfo.twoId = (String)selectedCodes.get(1);
        orderInfo.threeId = (String)selectedCodes.get(2);
        // Saved at once, before the form is submitted.
        appContext.saveOrderInfo(orderInfo);
        break;
      default:
        break;
      }
    }
  }
  
  /**
   * Empty, so cancelling a loading dialog runs no extra code here.
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    
  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.ed_xiaoqu:
        // Request code 1 matches the branch in onActivityResult that reads the selection.
        startActivityForResult(new Intent(this, AddressSelect.class), 1);
          break;
      case R.id.address_btn:
        if (NetworkUtil.isNetworkAvailable(this)) {
          String addressString = communityView.getText().toString();
          // 单元
          String unitStr = unitEdit.getText().toString();
          // 保存单元内容
          orderInfo.setUnit(unitStr);
          // The suffix is added only when the unit is non-blank: "3" becomes "3单元", while a blank
          // unit stays as typed.
          if (!CommonUtil.isBlank(unitStr)) {
            // 单元不为空，则+单元名称
            unitStr = unitStr + "单元";
          }
          // 房间
          String roomStr = roomEdit.getText().toString();
          // 保存房间内容
          orderInfo.setRoom(roomStr);
          if (!CommonUtil.isBlank(roomStr)) {
            // 房间不为空，则+"室
            roomStr = roomStr + "室";
          }
          // 判断是否为空
          for (int i = 0; i < this.requiredViews.size(); i++) {
            if (((TextView) this.requiredViews.get(i)).getText()
                .toString().isEmpty()) {
              Toast.makeText(
                  this,
                  ((TextView) this.requiredViews.get(i)).getHint()
                      .toString(), Toast.LENGTH_LONG).show();
              return;
            }
          }
          
          if (roomEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, roomEdit.getHint().toString(), Toast.LENGTH_LONG)
                .show();
            return;
          }
          if (phoneEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, phoneEdit.getHint().toString(), Toast.LENGTH_LONG)
                .show();
            return;
          }
          // Runs only after the empty checks, so its message is for a number that is present but
          // malformed.
          if (!CommonUtil.isValidPhone(phoneEdit.getText().toString())) {
            Toast.makeText(this, "请输入正确的联系方式(固定电话前加区号)", Toast.LENGTH_LONG)
                .show();
            return;
          }
          
          orderInfo.setCommunity(addressString);
          // The full address is community plus suffixed unit plus suffixed room, e.g. "X", "3单元"
          // and "502室" give "X3单元502室".
          orderInfo.setAddress(addressString + unitStr + roomStr);
          orderInfo.setTel(phoneEdit.getText().toString());
          appContext.saveOrderInfo(orderInfo);
          // Actions "1" and "2" parse above zero and post the updated user info; "0" skips this.
          if (Integer.valueOf(action) > 0) {
            Map map = new HashMap();
            map.put("imei", orderInfo.getImei());
            map.put("address", orderInfo.getAddress());
            map.put("tel", orderInfo.getTel());
            map.put("oneid", orderInfo.oneId);
            map.put("twoid", orderInfo.twoId);
            map.put("threeid", orderInfo.threeId);
            loadingDialog = LoadingDialog.show(this, "正在加载", this);
            HttpRequest.sendPost(this,
                ApiUrls.saveUserInfoUrl, map,
                new AddressUpdateCallback(this));
          }
          // Reached for every action, so the order post follows any user info post.
          Map map = new HashMap();
          map.put("imei", orderInfo.getImei());
          map.put("address", orderInfo.getAddress());
          map.put("tel", orderInfo.getTel());
          map.put("totalcount", orderInfo.getTotalCount());
          map.put("totalprice", orderInfo.getTotalPrice());
          try {
            // The order description is URL-encoded as UTF-8; if encoding fails, the "info" key is
            // left out.
            map.put("info", URLEncoder.encode(
                orderInfo.getInfo(), "utf-8"));
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
          map.put("truename", "");
          map.put("oneid", orderInfo.oneId);
          map.put("twoid", orderInfo.twoId);
          map.put("threeid", orderInfo.threeId);
          // This activity is the dialog's cancel listener; the new dialog replaces any one stored
          // above.
          loadingDialog = LoadingDialog.show(this, "正在提交订单", this);
          HttpRequest.sendPost(this,
              ApiUrls.saveOrderUserInfoUrl, map,
              new OrderSubmitCallback(this));
        }
        break;
        case R.id.back:
          finish();
          break;
    }
  }
  
}
