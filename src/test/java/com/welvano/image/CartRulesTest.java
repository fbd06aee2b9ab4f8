package com.welvano.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CartRulesTest {

    /** The cart keeps its total as Double.toString(add2(total, price)) and adds to that text again. */
    @Test
    public void totalsAddPricesToTheCent() {
        String total = "0";
        for (String price : new String[] {"12.5", "15.8", "0.1", "0.2", "9.9", "3.5"}) {
            total = Double.toString(DecimalUtil.add2(total, price));
        }
        assertEquals("42.0", total);
        assertEquals(0.3, DecimalUtil.add2("0.1", "0.2"), 0);
        assertEquals(1.01, DecimalUtil.add2("1.005", "0"), 0);
    }

    /** The product grid cuts names to 22 characters, the cart rows to 26, with no suffix. */
    @Test
    public void namesAreCutToTheAdaptersLengths() {
        String name = "特级香脆薯片原味家庭装大包装超值分享装名字有三十个字那么长";
        assertEquals(name.substring(0, 22), CommonUtil.truncate(name, 22, ""));
        assertEquals(name.substring(0, 26), CommonUtil.truncate(name, 26, ""));
        assertEquals(name.substring(0, 22), CommonUtil.truncate(name.substring(0, 22), 22, ""));
    }
}
