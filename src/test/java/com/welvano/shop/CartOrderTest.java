/*
 * Checks the cart tab and order placing against a seeded cart. The @Before method saves two
 * entries and matching order totals. Each test opens Main or the OrderAddress form, acts on the
 * views, and reads the result back from both the screen and the app's saved cart and order info.
 * Several tests call app.onCreate to reread only what was saved. They also call cart() again to
 * reseed after an order has emptied the cart.
 */
package com.welvano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvano.api.ApiUrls;
import com.welvano.base.AppContext;
import com.welvano.domain.GoodsInfo;
import com.welvano.network.NetworkUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {
    AppContext app;

    @Before
    public void cart() throws Exception {
        Shop.server();
        app = (AppContext) RuntimeEnvironment.getApplication();
        // Seed: 1 × 12.5 + 2 × 3.5 = 19.5 over a count of 3. The order info below is set to the
        // same numbers, so the first cart screen shows 19.5元 and a badge of 3.
        app.saveCartArray(new JSONArray("[{\"id\":\"1\",\"img\":\"http://127.0.0.1:8360/img/1.png\",\"name\":\"香脆薯片\",\"quantity\":1,\"price\":\"12.5\"},"
                + "{\"id\":\"4\",\"img\":\"http://127.0.0.1:8360/img/4.png\",\"name\":\"纯牛奶\",\"quantity\":2,\"price\":\"3.5\"}]"));
        GoodsInfo info = app.getOrderInfo();
        info.setInfo(app.getCartArray().toString());
        info.setTotalCount(3);
        info.setTotalPrice("19.5");
        app.saveOrderInfo(info);
    }

    /**
     * Saves the changed order info so that screens opened afterward, and a restarted app, read the
     * new address and phone.
     */
    void address(String address, String tel) {
        app.getOrderInfo().setAddress(address);
        app.getOrderInfo().setTel(tel);
        app.saveOrderInfo(app.getOrderInfo());
    }

    static Main openCart() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.linearlayout_cart).performClick();
        // Returns only once the cart list has rows, so callers can use getChildAt right away.
        Shop.until(() -> main.findViewById(R.id.list_cart) != null && ((ListView) main.findViewById(R.id.list_cart)).getChildCount() > 0);
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(Main main, int row, int button) throws Exception {
        ((ListView) main.findViewById(R.id.list_cart)).getChildAt(row).findViewById(button).performClick();
        Shop.until(() -> true);
    }

    static String quantity(Main main, int row) {
        return ((EditText) ((ListView) main.findViewById(R.id.list_cart)).getChildAt(row).findViewById(R.id.cart_order_number)).getText().toString();
    }

    @Test
    public void plusMinusAndRemoveUpdateTotalAndBadge() throws Exception {
        Main main = openCart();
        View row = ((ListView) main.findViewById(R.id.list_cart)).getChildAt(0);
        assertEquals("香脆薯片", ((TextView) row.findViewById(R.id.cart_goodname)).getText().toString());
        assertEquals("12.5元", ((TextView) row.findViewById(R.id.cart_price)).getText().toString());
        assertEquals("1", quantity(main, 0));
        assertEquals("19.5元", text(main, R.id.textview_order_totalPrice));
        assertEquals("3", text(main, R.id.badge_view));
        // No address is saved yet, so the update-address button is hidden.
        assertFalse(main.findViewById(R.id.btn_update_addr).isShown());
        // Trace: row 0 up to 2 gives 25 + 7 = 32.0 and a badge of 4. Row 1 down to 1 gives 25 +
        // 3.5 = 28.5 and a badge of 3. Row 1 down to 0 removes that entry, and two more decrements
        // on the remaining row empty the cart, show cart_no and hide the badge.
        tap(main, 0, R.id.cart_inc);
        assertEquals("2", quantity(main, 0));
        assertEquals("32.0元", text(main, R.id.textview_order_totalPrice));
        assertEquals("4", text(main, R.id.badge_view));
        tap(main, 1, R.id.cart_dec);
        assertEquals("1", quantity(main, 1));
        assertEquals("28.5元", text(main, R.id.textview_order_totalPrice));
        assertEquals("3", text(main, R.id.badge_view));
        tap(main, 1, R.id.cart_dec);
        assertEquals(1, ((ListView) main.findViewById(R.id.list_cart)).getCount());
        assertEquals(1, app.getCartArray().length());
        tap(main, 0, R.id.cart_dec);
        tap(main, 0, R.id.cart_dec);
        assertTrue(main.findViewById(R.id.cart_no).isShown());
        assertFalse(main.findViewById(R.id.badge_view).isShown());
        assertEquals(0, app.getCartArray().length());
        main.findViewById(R.id.cart_go_buy).performClick();
        Shop.until(() -> main.findViewById(R.id.category_list) != null && main.findViewById(R.id.category_list).isShown());
    }

    @Test
    public void plusAndMinusOnARowScrolledIntoViewChangeThatRow() throws Exception {
        JSONArray many = new JSONArray();
        for (int i = 1; i <= 12; i++) {
            many.put(new JSONObject().put("id", "" + i).put("name", "商品" + i).put("quantity", 1).put("price", "1"));
        }
        app.saveCartArray(many);
        app.getOrderInfo().setInfo(many.toString());
        app.getOrderInfo().setTotalCount(12);
        app.getOrderInfo().setTotalPrice("12");
        Main main = openCart();
        ListView list = main.findViewById(R.id.list_cart);
        // Scrolling by one list height makes child index 1 stand for adapter position first
        // visible + 1. The assertions check that plus and minus change that entry, whose name ends
        // in position + 1 because the names start at 1, and not the row that sat at index 1 before
        // the scroll.
        list.scrollListBy(list.getHeight());
        Shop.until(() -> list.getFirstVisiblePosition() > 0);
        int position = list.getFirstVisiblePosition() + 1;
        tap(main, 1, R.id.cart_inc);
        assertEquals("商品" + (position + 1) + " 2", ((TextView) list.getChildAt(1).findViewById(R.id.cart_goodname)).getText() + " " + quantity(main, 1));
        assertEquals(2, app.getCartArray().getJSONObject(position).getInt("quantity"));
        tap(main, 1, R.id.cart_dec);
        assertEquals("1", quantity(main, 1));
        // With all twelve items back at quantity 1 and price 1, the total is 12.0元.
        assertEquals("12.0元", text(main, R.id.textview_order_totalPrice));
    }

    @Test
    public void submitWithoutAddressOpensTheFormAndComingBackRedraws() throws Exception {
        Main main = openCart();
        main.findViewById(R.id.button_order_submit).performClick();
        IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OrderAddress.class.getName(), form.intent.getComponent().getClassName());
        // With no saved address, the form is opened with action "0".
        assertEquals("0", form.intent.getStringExtra("action"));
        app.clearCart(); // the form placed the order
        // 99 is the result code the form sets after placing an order, as addressFormPlacesTheOrder
        // asserts. Receiving it redraws the now empty cart.
        shadowOf(main).receiveResult(form.intent, 99, null);
        Shop.until(() -> main.findViewById(R.id.cart_no).isShown());
    }

    @Test
    public void addressEditedThenSubmitPlacesTheOrder() throws Exception {
        address("广东省广州市天河区3单元502室", "15500000000");
        Main main = openCart();
        assertEquals("广东省广州市天河区3单元502室", text(main, R.id.tv_user_address));
        main.findViewById(R.id.btn_update_addr).performClick();
        IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        // With a saved address the update button opens the form with action "1". After the new
        // address is saved, receiving result 1001 redraws the address line.
        assertEquals("1", form.intent.getStringExtra("action"));
        address("浙江省杭州市西湖区1室", "15500000000");
        shadowOf(main).receiveResult(form.intent, 1001, form.intent);
        Shop.until(() -> text(main, R.id.tv_user_address).equals("浙江省杭州市西湖区1室"));
        main.findViewById(R.id.button_order_submit).performClick();
        Shop.until(() -> main.findViewById(R.id.cart_no).isShown());
        assertEquals(UserOrder.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, app.getCartArray().length());
        assertFalse(main.findViewById(R.id.badge_view).isShown());
        // The placed order is read back from the server's order list by the order info's imei,
        // page 1, and must hold the first product's name and the 19.5 total.
        String orders = NetworkUtil.httpGet(ApiUrls.orderListUrl + "&user_id=&imei=" + app.getOrderInfo().getImei() + "&p=1");
        assertTrue(orders, orders.contains("香脆薯片") && orders.contains("19.5"));
    }

    @Test
    public void refusedSubmitShowsServerInfoAndKeepsTheCart() throws Exception {
        // An empty phone gets the submit refused. The toast shows the refusal message, the form
        // opens with action "2", and the two cart entries and the list remain.
        address("广东省广州市天河区3单元502室", "");
        Main main = openCart();
        main.findViewById(R.id.button_order_submit).performClick();
        Shop.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("2", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("action"));
        assertEquals(2, app.getCartArray().length());
        assertTrue(main.findViewById(R.id.list_cart).isShown());
    }

    static OrderAddress form() {
        return Robolectric.buildActivity(OrderAddress.class, new Intent().putExtra("action", "0")).setup().get();
    }

    static void fill(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void addressFormPlacesTheOrder() throws Exception {
        OrderAddress form = form();
        assertEquals("", text(form, R.id.ed_phone));
        fill(form, R.id.ed_xiaoqu, "广东省广州市天河区");
        fill(form, R.id.ed_unit, "3");
        fill(form, R.id.ed_room, "502");
        fill(form, R.id.ed_phone, "15500000000");
        // The expected outcome is the success toast, result code 99, UserOrder started and an
        // emptied cart. After app.onCreate the saved address reads community + unit + 单元 + room +
        // 室, here 广东省广州市天河区3单元502室.
        form.findViewById(R.id.address_btn).performClick();
        Shop.until(form::isFinishing);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(99, shadowOf(form).getResultCode());
        assertEquals(UserOrder.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, app.getCartArray().length());
        app.onCreate();
        assertEquals("广东省广州市天河区3单元502室", app.getOrderInfo().getAddress());
        assertEquals("15500000000", app.getOrderInfo().getTel());
    }

    @Test
    public void formChecksFieldsAndEmptyCartIsRefused() throws Exception {
        OrderAddress form = form();
        // Each row holds community, room, phone and the expected toast. The checks run in that
        // order, so each step fills just enough to pass the ones before it. The unit field stays
        // empty throughout.
        String[][] steps = {{"", "", "15500000000", "请选择小区"}, {"小区", "", "15500000000", "请输入房间号"},
                {"小区", "502", "", "请输入联系电话"}, {"小区", "502", "12345", "请输入正确的联系方式(固定电话前加区号)"}};
        for (String[] step : steps) {
            fill(form, R.id.ed_xiaoqu, step[0]);
            fill(form, R.id.ed_room, step[1]);
            fill(form, R.id.ed_phone, step[2]);
            form.findViewById(R.id.address_btn).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // No failed check saves the address.
        assertEquals("", app.getOrderInfo().getAddress());
        app.clearCart();
        // A phone with an area code passes every check, so the address is saved before the submit
        // fails on the emptied cart. With no unit the saved text has no 单元 part: 小区 + 502 + 室.
        fill(form, R.id.ed_phone, "010-12345678");
        form.findViewById(R.id.address_btn).performClick();
        Shop.until(() -> "添加失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("小区502室", app.getOrderInfo().getAddress());
        cart();
        // A reply with status "0" leaves the reseeded two entries in the cart.
        new OrderSubmitCallback(form).onResult("{\"status\": \"0\"}", 0);
        assertEquals(2, app.getCartArray().length());
    }

    @Test
    public void editingTheAddressKeepsTheSavedCommunity() throws Exception {
        OrderAddress form = form();
        fill(form, R.id.ed_xiaoqu, "江苏省苏州市姑苏区");
        fill(form, R.id.ed_unit, "2");
        fill(form, R.id.ed_room, "301");
        fill(form, R.id.ed_phone, "15500000000");
        form.findViewById(R.id.address_btn).performClick();
        Shop.until(form::isFinishing);
        // Placing the order emptied the cart, so it is reseeded and reloaded through app.onCreate
        // before Main opens the cart again.
        cart();
        app.onCreate();
        Main main = openCart();
        main.findViewById(R.id.btn_update_addr).performClick();
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The update button uses request code 100. A form built from that intent fills community,
        // unit and room back in from what was saved.
        assertEquals(100, request.requestCode);
        OrderAddress edit = Robolectric.buildActivity(OrderAddress.class, request.intent).setup().get();
        assertEquals("江苏省苏州市姑苏区 2 301", text(edit, R.id.ed_xiaoqu) + " " + text(edit, R.id.ed_unit) + " " + text(edit, R.id.ed_room));
        fill(edit, R.id.ed_room, "302");
        edit.findViewById(R.id.address_btn).performClick();
        Shop.until(edit::isFinishing);
        // Passing the edit form's result intent with 1001 redraws the cart's address with only the
        // room changed.
        shadowOf(main).receiveResult(request.intent, 1001, shadowOf(edit).getResultIntent());
        assertEquals("江苏省苏州市姑苏区2单元302室", text(main, R.id.tv_user_address));
    }

    static String names(ListView list) throws Exception {
        // Reads txt_name from each present row, separated by spaces, once the list has rows.
        Shop.until(() -> list.getChildCount() > 0);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    static void pick(ListView list, int row) throws Exception {
        list.performItemClick(list.getChildAt(row), row, row);
        Shop.until(() -> true);
    }

    @Test
    public void regionPickedFillsTheForm() throws Exception {
        OrderAddress form = form();
        form.findViewById(R.id.ed_xiaoqu).performClick();
        IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        AddressSelect select = Robolectric.buildActivity(AddressSelect.class, request.intent).setup().get();
        assertEquals("广东省 浙江省", names(select.provinceListView));
        // Tapping the city and district tabs before any province is picked leaves the province
        // list showing. Likewise, the district tab keeps the city list while no city is picked.
        select.cityTab.performClick();
        select.districtTab.performClick();
        assertTrue(select.provinceLayer.isShown());
        pick(select.provinceListView, 0);
        assertEquals("广州市 深圳市", names(select.cityListView));
        select.districtTab.performClick();
        assertTrue(select.cityLayer.isShown());
        pick(select.cityListView, 1);
        assertEquals("南山区 福田区", names(select.districtListView));
        assertEquals("浙江省", ((Map) select.provinceListView.getAdapter().getItem(1)).get("name"));
        pick(select.districtListView, 0);
        // Picking a district finishes the picker with result code 1. Passing its intent to the
        // form writes the three names joined together and stores three ids on the order info.
        assertTrue(select.isFinishing());
        assertEquals(1, shadowOf(select).getResultCode());
        shadowOf(form).receiveResult(request.intent, 1, shadowOf(select).getResultIntent());
        assertEquals("广东省深圳市南山区", text(form, R.id.ed_xiaoqu));
        GoodsInfo order = app.getOrderInfo();
        assertEquals("1 102 10201", order.oneId + " " + order.twoId + " " + order.threeId);
    }

    @Test
    public void cartAndTotalsSurviveARestart() throws Exception {
        // One increment happens before the restart, taking row 0 to 2. After app.onCreate and a
        // new Main, both rows read 2, the badge 4 and the total 12.5 × 2 + 3.5 × 2 = 32.0元.
        tap(openCart(), 0, R.id.cart_inc);
        app.onCreate(); // a restarted app reads only what was saved
        Main again = openCart();
        assertEquals("4", text(again, R.id.badge_view));
        assertEquals("2", quantity(again, 0));
        assertEquals("2", quantity(again, 1));
        assertEquals("32.0元", text(again, R.id.textview_order_totalPrice));
    }
}
