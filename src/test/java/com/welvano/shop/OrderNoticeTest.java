/*
 * Robolectric tests for two paged, pull-to-refresh lists, the user's orders in UserOrder and the
 * notices tab of Main, and for opening a notice. Orders are posted over HTTP to the local shop
 * server. The lists are then driven by scrolling and synthetic touches, while Shop.until idles the
 * main looper until network answers land. Each list holds a header at position 0 and a footer
 * whose text tells whether more pages remain, so a first page of five entries gives a count of
 * seven. LATE_PAGE is fed straight to the list callbacks to check that nothing is added once the
 * last page is in.
 */
package com.welvano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvano.api.ApiUrls;
import com.welvano.base.AppContext;
import com.welvano.myview.AutoListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderNoticeTest {

    /** A page answer that arrives when the list has already passed its last page. */
    static final String LATE_PAGE = "{\"total_page\": 2, \"list\": [{\"title\": \"x\", \"price\": \"1\"}]}";

    @Before
    public void server() throws Exception {
        Shop.server();
    }

    /** Places order n for this app's imei: one item 商品n, 2 at n元. */
    private static void placeOrder(int n) throws Exception {
        // The order is tied to the imei the app keeps in its order info, so the order list this
        // app fetches afterwards includes it.
        String imei = ((AppContext) RuntimeEnvironment.getApplication()).getOrderInfo().getImei();
        // Order n holds one item of quantity 2 at price n, so its total is 2n: order 6 totals 12元
        // and order 1 totals 2元.
        String info = "[{\"id\":\"" + n + "\",\"name\":\"商品" + n + "\",\"quantity\":\"2\",\"price\":\"" + n + "\"}]";
        // doOutput makes this a POST of the form body. The info JSON is URL-encoded so its quotes
        // and brackets survive the form encoding.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.orderSubmitUrl).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("imei=" + imei + "&address=A1&tel=13800000000&info="
                + URLEncoder.encode(info, "UTF-8")).getBytes("UTF-8"));
        // Reading the response sends the request; the answer must contain a quoted 1 for the order
        // to count as placed.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"1\""));
    }

    /** Swipes to the end of the list and lets it come to rest there. */
    private static void scrollToEnd(AutoListView list) {
        // Twenty scrolls of one list height each carry the list to its end. The idle scroll state
        // that follows is what makes the list ask for its next page in these tests.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(list.getHeight());
        }
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Swipes back to the top, then pulls the header down past its height and lets go. */
    private static void pullToRefresh(AutoListView list) {
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(-list.getHeight());
        }
        // Down at y 10, then move and up at y 400, drags 390 pixels, more than the header's
        // height, so letting go starts a refresh.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // A fresh row is built from the adapter, so positions that are not laid out as children
        // can still be read.
        return list.getAdapter().getView(position, null, list);
    }

    private static String footer(AutoListView list) {
        // The footer sits at the adapter's last position and is a plain TextView.
        return ((TextView) row(list, list.getCount() - 1)).getText().toString();
    }

    /** Opens the notices tab and waits for its first page. */
    private static AutoListView noticeList(Main main) throws Exception {
        main.findViewById(R.id.linearlayout_more).performClick();
        // The tab's fragment is only laid out after the looper runs, so the list is looked up once
        // it exists.
        Shop.until(() -> main.findViewById(R.id.notice_list) != null);
        AutoListView list = main.findViewById(R.id.notice_list);
        Shop.until(() -> list.getCount() == 7); // header, 5 notices, footer
        return list;
    }

    @Test
    public void ordersNewestFirstWithTheirItemsPagedAndRefreshed() throws Exception {
        // Six orders make two pages: five on the first and order 1 alone on the second.
        for (int n = 1; n <= 6; n++) {
            placeOrder(n);
        }
        UserOrder order = Robolectric.buildActivity(UserOrder.class).setup().get();
        AutoListView list = order.orderList;
        Shop.until(() -> list.getCount() == 7); // header, 5 orders, footer
        // Child 1 is the first order under the header; newest first makes it order 6, total 2 × 6
        // = 12.
        View newest = list.getChildAt(1);
        assertEquals("总价:12元", text(newest, R.id.order_item_price));
        // The order row's name field holds the order time, given to the minute.
        assertTrue(text(newest, R.id.order_item_name).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ListView items = newest.findViewById(R.id.listChildren);
        assertEquals(1, items.getCount());
        View item = items.getChildAt(0);
        assertEquals("商品6", text(item, R.id.order_c_name));
        assertEquals("2", text(item, R.id.order_c_count));
        assertEquals("单价:6元", text(item, R.id.order_c_price));

        scrollToEnd(list);
        // The second page adds order 1 (total 2元) at position 6, between the five first-page
        // orders and the footer.
        Shop.until(() -> list.getCount() == 8);
        assertEquals("总价:2元", text(row(list, 6), R.id.order_item_price));
        scrollToEnd(list);
        // A further scroll to the end with no page left sets the footer to the all-loaded text.
        assertEquals("已全部加载", footer(list));
        // An answer for page 1 arriving after the last page must be ignored, leaving six orders.
        new OrderListCallback(order).onResult(LATE_PAGE, 1);
        assertEquals(6, order.orders.size());

        pullToRefresh(list);
        // Refreshing reloads from page 1, back to header, five orders and footer, and the footer
        // returns to load-more.
        Shop.until(() -> list.getCount() == 7);
        assertEquals("总价:12元", text(row(list, 1), R.id.order_item_price));
        assertEquals("加载更多", footer(list));
        order.findViewById(R.id.back).performClick();
        assertTrue(order.isFinishing());
    }

    @Test
    public void noticesPagedAndRefreshed() throws Exception {
        AutoListView list = noticeList(Robolectric.buildActivity(Main.class).setup().get());
        assertEquals("端午节放假通知", text(list.getChildAt(1), R.id.notice_tit));
        assertEquals("端午节期间照常配送", text(list.getChildAt(1), R.id.notice_des));

        scrollToEnd(list);
        Shop.until(() -> list.getCount() == 8);
        assertEquals("商城开业", text(row(list, 6), R.id.notice_tit));
        scrollToEnd(list);
        assertEquals("已全部加载", footer(list));
        // The fragment serves as the list's item click listener, which is how the test reaches its
        // notices and callback.
        NoticeListFragment fragment = (NoticeListFragment) list.getOnItemClickListener();
        new NoticeListCallback(fragment).onResult(LATE_PAGE, 1);
        assertEquals(6, fragment.notices.size());

        pullToRefresh(list);
        Shop.until(() -> list.getCount() == 7);
        assertEquals("端午节放假通知", text(row(list, 1), R.id.notice_tit));
        assertEquals("加载更多", footer(list));
    }

    @Test
    public void tappedNoticeOpensWithTitleTimeAndBody() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        AutoListView list = noticeList(main);
        // Each click starts an activity carrying the notice's id; the row at position 2 carries 5.
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("id", -1));
        list.performItemClick(list.getChildAt(1), 1, 0); // row 0 is the header
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeInfo.class.getName(), open.getComponent().getClassName());

        NoticeInfo info = Robolectric.buildActivity(NoticeInfo.class, open).setup().get();
        View screen = info.findViewById(android.R.id.content);
        // The notice body is fetched after setup, so the test waits until the title view is
        // filled.
        Shop.until(() -> text(screen, R.id.notice_tit).equals("端午节放假通知"));
        assertEquals("端午节放假通知", text(screen, R.id.title_text));
        // The screen shows the time in the device's zone to the minute; the expected text is built
        // the same way from the epoch seconds the server sends.
        String time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochSecond(1717200000));
        assertEquals(time, text(screen, R.id.notice_time));
        // The body HTML goes into the WebView through loadDataWithBaseURL, which the Robolectric
        // shadow records.
        assertTrue(shadowOf(info.contentView).getLastLoadDataWithBaseURL().data
                .contains("<p>端午节期间<b>照常配送</b>，欢迎下单。</p>"));
        info.findViewById(R.id.back).performClick();
        assertTrue(info.isFinishing());
    }
}
