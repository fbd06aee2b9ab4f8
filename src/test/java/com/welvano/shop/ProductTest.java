/*
 * Robolectric tests for Main's products grid, reached through the linearlayout_mine tab, and for
 * the ProductDetails screen. They cover paging the grid by dragging, adding a product by tapping
 * its image, buying from the details screen and returning to the cart, and images reaching their
 * views. Each test starts the local shop server and a fresh Main. BrowseTest helpers read shown
 * views, item names and the cart summary. Shop.until idles the main looper until network answers
 * land, and a one-second looper idle lets the tapped image land before the badge updates.
 */
package com.welvano.shop;

import static com.welvano.shop.BrowseTest.cart;
import static com.welvano.shop.BrowseTest.names;
import static com.welvano.shop.BrowseTest.shown;
import static com.welvano.shop.BrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    private Main main;

    @Before
    public void start() throws Exception {
        Shop.server();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    /** The products tab once its first page (four products and the footer) is in. */
    private GridView hot() throws InterruptedException {
        main.findViewById(R.id.linearlayout_mine).performClick();
        Shop.until(() -> shown(main, R.id.gv_tuijian) != null && ((GridView) shown(main, R.id.gv_tuijian)).getCount() == 5);
        return shown(main, R.id.gv_tuijian);
    }

    @Test
    public void hotListLoadsTheNextPageAtTheEnd() throws Exception {
        GridView grid = hot();
        assertEquals("产品中心", text(shown(main, R.id.title_text)));
        // Once the first page is in, the centre progress view is no longer shown.
        assertNull(shown(main, R.id.center_progress));
        assertEquals("香脆薯片 坚果礼盒 纯牛奶 矿泉水", names(grid));
        // Dragging upward from y 300 to y 20 reaches the grid's end and fetches the next page,
        // whose last product is 牙膏.
        BrowseTest.drag(grid, 160, 300, 160, 20);
        Shop.until(() -> names(grid).endsWith("牙膏"));
        assertEquals(5, grid.getCount());
    }

    @Test
    public void tappingAHotProductAddsItWhenTheImageLands() throws Exception {
        View image = hot().getChildAt(1).findViewById(R.id.good_img);
        View badge = main.findViewById(R.id.badge_view);
        // Two taps on one product take the cart summary to quantity 1, then 2 at 15.8 each (31.6).
        // The badge is hidden before the first add and shows the count after a second of looper
        // time.
        for (int n = 1; n <= 2; n++) {
            image.performClick();
            assertEquals(n == 1 ? "3x1 1 15.8" : "3x2 2 31.6", cart(main));
            assertEquals(n == 1, !badge.isShown());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(badge.isShown());
            assertEquals(String.valueOf(n), text(badge));
        }
    }

    @Test
    public void detailsShowTheProductAndBuyIt() throws Exception {
        hot().getChildAt(1).findViewById(R.id.buy_btn).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Details are started for a result with request code 990, which Main later handles.
        assertEquals(990, started.requestCode);
        // Built with create only, the product request is never answered, so buying does nothing
        // and the quantity stays 0.
        ProductDetails early = Robolectric.buildActivity(ProductDetails.class, started.intent).create().get();
        early.findViewById(R.id.btn_buy).performClick(); // before the product has arrived
        assertEquals("数量:0", text(early.findViewById(R.id.tv_quantity)));
        ProductDetails details = Robolectric.buildActivity(ProductDetails.class, started.intent).setup().get();
        Shop.until(() -> text(details.findViewById(R.id.product_name)).length() > 0);
        assertEquals("坚果礼盒", text(details.findViewById(R.id.product_name)));
        assertEquals("15.8元", text(details.findViewById(R.id.textView_newPrice)));
        WebView intro = details.findViewById(R.id.txt_content);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("<p>六种坚果，每日一包。</p>"));
        assertEquals("数量:0", text(details.findViewById(R.id.tv_quantity)));
        // Buying adds one both to this screen's quantity and to Main's cart, which the badge shows
        // after the one-second idle.
        details.findViewById(R.id.btn_buy).performClick();
        assertEquals("数量:1", text(details.findViewById(R.id.tv_quantity)));
        assertEquals("3x1 1 15.8", cart(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", text(main.findViewById(R.id.badge_view)));
        // Submitting closes details, and Main then shows the cart tab with the product.
        details.findViewById(R.id.submit_order).performClick();
        assertTrue(details.isFinishing());
        Shop.until(() -> shown(main, R.id.cart_goodname) != null);
        assertEquals("坚果礼盒", text(shown(main, R.id.cart_goodname)));

        main.findViewById(R.id.linearlayout_mine).performClick();
        ProductDetails again = Robolectric.buildActivity(ProductDetails.class, started.intent).setup().get();
        // The re button closes a details screen. Main, back on the products tab, still turns to
        // the cart screen after a cancelled result for request 990.
        again.findViewById(R.id.re).performClick();
        assertTrue(again.isFinishing());
        Shop.until(() -> shown(main, R.id.gv_tuijian) != null);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        Shop.until(() -> shown(main, R.id.cart_goodname) != null);
    }

    @Test
    public void productAndCartImagesReachTheirViews() throws Exception {
        ImageView image = hot().getChildAt(0).findViewById(R.id.good_img);
        // Images are decoded on a background thread and posted to the main looper, so the test
        // waits for the drawable.
        Shop.until(() -> image.getDrawable() != null);
        image.performClick();
        // Tapping the image put the product in the cart, so the cart row's image loads as well.
        main.findViewById(R.id.linearlayout_cart).performClick();
        Shop.until(() -> shown(main, R.id.cart_img) != null && ((ImageView) shown(main, R.id.cart_img)).getDrawable() != null);
    }
}
