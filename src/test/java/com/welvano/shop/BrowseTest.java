/*
 * Starts Main after Shop.server() and checks browsing end to end: banner paging, keyword and
 * category searches with their back buttons, paging of the result grid, and adding results to the
 * cart. Helpers read state from the views. shown finds the visible copy of an id among the tab
 * screens, names reads product names from the grid rows present, cart formats the app's cart and
 * totals, and drag sends a synthetic finger drag.
 */
package com.welvano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvano.adapter.ProductAdapter;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private Main main;

    @Before
    public void start() throws Exception {
        Shop.server();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    /** The view of this id in the tab screen on show, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(Main main, int id) {
        ViewGroup tabs = main.findViewById(R.id.tab_content);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View view = tabs.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) {
                return (T) view;
            }
        }
        return null;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The names of the products the grid shows. */
    static String names(GridView grid) {
        String names = "";
        // Only the grid's present child rows are read, not the whole adapter. The footer row has
        // no good_name and adds nothing, and trim drops the leading space.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View name = grid.getChildAt(i).findViewById(R.id.good_name);
            names += name == null ? "" : " " + text(name);
        }
        return names.trim();
    }

    /** "idxquantity" entries, count, total. */
    static String cart(Main main) {
        // Example: one tap on the product with id 4 at 3.5 gives "4x1 1 3.5".
        String cart = "";
        for (int i = 0; i < main.app.getCartArray().length(); i++) {
            JSONObject entry = main.app.getCartArray().optJSONObject(i);
            cart += entry.optString("id") + "x" + entry.optString("quantity") + " ";
        }
        return cart + main.app.getOrderInfo().getTotalCount() + " " + main.app.getOrderInfo().getTotalPrice();
    }

    /** A finger drag, then time for the fling. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves 50 ms apart each cover a tenth of the distance, which is 28 px per step from
        // 20 to 300. The up event at 550 ms ends the drag, and the two seconds of idling let the
        // fling settle before the caller checks.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private GridView results(int count) throws InterruptedException {
        // The count includes the footer row while more pages remain, so a first page of four
        // products waits for 5.
        Shop.until(() -> shown(main, R.id.gv_search) != null && ((GridView) shown(main, R.id.gv_search)).getCount() == count);
        return shown(main, R.id.gv_search);
    }

    @Test
    public void homeBannerWrapsAndSearchShowsResultsThenBackReturnsHome() throws Exception {
        ViewGroup banner = main.findViewById(R.id.banner_pager);
        View first = banner.getChildAt(0);
        drag(banner, 20, 50, 300, 50); // back from the first page wraps to the last
        assertNotSame(first, banner.getChildAt(0));
        drag(banner, 300, 50, 20, 50);
        assertSame(first, banner.getChildAt(0));
        EditText keyword = main.findViewById(R.id.search_keyword);
        // A blank keyword must open no results at all: afterward no gv_search view exists
        // anywhere.
        keyword.setText(" ");
        main.findViewById(R.id.search_btn).performClick();
        Shop.until(() -> true);
        assertNull(main.findViewById(R.id.gv_search));
        keyword.setText("牛");
        main.findViewById(R.id.search_btn).performClick();
        GridView grid = results(3);
        assertEquals("搜索结果", text(shown(main, R.id.title_text)));
        assertEquals("牛肉干 纯牛奶 酸牛奶", names(grid));
        shown(main, R.id.back).performClick();
        Shop.until(keyword::isShown);
        assertFalse(grid.isShown());
    }

    @Test
    public void categoryChildShowsItsResultsThenBackReturnsToCategories() throws Exception {
        main.findViewById(R.id.linearlayout_cart).performClick();
        Shop.until(() -> shown(main, R.id.cart_go_buy) != null);
        shown(main, R.id.cart_go_buy).performClick();
        Shop.until(() -> shown(main, R.id.category_list) != null && ((ListView) shown(main, R.id.category_list)).getCount() == 2);
        ListView list = shown(main, R.id.category_list);
        // populateItems creates the list's child rows, so getChildAt and performItemClick have a
        // view. The click at position 1 runs MerchantFragment.onItemClick, which stores that
        // category's id and fills tag_group with its children.
        shadowOf(list).populateItems();
        assertEquals("日用品", text(list.getChildAt(1)));
        list.performItemClick(list.getChildAt(1), 1, 0);
        ViewGroup tags = main.findViewById(R.id.tag_group);
        assertEquals("厨具", text(tags.getChildAt(1)));
        tags.getChildAt(1).performClick();
        GridView grid = results(2);
        assertEquals("厨具", text(shown(main, R.id.title_text)));
        assertEquals("不锈钢炒锅 竹筷子", names(grid));
        shown(main, R.id.back).performClick();
        Shop.until(list::isShown);
        assertFalse(grid.isShown());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        main.showCategory("1", "", "食品", "", 0);
        GridView grid = results(5); // four products and the footer
        assertEquals("香脆薯片 牛肉干 坚果礼盒 纯牛奶", names(grid));
        // Dragging up over the grid reaches its end and loads page two. Six rows remain because
        // the last page adds its two products without a footer placeholder.
        drag(grid, 160, 300, 160, 20);
        Shop.until(() -> names(grid).endsWith("酸牛奶 矿泉水"));
        assertEquals(6, grid.getCount());
        assertEquals(2, ((ProductAdapter) grid.getAdapter()).getFooter().getState());
    }

    @Test
    public void tappingAResultAddsItToTheCartAndBuyOpensItsDetails() throws Exception {
        main.showCategory("", "", "搜索结果", "牛", 1);
        GridView grid = results(3);
        View badge = main.findViewById(R.id.badge_view);
        // The badge appears only after a second of idling, so it is first checked as hidden.
        grid.getChildAt(1).findViewById(R.id.good_img).performClick();
        assertEquals("4x1 1 3.5", cart(main));
        assertFalse(badge.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(badge.isShown());
        assertEquals("1", text(badge));
        grid.getChildAt(1).findViewById(R.id.buy_btn).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("productid"));
    }

    @Test
    public void filtersCombineAndNoMatchSaysSo() throws Exception {
        main.showCategory("1", "12", "饮料", "牛", 0);
        assertEquals("纯牛奶 酸牛奶", names(results(2)));
        main.showCategory("", "", "搜索结果", "咖啡", 1);
        // With no match totalPages is 0, so pageNo >= totalPages takes the last-page branch. The
        // not-found text is set and nothing is added, not even the footer placeholder, which
        // leaves a count of 0.
        Shop.until(() -> shown(main, R.id.loading_text) != null && text(shown(main, R.id.loading_text)).equals("没有您找的产品!"));
        assertEquals(0, ((GridView) shown(main, R.id.gv_search)).getCount());
    }

    @Test
    public void theSameProductTwiceRaisesItsQuantity() throws Exception {
        main.showCategory("", "", "搜索结果", "牛", 1);
        GridView grid = results(3);
        // Rows 1, 0, 1 add id 4 twice and id 2 once, and the second tap on id 4 raises its
        // quantity instead of adding an entry. Since 2 × 3.5 + 8.0 = 15.0, the row-0 product costs
        // 8.0.
        for (int position : new int[] {1, 0, 1}) {
            grid.getChildAt(position).findViewById(R.id.good_img).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4x2 2x1 3 15.0", cart(main));
        assertEquals("3", text(main.findViewById(R.id.badge_view)));
    }
}
