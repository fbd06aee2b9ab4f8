package com.welvano.image;

import java.math.BigDecimal;

public final class DecimalUtil {

	/**
	 * The sum of two prices, rounded to two decimals; e.g. "12.5" and "3.33" give 15.83.
	 */
	public static double add2(String a, String b) {
		return new BigDecimal(a).add(new BigDecimal(b)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
