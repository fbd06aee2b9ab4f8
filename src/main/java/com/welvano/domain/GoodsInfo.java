/*
 * Mutable data holder that combines one goods item with an order-like record. It keeps item
 * attributes, delivery details such as address, community, room and tel, a device imei, and cart
 * totals, reached through plain getters and setters. type, remark, name and the three id fields
 * are public and have no accessors. Prices and the total price are kept as strings, not numbers,
 * so callers format and parse them.
 */
package com.welvano.domain;

public final class GoodsInfo{
    private String label;
    private String unit;
    private String color;
    private String size;
    private String brand;
    private String category;
    private String code;
    private String price;
    /**
     * These public fields are read and written directly by callers. No method of this class
     * touches them.
     */
    public String type;
    public String remark;
    public String name;
    /**
     * Zero until setStatus is called.
     */
    private int status=0;
    /**
     * Starts as an empty string rather than null, so getAddress on a new object returns "".
     */
    private String address="";
    private String community;
    private String room;
    private String tel;
    private String imei;
    /**
     * Starts as "[]", the text of an empty JSON array, so getInfo never returns null before
     * setInfo is called.
     */
    private String info="[]";
    /**
     * Zero on a new object. It is set on its own and is not derived from info or totalPrice.
     */
    private int totalCount;
    /**
     * Starts as the string "0". A caller that holds a number must format it before passing it to
     * setTotalPrice.
     */
    private String totalPrice="0";
    public String oneId;
    public String twoId;
    public String threeId;
    
    public final void setCode(String code) {
		this.code = code;
	}
    
    public final String getCode() {
		return code;
	}
	
	public final void setCategory(String category) {
		this.category = category;
	}

	public final void setBrand(String brand) {
		this.brand = brand;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final void setColor(String color) {
		this.color = color;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}
	
	public final String getLabel() {
		return label;
	}

	public final int getStatus() {
		return status;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final String getPrice() {
		return price;
	}

	public final String getUnit() {
		return unit;
	}

	public final String getColor() {
		return color;
	}

	public final String getSize() {
		return size;
	}

	public final String getBrand() {
		return brand;
	}

	public final String getCategory() {
		return category;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getCommunity() {
		return community;
	}

	public final void setCommunity(String community) {
		this.community = community;
	}

	public final String getRoom() {
		return room;
	}

	public final void setRoom(String room) {
		this.room = room;
	}

	public final String getTel() {
		return tel;
	}

	public final void setTel(String tel) {
		this.tel = tel;
	}

	public final String getImei() {
		return imei;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	/** The cart as JSON. */
	public final String getInfo() {
		return info;
	}

	public final void setInfo(String info) {
		this.info = info;
	}

	/** Units in the cart. */
	public final int getTotalCount() {
		return totalCount;
	}

	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public final String getTotalPrice() {
		return totalPrice;
	}

	public final void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
}
