/*
 * Drives MyOrderFragment inside a bare Robolectric FragmentActivity against the served orders, and
 * checks several things: the five tab lists' row counts, the pages that row buttons open, confirm
 * receipt, the unpaid countdown, and how the lists behave across reloads, view re-creation and
 * failed or late replies. The helpers work as a chain. open() adds the fragment, list() taps a tab
 * and waits for an exact row count, row() brings one position into view, and dialog() or opened()
 * read what a tap produced. Server state is read and changed through serverState("orders"), so a
 * test can change an order before a reload and check its status after an action. The field
 * activity must be set, by open() or by the test itself, before any helper that looks up views or
 * started intents.
 */
package com.telbetra.yuntuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.telbetra.yuntuan.activity.OpenUrlActivity;
import com.telbetra.yuntuan.activity.OrderDetailsActivity;
import com.telbetra.yuntuan.adapter.OrderRvAdapter;
import com.telbetra.yuntuan.fragment.MyOrderFragment;
import com.telbetra.yuntuan.model.param.order.OrderListReturn;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.weight.CustomProgressDialog;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MyOrderFragment's five order lists, and OrderRvAdapter's row states. */
public class MyOrderTest extends AppTestBase {
    /**
     * Order numbers of the seeded unpaid, to-receive and finished orders. Tests match them against
     * built URLs, intent extras and the served orders' status.
     */
    static final String UNPAID = "201801150930010001", TO_RECEIVE = "201801081402330003", DONE = "201712201030440004";

    /**
     * Shared by page(), list() and opened(). Each test replaces it, so helpers only see the
     * activity of the running test.
     */
    private FragmentActivity activity;

    /** MyOrderFragment as the order tab holds it; its first list (全部) loads at once. */
    private void open() {
        // Signing in first lets the fragment's first list request go out with a user.
        signIn();
        // setup() takes the activity to resumed, and commitNow() adds the fragment at once, so its
        // pager and tabs exist when open() returns.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyOrderFragment.instance()).commitNow();
    }

    /**
     * Looks the tab's fragment up through the pager adapter and returns that fragment's view,
     * where the list, refresh layout and empty message live.
     */
    private View page(int tab) {
        ViewPager pager = activity.findViewById(R.id.fragment_order_vp_main);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /**
     * Taps the tab, then waits until its adapter holds exactly rows items. It also waits until the
     * empty message shows only when rows is 0: list(3, 0) waits for an emptied list with its
     * message visible, list(3, 1) for one row with the message gone. Tests also call it after an
     * action, just to wait for a reload.
     */
    private RecyclerView list(int tab, int rows) {
        tap(((AdvancedPagerSlidingTabStrip) activity.findViewById(R.id.fragment_order_tabs)).getTabAt(tab));
        RecyclerView rv = page(tab).findViewById(R.id.mRecyclerView);
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows
                && page(tab).findViewById(R.id.includeMessage).getVisibility() == (rows == 0 ? View.VISIBLE : View.GONE));
        return rv;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out. Scrolling
     * first and idling the main looper lets layout bind a holder at that position.
     */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent, checks its target class and returns one string extra. Each
     * call consumes one intent, so calls must follow the taps in the same order.
     */
    private String opened(Class<?> screen, String extra) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(extra);
    }

