package com.welvano.base;

import android.app.Application;
import android.content.SharedPreferences;

import com.welvano.domain.GoodsInfo;
import com.welvano.myview.BadgeView;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds the one order and cart of the process, kept in SharedPreferences so they survive a
 * restart, and the screen size.
 */
public class AppContext extends Application {
	public BadgeView cartBadge;
	public String selectedAddress;
	public String currentProductId;
	public String cartKey;
	public String userToken;
	private GoodsInfo orderInfo;
	private JSONArray cartArray;
	private int screenWidth;
	private int screenHeight;
	private SharedPreferences prefs;

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = getSharedPreferences("shop", MODE_PRIVATE);
		String imei = prefs.getString("imei", null);
		if (imei == null) {
			imei = UUID.randomUUID().toString();
			prefs.edit().putString("imei", imei).commit();
		}
		orderInfo = new GoodsInfo();
		orderInfo.type = "";
		orderInfo.setImei(imei);
		// The cart JSON is the order's info: saving the order saves the cart.
		orderInfo.setInfo(prefs.getString("info", "[]"));
		orderInfo.setTotalCount(prefs.getInt("totalCount", 0));
		orderInfo.setTotalPrice(prefs.getString("totalPrice", "0"));
		orderInfo.setAddress(prefs.getString("address", ""));
		orderInfo.setCommunity(prefs.getString("community", ""));
		orderInfo.setUnit(prefs.getString("unit", ""));
		orderInfo.setRoom(prefs.getString("room", ""));
		orderInfo.setTel(prefs.getString("tel", ""));
		orderInfo.oneId = prefs.getString("oneId", "");
		orderInfo.twoId = prefs.getString("twoId", "");
		orderInfo.threeId = prefs.getString("threeId", "");
		try {
			cartArray = new JSONArray(orderInfo.getInfo());
		} catch (JSONException e) {
			cartArray = new JSONArray();
		}
	}

	public GoodsInfo getOrderInfo() {
		return orderInfo;
	}

	public JSONArray getCartArray() {
		return cartArray;
	}

	public void saveOrderInfo(GoodsInfo info) {
		orderInfo = info;
		prefs.edit().putString("info", info.getInfo()).putInt("totalCount", info.getTotalCount())
				.putString("totalPrice", info.getTotalPrice()).putString("address", info.getAddress())
				.putString("community", info.getCommunity())
				.putString("unit", info.getUnit()).putString("room", info.getRoom())
				.putString("tel", info.getTel()).putString("oneId", info.oneId)
				.putString("twoId", info.twoId).putString("threeId", info.threeId).commit();
	}

	public void saveCartArray(JSONArray array) {
		cartArray = array;
		prefs.edit().putString("info", array.toString()).commit();
	}

	/** Empties the cart: no items, count 0, total "0", saved; the badge hides. */
	public void clearCart() {
		orderInfo.setInfo("[]");
		orderInfo.setTotalCount(0);
		orderInfo.setTotalPrice("0");
		saveOrderInfo(orderInfo);
		saveCartArray(new JSONArray());
		if (cartBadge != null) {
			cartBadge.hide();
		}
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int width) {
		screenWidth = width;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int height) {
		screenHeight = height;
	}
}
