/*
 * Hosts the shop's five bottom tabs and swaps fragments with one support-library transaction per
 * switch. onCreate records the screen size in the application context, wires icons and layouts to
 * onClick, shows the cart badge and opens tab 0. onClick resets every tab's look, highlights the
 * chosen one and calls showTab. showCategory replaces the category page with a fresh search
 * fragment carrying its query, and onActivityResult jumps to the cart for request 990. Fragment
 * fields persist across switches, so each tab except the cart keeps its instance.
 */
package com.welvano.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvano.base.AppContext;
import com.welvano.domain.GoodsInfo;
import com.welvano.image.UpdateManager;
import com.welvano.myview.BadgeView;

import org.json.JSONArray;

public class Main extends FragmentActivity implements View.OnClickListener {

  private ImageView homeIcon, cartIcon, merchantIcon, mineIcon, moreIcon;
  /**
   * Static, so other classes can reach the cart layout; it points at the view of the most recently
   * created Main.
   */
  public static LinearLayout cartLayout;

  private TextView homeText, cartText, merchantText, mineText, moreText;
  private LinearLayout homeLayout, merchantLayout, mineLayout, moreLayout;
  private FrameLayout cartFrame;
  private Fragment homeFragment, merchantFragment, cartFragment,
      mineFragment, moreFragment, categoryFragment;
  public AppContext app;
  public GoodsInfo orderInfo;
  public JSONArray cartArray;
  BadgeView cartBadge;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main2);
    UpdateManager manager = UpdateManager.getInstance();
    manager.init(this);
    DisplayMetrics metric = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metric);
    int width = metric.widthPixels; // 屏幕宽度（像素）
    int height = metric.heightPixels; // 屏幕高度（像素）
    AppContext appContext = (AppContext) getApplicationContext();
    // Stored on the application object, so any code holding the application context can read the
    // size.
    appContext.setScreenWidth(width);
    appContext.setScreenHeight(height);


    homeIcon = (ImageView) findViewById(R.id.img_home);
    merchantIcon = (ImageView) findViewById(R.id.img_merchant);
    cartIcon = (ImageView) findViewById(R.id.img_cart);
    mineIcon = (ImageView) findViewById(R.id.img_mine);
    moreIcon = (ImageView) findViewById(R.id.img_more);
    homeIcon.setOnClickListener(this);
    merchantIcon.setOnClickListener(this);
    cartIcon.setOnClickListener(this);
    mineIcon.setOnClickListener(this);
    moreIcon.setOnClickListener(this);
    homeText = (TextView) findViewById(R.id.text_home);
    merchantText = (TextView) findViewById(R.id.text_merchant);
    cartText = (TextView) findViewById(R.id.text_cart);
    mineText = (TextView) findViewById(R.id.text_mine);
    moreText = (TextView) findViewById(R.id.text_more);
    homeLayout = (LinearLayout) findViewById(R.id.ll_home);
    merchantLayout = (LinearLayout) findViewById(R.id.linearlayout_merchant);
    cartLayout =
        (LinearLayout) findViewById(R.id.linearlayout_cart);
    cartFrame = (FrameLayout) findViewById(R.id.fl_cart);
    mineLayout = (LinearLayout) findViewById(R.id.linearlayout_mine);
    moreLayout = (LinearLayout) findViewById(R.id.linearlayout_more);
    homeLayout.setOnClickListener(this);
    merchantLayout.setOnClickListener(this);
    cartLayout.setOnClickListener(this);
    cartFrame.setOnClickListener(this);
    mineLayout.setOnClickListener(this);
    moreLayout.setOnClickListener(this);
    // Same object as appContext above, kept in a public field.
    app = (AppContext) getApplicationContext();
    orderInfo = app.getOrderInfo();
    cartArray = app.getCartArray();
    cartBadge = (BadgeView) this.findViewById(R.id.badge_view);
    // Sharing the badge through the application lets other code update the cart count.
    app.cartBadge = cartBadge;
    // The badge shows the order's total item count, not the number of cart entries: two entries
    // holding five items show "5".
    if (cartArray.length() > 0) {
      cartBadge.setText(String.valueOf(orderInfo.getTotalCount()));
      cartBadge.show();
    } else {
      cartBadge.hide();
    }
    // Opens the home tab without going through onClick, so the tab styling stays as the layout
    // defines it.
    showTab(0);
  }


  /** 隐藏所有fragment */
  private void hideFragments(android.support.v4.app.x ft) {
    // Null checks skip fragments that were never created; each existing one gets the same call.
    if (homeFragment != null)
      ft.c(homeFragment);
    if (merchantFragment != null)
      ft.c(merchantFragment);
    if (cartFragment != null)
      ft.c(cartFragment);
    if (mineFragment != null)
      ft.c(mineFragment);
    if (moreFragment != null)
      ft.c(moreFragment);
    if (categoryFragment != null)
      ft.c(categoryFragment);
  }

  /**
   * Puts every tab in its unselected look; the cart uses ic_menu_cart rather than an _off image.
   */
  private void resetTabs() {
    homeIcon.setBackgroundResource(R.drawable.ic_menu_home_off);
    homeText.setTextColor(getResources().getColor(R.color.textgray));
    merchantIcon.setBackgroundResource(R.drawable.ic_menu_poi_off);
    merchantText.setTextColor(getResources().getColor(R.color.textgray));
    mineIcon.setBackgroundResource(R.drawable.ic_menu_user_off);
    mineText.setTextColor(getResources().getColor(R.color.textgray));
    moreIcon.setBackgroundResource(R.drawable.ic_menu_more_off);
    moreText.setTextColor(getResources().getColor(R.color.textgray));
    cartText.setTextColor(getResources().getColor(R.color.textgray));
    cartIcon.setBackgroundResource(R.drawable.ic_menu_cart);
  }

  /**
   * Index 0 is home, 1 merchant, 2 cart, 3 ProductListFragment and 4 NoticeListFragment.
   */
  public final void showTab(int idx) {
    android.support.v4.app.x ft = b().a();
    hideFragments(ft);
    if (categoryFragment != null) {
      ft.b(categoryFragment);
    }
    
    switch (idx) {
      case 0:
        if (homeFragment == null) {
          // Created only on the first visit; later visits pass the kept instance to ft.d instead.
          homeFragment = new HomeFragment();
          ft.a(homeFragment);
        } else {
          ft.d(homeFragment);
        }
        break;
      case 1:
        if (merchantFragment == null) {
          merchantFragment = new MerchantFragment();
          ft.a(merchantFragment);
        } else {
          ft.d(merchantFragment);
        }
        break;
      case 2:
        // Unlike the other tabs, a new cart fragment is built on every visit, and the field drops
        // the old one.
        cartFragment = new CartFragment();
        ft.a(cartFragment);
        break;
      case 3:
        if (mineFragment == null) {
          mineFragment = new ProductListFragment();
          ft.a(mineFragment);
        } else {
          ft.d(mineFragment);
        }
        break;
      case 4:
        if (moreFragment == null) {
          moreFragment = new NoticeListFragment();
          ft.a(moreFragment);
        } else {
          ft.d(moreFragment);
        }
        break;
      // An unknown index creates nothing, but the steps above still run on the existing fragments.
      default:
        break;
    }
    ft.b();
  }


