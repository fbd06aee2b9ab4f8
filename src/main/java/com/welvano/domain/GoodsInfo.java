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
    public String type;
    public String remark;
    public String name;
    private int status=0;
    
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
}
