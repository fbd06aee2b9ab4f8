package com.welvano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void server() throws Exception {
        Shop.server();
    }

    @Test
    public void startsOnHomeAndEachTabShowsItsScreen() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(main.findViewById(R.id.search_keyword).isShown());
        int[] tabs = {R.id.ll_home, R.id.linearlayout_merchant, R.id.linearlayout_cart, R.id.linearlayout_mine, R.id.linearlayout_more};
        int[] texts = {R.id.text_home, R.id.text_merchant, R.id.text_cart, R.id.text_mine, R.id.text_more};
        int[] screens = {R.id.search_keyword, R.id.category_list, R.id.cart_no, R.id.gv_tuijian, R.id.notice_list};
        int orange = main.getResources().getColor(R.color.title_bg_orange);
        for (int t = tabs.length - 1; t >= 0; t--) {
            main.findViewById(tabs[t]).performClick();
            Shop.until(() -> true);
            for (int s = 0; s < screens.length; s++) {
                View screen = main.findViewById(screens[s]);
                assertEquals("tab " + t + " screen " + s, s == t, screen != null && screen.isShown());
                assertEquals("tab " + t + " text " + s, s == t, ((TextView) main.findViewById(texts[s])).getCurrentTextColor() == orange);
            }
        }
    }

    @Test
    public void badgeHiddenOnEmptyCart() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertFalse(main.findViewById(R.id.badge_view).isShown());
    }
}