/**
 * Each call builds a new ProductSearchFragment and replaces the field; its arguments carry the
 * category id, child id, title, keyword and fromHome flag under the keys below.
 */
public final void showCategory(String id, String cid, String cateName, String search, int fromHome) {

  android.support.v4.app.x ft = b().a();
  hideFragments(ft);
  categoryFragment = new ProductSearchFragment();
  Bundle args = new Bundle();
  args.putString("cate_id", id);
  args.putString("childid", cid);
  args.putString("tit", cateName);
  args.putString("keyword", search);
  args.putInt("HOME", fromHome);
  categoryFragment.a(args);
  ft.a(categoryFragment);
  ft.a();
}

  @Override
  protected void onActivityResult(
      int requestCode, int resultCode, Intent data) {
    // Request 990 switches to the cart tab whatever the result code, styling it as onClick does.
    if (requestCode == 990) {
      resetTabs();
      cartText.setTextColor(getResources().getColor(
          R.color.title_bg_orange));
      cartIcon.setBackgroundResource(R.drawable.ic_menu_cart2);
      showTab(2);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v) {

    // Every click resets all tabs first, so only the chosen tab ends up highlighted.
    resetTabs();
    switch (v.getId()) {
      case R.id.img_home:
      case R.id.ll_home:
        homeIcon.setBackgroundResource(R.drawable.ic_menu_home_on);
        homeText.setTextColor(getResources().getColor(
            R.color.title_bg_orange));
        showTab(0);
        break;
      // Unlike home, this case styles its tab after showTab; the order does not change the result.
      case R.id.img_merchant:
      case R.id.linearlayout_merchant:
        showTab(1);
        merchantIcon.setBackgroundResource(R.drawable.ic_menu_poi_on);
        merchantText.setTextColor(getResources().getColor(
            R.color.title_bg_orange));
        break;
      // The icon, layout, text and frame ids all select the cart tab.
      case R.id.img_cart:
      case R.id.linearlayout_cart:
      case R.id.text_cart:
      case R.id.fl_cart:
        showTab(2);
        cartText.setTextColor(getResources().getColor(
            R.color.title_bg_orange));
        cartIcon.setBackgroundResource(R.drawable.ic_menu_cart2);
        break;
      case R.id.img_mine:
      case R.id.linearlayout_mine:
        showTab(3);
        mineIcon.setBackgroundResource(R.drawable.ic_menu_user_on);
        mineText.setTextColor(getResources().getColor(
            R.color.title_bg_orange));
        break;
      case R.id.img_more:
      case R.id.linearlayout_more:
        showTab(4);
        moreIcon.setBackgroundResource(R.drawable.ic_menu_more_on);
        moreText.setTextColor(getResources().getColor(
            R.color.title_bg_orange));
        break;

    }
  }

}
