/*
 * Robolectric tests of the Main activity. They check that each tab shows only its own screen and
 * colours only its own label orange. They also check that the cart badge shows the order count
 * saved in the application before the activity is built. The local shop server is started before
 * each test so that screens loading from it get answers.
 */
package com.welvano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.welvano.base.AppContext;
import com.welvano.domain.GoodsInfo;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void server() throws Exception {
        Shop.server();
    }

    @Test
    public void startsOnHomeAndEachTabShowsItsScreen() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The home screen, identified by its search box, is visible straight after setup, before
        // any tab is clicked.
        assertTrue(main.findViewById(R.id.search_keyword).isShown());
        int[] tabs = {R.id.ll_home, R.id.linearlayout_merchant, R.id.linearlayout_cart, R.id.linearlayout_mine, R.id.linearlayout_more};
        int[] texts = {R.id.text_home, R.id.text_merchant, R.id.text_cart, R.id.text_mine, R.id.text_more};
        int[] screens = {R.id.search_keyword, R.id.category_list, R.id.cart_no, R.id.gv_tuijian, R.id.notice_list};
        int orange = main.getResources().getColor(R.color.title_bg_orange);
        // Tabs are clicked from last to first, so the switch back to home is checked from another
        // tab. The three arrays line up by index: tab t should show screens[t] and colour
        // texts[t].
        for (int t = tabs.length - 1; t >= 0; t--) {
            main.findViewById(tabs[t]).performClick();
            // A condition that is already true still makes Shop.until idle the main looper once,
            // which lets the tab switch take effect before the checks.
            Shop.until(() -> true);
            for (int s = 0; s < screens.length; s++) {
                View screen = main.findViewById(screens[s]);
                // A screen whose view does not exist yet gives null from findViewById, and that
                // counts as not shown.
                assertEquals("tab " + t + " screen " + s, s == t, screen != null && screen.isShown());
                assertEquals("tab " + t + " text " + s, s == t, ((TextView) main.findViewById(texts[s])).getCurrentTextColor() == orange);
            }
        }
    }

    @Test
    public void badgeShowsTheSavedCartsCountOrHides() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertFalse(main.findViewById(R.id.badge_view).isShown());
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        app.saveCartArray(new JSONArray("[{\"id\":\"1\",\"name\":\"香脆薯片\",\"quantity\":2,\"price\":\"12.5\"},"
                + "{\"id\":\"4\",\"name\":\"纯牛奶\",\"quantity\":3,\"price\":\"3.5\"}]"));
        GoodsInfo info = app.getOrderInfo();
        info.setTotalCount(5);
        app.saveOrderInfo(info);
        // A new activity is built so the badge is read from the saved cart and order info. It
        // shows the order info's total (5), which here equals 2 + 3 items.
        main = Robolectric.buildActivity(Main.class).setup().get();
        TextView badge = main.findViewById(R.id.badge_view);
        assertTrue(badge.isShown());
        assertEquals("5", badge.getText().toString());
    }
}
