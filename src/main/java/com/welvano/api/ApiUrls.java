package com.welvano.api;

/**
 * The shop server's addresses; each already carries a query string, so callers append "&k=v".
 */
public final class ApiUrls {
	static final String HOST = "http://127.0.0.1:8360/api.php?act=";
	public static final String versionUrl = HOST + "version";
	public static final String hotSaleUrl = HOST + "hot";
	public static final String productListUrl = HOST + "products";
	public static final String productDetailUrl = HOST + "product";
	public static final String categoryUrl = HOST + "categories";
	public static final String noticeListUrl = HOST + "notices";
	public static final String noticeInfoUrl = HOST + "notice";
	public static final String addressIndexUrl = HOST + "address";
	public static final String orderListUrl = HOST + "orders";
	public static final String saveUserInfoUrl = HOST + "save_user";
	public static final String orderSubmitUrl = HOST + "submit_order";
	public static final String saveOrderUserInfoUrl = HOST + "save_order";
}