    /** The latest dialog still showing, leaving out the progress dialog that requests show. */
    static Dialog dialog() {
        // Searches from the newest dialog back. A matching dialog must be showing; otherwise the
        // index runs below zero and get throws.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof CustomProgressDialog)) {
                return shown.get(i);
            }
        }
    }

    /**
     * Every "[order_no]" in the template is replaced, so the expected URL is built the same way
     * for any order.
     */
    static String url(String template, String orderNo) {
        return template.replace("[order_no]", orderNo);
    }

    @Test
    public void tabsPageOrdersByStatusAndRowsOpenTheirPages() {
        open();
        // The 全部 tab holds all seven seeded orders. Row 0 is unpaid, row 3 is waiting for receipt
        // and row 4 is finished.
        RecyclerView all = list(0, 7);
        View unpaid = row(all, 0);
        assertEquals("待支付", text(unpaid, R.id.rv_item_txt_order_status));
        // An unpaid row's right button leads to the pay page for that order.
        tap(unpaid.findViewById(R.id.rv_item_order_btn_right));
        assertEquals(url(AppConfig.getOrder_pay_url(), UNPAID), opened(OpenUrlActivity.class, "Url"));
        View toReceive = row(all, 3);
        // A to-receive row's left button leads to its logistics page.
        tap(toReceive.findViewById(R.id.rv_item_order_btn_left));
        assertEquals(url(AppConfig.getOrder_express_url(), TO_RECEIVE), opened(OpenUrlActivity.class, "Url"));
        tap(row(all, 4).findViewById(R.id.rv_item_order_btn_comment));
        assertEquals(url(AppConfig.getOrder_comment_url(), DONE), opened(OpenUrlActivity.class, "Url"));
        // Tapping the row body, not a button, opens the details screen with the order number and
        // status "3" as extras.
        tap(toReceive);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(TO_RECEIVE, details.getStringExtra("Order_No"));
        assertEquals("3", details.getStringExtra("Order_Status"));

        // load-more past the last page says so and keeps the rows; pull-down reloads page 1
        BGARefreshLayout refresh = page(0).findViewById(R.id.mBGARefreshLayout);
        // The first page already held every order, so load-more only shows the toast and leaves
        // the seven rows.
        refresh.beginLoadingMore();
        idleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, all.getAdapter().getItemCount());
        ((com.google.gson.JsonArray) serverState("orders")).remove(6); // the closed order
        // After the seventh served order is dropped, the refresh replaces page 1, so the count
        // falls to 6 and the last row is a finished order.
        refresh.beginRefreshing();
        idleUntil(() -> all.getAdapter().getItemCount() == 6);
        assertEquals("交易成功", text(row(all, 5), R.id.rv_item_txt_order_status));

        String[] statuses = {"待支付", "待发货", "待收货", "交易成功"};
        // Tabs 1 to 4 each hold one seeded order, and statuses[tab - 1] is that tab's label.
        for (int tab = 1; tab <= 4; tab++) {
            assertEquals(statuses[tab - 1], text(row(list(tab, 1), 0), R.id.rv_item_txt_order_status));
        }
    }

    @Test
    public void confirmReceiptMakesTheOrderASuccessAndEmptiesItsTab() {
        open();
        // The 待收货 tab shows its single order; its right button asks for confirmation.
        RecyclerView toReceive = list(3, 1);
        tap(row(toReceive, 0).findViewById(R.id.rv_item_order_btn_right));
        Dialog ask = dialog();
        assertEquals("确认收货前请确保您\n收到订单所有商品", ((TextView) ask.findViewById(R.id.confirm_msg)).getText().toString());
        tap(ask.findViewById(R.id.btnConfirm));
        // After confirming, the tab reloads empty with its message shown.
        list(3, 0);
        Dialog done = dialog();
        assertEquals("交易成功", ((TextView) done.findViewById(R.id.confirm_msg)).getText().toString());
        assertEquals("99", orderStatus(TO_RECEIVE));
        // The success dialog's btnCancelConfirm button leads to the comment page for the confirmed
        // order.
        tap(done.findViewById(R.id.btnCancelConfirm));
        assertEquals(url(AppConfig.getOrder_comment_url(), TO_RECEIVE), opened(OpenUrlActivity.class, "Url"));
        // The 待评价 tab now lists two orders: the seeded finished one and this newly finished one.
        list(4, 2);
    }

    @Test
    public void unpaidRowCountsDownThenClosesTheOrder() {
        open();
        RecyclerView all = list(0, 7);
        TextView left = row(all, 0).findViewById(R.id.rv_item_order_lefttime);
        // The first unpaid order starts near 30 minutes. The pattern also accepts 29:5x, because a
        // few seconds may pass before the check.
        assertTrue(left.getText().toString(), left.getText().toString().matches("订单将保留00:(30:00|29:5\\d)"));
        // Ten minutes of main-looper time later the row reads 20:00 or 19:5x, so the countdown
        // runs on posted main-thread work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(left.getText().toString(), left.getText().toString().matches("订单将保留00:(20:00|19:5\\d)"));
        // After 31 minutes in all the time has run out. The served order turns to status "0" and
        // the first row is relabelled 已关闭 with its countdown hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        idleUntil(() -> "0".equals(orderStatus(UNPAID)));
        idleUntil(() -> all.getChildCount() > 0 && "已关闭".equals(text(all.getChildAt(0), R.id.rv_item_txt_order_status)));
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.rv_item_order_lefttime).getVisibility());
    }

    /** Rows reuse their views on a scroll and on a reload: each unpaid row still shows its own order's time. */
    @Test
    public void unpaidRowsKeepTheirOwnTimesAfterScrollAndReload() {
        signIn();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Tests OrderRvAdapter on its own in a plain RecyclerView, without the fragment or a
        // server request.
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            // Twelve orders with numbers n0 to n11. Orders 0 and 1 are unpaid with 1740 s and 90 s
            // left (29:00 and 01:30). The rest have status "99", so the list is long enough to
            // scroll the first rows off screen.
            json.append(i > 0 ? "," : "").append(String.format("{\"order_no\":\"n%d\",\"status\":\"%s\",\"lefttime\":%d,"
                    + "\"published\":\"1515391353\",\"products\":[{\"product_name\":\"土鸡蛋\"}]}", i, i < 2 ? "1" : "99", i == 0 ? 1740 : 90));
        }
        TypeToken<List<OrderListReturn>> type = new TypeToken<List<OrderListReturn>>() {
        };
        OrderRvAdapter adapter = new OrderRvAdapter(R.layout.rv_item_order, new Gson().<List<OrderListReturn>>fromJson(json + "]", type.getType()));
        rv.setAdapter(adapter);
        assertLeft("29:00|28:59", row(rv, 0));
        assertLeft("01:30|01:29", row(rv, 1));
        // Scrolling to row 11 pushes rows 0 and 1 off screen, so their views can be recycled for
        // other orders.
        row(rv, 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds later each row shows its own time less 10 s: 28:50 and 01:20.
        assertLeft("28:50|28:49", row(rv, 0));
        assertLeft("01:20|01:19", row(rv, 1));
        // The fresh list again carries 1740 and 90, yet after 5 more seconds the rows read 28:45
        // and 01:15. The count keeps the 15 s elapsed since the first binding instead of
        // restarting.
        adapter.setNewData(new Gson().<List<OrderListReturn>>fromJson(json + "]", type.getType()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertLeft("28:45|28:44", row(rv, 0));
        assertLeft("01:15|01:14", row(rv, 1));
    }

    /** The row's countdown shows one of these times (the clock may have moved a moment). */
    private static void assertLeft(String times, View row) {
        String shown = text(row, R.id.rv_item_order_lefttime);
        // times is an alternation placed inside the group. For example, "29:00|28:59" matches
        // "订单将保留00:29:00" or "订单将保留00:28:59".
        assertTrue(shown, shown.matches("订单将保留00:(" + times + ")"));
    }

    /**
     * Status of the served order with this number, or null when no served order has it.
     */
    private String orderStatus(String orderNo) {
        for (JsonElement o : (Iterable<JsonElement>) serverState("orders")) {
            if (orderNo.equals(o.getAsJsonObject().get("order_no").getAsString())) {
                return o.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    /** Each status shows its label and only its buttons; express adds logistics, assessed "0" adds comment. */
    @Test
    public void rowStatesFollowTheOrderStatus() {
        signIn();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        String[][] rows = {
                // status, express, assessed, tuan status -> label, left, right, comment shown
                {"0", "0", "", "", "已关闭", "", "", "no"},
                {"1", "1", "", "", "待支付", "查看物流", "去支付", "no"},
                {"2", "0", "0", "", "待发货", "", "", "yes"},
                {"3", "1", "", "", "待收货", "查看物流", "确认收货", "no"},
                {"99", "0", "0", "", "交易成功", "", "", "yes"},
                {"99", "1", "1", "", "交易成功", "查看物流", "", "no"},
                {"-1", "0", "", "", "已退款", "", "", "no"},
                {"30", "0", "", "1", "拼团中", "", "", "no"},
                {"30", "0", "", "0", "未成团,退款中", "", "", "no"},
        };
        // Each order number is "n" plus the JSON's length so far, which only grows, so the numbers
        // are unique. tuaninfo is added only for rows with a group status.
        StringBuilder json = new StringBuilder("[");
        for (String[] r : rows) {
            json.append(json.length() > 1 ? "," : "").append(String.format("{\"order_no\":\"n%s\",\"status\":\"%s\",\"express\":%s,"
                    + "\"assessed\":\"%s\",\"lefttime\":600,\"published\":\"1515391353\",\"orderprice\":\"58.00\",\"poscode\":\"5.00\","
                    + "\"products\":[{\"product_name\":\"土鸡蛋\",\"price\":\"36.00\"},{\"product_name\":\"腊肉\"}]%s}",
                    json.length(), r[0], r[1], r[2], r[3].isEmpty() ? "" : ",\"tuaninfo\":{\"status\":\"" + r[3] + "\"}"));
        }
        List<OrderListReturn> orders = new Gson().fromJson(json + "]", new TypeToken<List<OrderListReturn>>() {
        }.getType());
        rv.setAdapter(new OrderRvAdapter(R.layout.rv_item_order, orders));
        for (int i = 0; i < rows.length; i++) {
            View row = row(rv, i);
            String[] r = rows[i];
            // Each assertion's message is the row's status, so a failure names the case.
            assertEquals(r[0], r[4], text(row, R.id.rv_item_txt_order_status));
            assertEquals(r[0], r[5], shown(row, R.id.rv_item_order_btn_left));
            assertEquals(r[0], r[6], shown(row, R.id.rv_item_order_btn_right));
            assertEquals(r[0], r[7].equals("yes"), row.findViewById(R.id.rv_item_order_btn_comment).getVisibility() == View.VISIBLE);
            // Only status "1" shows the countdown.
            assertEquals(r[0], r[0].equals("1"), row.findViewById(R.id.rv_item_order_lefttime).getVisibility() == View.VISIBLE);
        }
        View row = row(rv, 0);
        // Row 0 shows its first product's name and price, a count of 2 items from its two
        // products, the order total and the shipping fee.
        assertEquals("土鸡蛋 36.00 共2件商品，合计: ￥58.00 (含运费5.00)", String.join(" ", text(row, R.id.rv_item_order_product_name),
                text(row, R.id.rv_item_order_product_price), text(row, R.id.rv_item_order_count),
                text(row, R.id.rv_item_order_price), text(row, R.id.rv_item_order_yunfei)));
    }

    /** The order tab's view is made again while its lists reload: the replies that come meanwhile are dropped. */
    @Test
    public void listsComeBackWhenTheOrderTabsViewIsMadeAgain() {
        open();
        // Load the first three lists so each has rows before they reload together.
        for (int tab = 0; tab < 3; tab++) {
            list(tab, ROWS[tab]);
        }
        for (int tab = 0; tab < 3; tab++) {
            ((BGARefreshLayout) page(tab).findViewById(R.id.mBGARefreshLayout)).beginRefreshing();
        }
        android.support.v4.app.Fragment orders = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching drops the fragment's view while the three refreshes are still in flight, so
        // their replies arrive with no view.
        activity.getSupportFragmentManager().beginTransaction().detach(orders).commitNow();
        idleUntil(MyOrderTest::settled);
        activity.getSupportFragmentManager().beginTransaction().attach(orders).commitNow();
        // After re-attaching, the 全部 list loads again and shows its seven rows.
        assertTrue(list(0, 7).isShown());
    }

    /** A list that reloads on resume drops its rows at once: a tap on an old row before the reply opens nothing. */
    @Test
    public void reloadingListsDropTheirRowsUntilTheReply() {
        signIn();
        org.robolectric.android.controller.ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = screen.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyOrderFragment.instance()).commitNow();
        // For each of the first three tabs, a reference to row 0 is kept before the reload.
        for (int tab = 0; tab < 3; tab++) {
            View old = row(list(tab, ROWS[tab]), 0);
            java.util.concurrent.CountDownLatch held = hold();
            // Pausing and resuming makes the shown list reload. The tap on the old row comes
            // before the latch from hold() is released, and then no activity may have started.
            screen.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            tap(old);
            held.countDown();
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            // Once released, the reload brings back the same number of rows.
            list(tab, ROWS[tab]);
        }
    }

    /** Rows of the seeded user's 全部, 待付款 and 待发货 lists. */
    private static final int[] ROWS = {7, 1, 1};

    /**
     * Text of a visible view, or "" for a hidden one, so the table can use "" for a hidden button.
     */
    private static String shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE ? text(row, id) : "";
    }

    // 待收货 and 待评价 lists: failed replies, replies after the lists close.

    /** The order was confirmed elsewhere meanwhile: the server refuses, and no 交易成功 shows. */
    @Test
    public void refusedReceiptShowsNoSuccess() {
        open();
        RecyclerView toReceive = list(3, 1);
        ((com.google.gson.JsonArray) serverState("orders")).get(2).getAsJsonObject().addProperty("status", "99");
        tap(row(toReceive, 0).findViewById(R.id.rv_item_order_btn_right));
        tap(dialog().findViewById(R.id.btnConfirm));
        idleUntil(() -> "该订单不是待收货状态".equals(ShadowToast.getTextOfLatestToast()));
        // Only the refusal toast shows: no dialog is left open, so no 交易成功 dialog appeared.
        assertTrue(settled());
    }

    /** A pull-down whose request fails leaves no row on screen that the emptied list lacks. */
    @Test
    public void failedReloadLeavesNoStaleRows() {
        open();
        RecyclerView toReceive = list(3, 1), toEvaluate = list(4, 1);
        // With the server stopped, both refreshes fail. Afterwards neither list may keep a
        // laid-out row.
        server.stop();
        refresh(3).beginRefreshing();
        refresh(4).beginRefreshing();
        idleUntil(MyOrderTest::settled);
        assertEquals(0, toReceive.getChildCount());
        assertEquals(0, toEvaluate.getChildCount());
    }

    /** A load-more that fails is asked for again by the next one, which brings that page. */
    @Test
    public void failedLoadMoreLoadsThatPageNext() throws java.io.IOException {
        open();
        // Six orders wait for receipt, and the first page shows five of them, so a second page
        // exists.
        moreToReceive();
        RecyclerView toReceive = list(3, 5);
        int port = server.getPort();
        server.stop();
        refresh(3).beginLoadingMore();
        idleUntil(MyOrderTest::settled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the layout's load-more footer hides
        // Restarting on the same port keeps the address the app already uses. The five copies are
        // added again before the retried load-more.
        server = backend.BackendServer.start(port);
        moreToReceive();
        refresh(3).beginLoadingMore();
        idleUntil(MyOrderTest::settled);
        // The retried load-more brings the page that failed: the five rows already shown plus one
        // more make six.
        assertEquals(6, toReceive.getAdapter().getItemCount());
    }

    /** The lists' pages leave the pager while they reload: the replies come after their views are gone. */
    @Test
    public void repliesAfterTheListsCloseEndQuietly() {
        open();
        list(3, 1);
        list(4, 1);
        refresh(3).beginRefreshing();
        refresh(4).beginRefreshing();
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) activity.findViewById(R.id.fragment_order_vp_main)).getAdapter();
        // Both pages are removed while their refreshes are in flight. The test passes if waiting
        // for the progress dialogs to close ends without an exception.
        activity.getSupportFragmentManager().beginTransaction().remove(pages.getItem(3)).remove(pages.getItem(4)).commitNow();
        idleUntil(MyOrderTest::settled);
    }

    /**
     * The tab's refresh layout, used to start a pull-down or a load-more by code.
     */
    private BGARefreshLayout refresh(int tab) {
        return page(tab).findViewById(R.id.mBGARefreshLayout);
    }

    /** No dialog showing: the requests' progress dialogs have closed. */
    private static boolean settled() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** Five more orders to receive after the seeded one, so that list has a second page. */
    private void moreToReceive() {
        com.google.gson.JsonArray orders = serverState("orders");
        for (int i = 0; i < 5; i++) {
            // deepCopy keeps the added orders separate from the third one, so renumbering a copy
            // to r0 to r4 leaves the original unchanged.
            com.google.gson.JsonObject o = orders.get(2).getAsJsonObject().deepCopy();
            o.addProperty("order_no", "r" + i);
            orders.add(o);
        }
    }
}
