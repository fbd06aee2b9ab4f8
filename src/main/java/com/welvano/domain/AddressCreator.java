/*
 * Rebuilds an Address from a Parcel by reading its eight strings in exactly the order
 * Address.writeToParcel writes them. Reading one out of place would shift every later field.
 */
package com.welvano.domain;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		Address a=new Address();
		a.setName(source.readString());
		a.setProvince(source.readString());
		a.setCity(source.readString());
		a.setDistrict(source.readString());
		a.setStreet(source.readString());
		a.setDetail(source.readString());
		a.setPostalCode(source.readString());
		a.setPhone(source.readString());
		return a;
	}

	@Override
	public final Object[] newArray(int size) {
		return new Address[size];
	}
}
