/*
 * Holds a postal address as eight strings and flattens them into an Android Parcel in a fixed
 * order. AddressCreator rebuilds it by reading that same order back, so the write order here and
 * the read order there must always change together. Because it also implements Serializable, the
 * same fields take part in default Java serialization.
 */
package com.welvano.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Address implements Parcelable,Serializable{
	
	private String name;
	private String province;
	private String city;
	private String district;
	private String street;
	private String detail;
	private String postalCode;
	private String phone;

	/**
	 * Android finds this raw-typed creator by the field name CREATOR when it unparcels an Address.
	 * Its logic is in AddressCreator.
	 */
	public static final Parcelable.Creator CREATOR=new AddressCreator();
	public final void setName(String name) {
		this.name = name;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final void setStreet(String street) {
		this.street = street;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is name, province, city, district, street, detail, postalCode, phone. A null
		// string is written as null and read back as null.
		dest.writeString(this.name);
		dest.writeString(this.province);
		dest.writeString(this.city);
		dest.writeString(this.district);
		dest.writeString(this.street);
		dest.writeString(this.detail);
		dest.writeString(this.postalCode);
		dest.writeString(this.phone);
	}
}
