/*
 * Callback for a chosen item: its key, shown name and an extra value.
 */
package com.welvano.shop;

public interface ItemSelectListener {

	void onItemSelected(String key, String itemName, String other);
}
