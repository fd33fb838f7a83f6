/*
 * Opens OrderDetailsActivity with an order number and status as extras, and waits until the status
 * label shows the expected text. It then drives the bottom buttons, the cancel-reason popup and
 * the call dialog. Each step is checked against the started intents, toasts and dialogs, and
 * against the served orders' JSON after the change. The dialog, text and url helpers come from
 * MyOrderTest, so dialog lookup and URL building match that test.
 */
package com.telbetra.yuntuan;

import static com.telbetra.yuntuan.MyOrderTest.dialog;
import static com.telbetra.yuntuan.MyOrderTest.text;
import static com.telbetra.yuntuan.MyOrderTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbetra.yuntuan.activity.OpenUrlActivity;
import com.telbetra.yuntuan.activity.OrderDetailsActivity;
import com.telbetra.yuntuan.sys.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** OrderDetailsActivity for an unpaid order (pay, cancel with a reason) and a paid one. */
public class OrderDetailsTest extends AppTestBase {

    private OrderDetailsActivity open(String orderNo, String status, String shown) {
        // Signs in on every call, since one test opens several screens.
        signIn();
        Intent intent = new Intent(context, OrderDetailsActivity.class).putExtra("Order_No", orderNo).putExtra("Order_Status", status);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // For an order that does not exist, shown is "", so the wait ends on an empty label.
        idleUntil(() -> shown.equals(text(details.getWindow().getDecorView(), R.id.txt_order_status)));
        return details;
    }

    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenUrlActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("Url");
    }

    private static String message(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Unlike MyOrderTest's orderStatus, a missing number fails here instead of giving null.
     */
    private JsonObject order(String orderNo) {
        for (JsonElement o : (Iterable<JsonElement>) serverState("orders")) {
            if (orderNo.equals(o.getAsJsonObject().get("order_no").getAsString())) {
                return o.getAsJsonObject();
            }
        }
        throw new AssertionError(orderNo);
    }

    @Test
    public void unpaidOrderPaysOrCancelsWithAReason() {
        OrderDetailsActivity details = open(MyOrderTest.UNPAID, "1", "待支付");
        View screen = details.getWindow().getDecorView();
        assertEquals("东北五常大米 5kg ￥39.80 李明", String.join(" ", text(screen, R.id.img_product_name),
                text(screen, R.id.txt_order_money), text(screen, R.id.txt_user_name)));
        tap(details.findViewById(R.id.btn_button_right));
        assertEquals(url(AppConfig.getOrder_pay_url(), MyOrderTest.UNPAID), opened(details));

        TextView cancel = details.findViewById(R.id.btn_button_left);
        assertEquals("取消订单", cancel.getText().toString());
        tap(cancel);
        // The reasons appear in the latest popup window, not in a dialog.
        View reasons = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        tap(reasons.findViewById(R.id.btnConfirm));
        // Confirming with no reason picked shows an alert and leaves the popup open.
        assertEquals("您还未选择取消付款原因", message(dialog(), R.id.alert_msg));
        CheckBox payProblem = reasons.findViewById(R.id.Cancel_pop_rb3);
        tap(payProblem);
        // Choosing the pay-problem reason reveals a second set of choices.
        assertEquals(View.VISIBLE, reasons.findViewById(R.id.zhifu_question).getVisibility());
        tap(reasons.findViewById(R.id.Cancel_pop_rb1));
        // Picking another reason unchecks the pay problem and hides its choices again.
        assertTrue(!payProblem.isChecked() && reasons.findViewById(R.id.zhifu_question).getVisibility() == View.GONE);
        tap(payProblem);
        tap(reasons.findViewById(R.id.btnConfirm));
        // With the pay problem chosen but none of its choices, confirming gives a second alert.
        assertEquals("您还未选择付款问题原因", message(dialog(), R.id.alert_msg));
        tap(reasons.findViewById(R.id.rlWeixin));
        tap(reasons.findViewById(R.id.btnConfirm));
        idleUntil(details::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // The served order is closed with status "0", and the chosen pay problem is stored as its
        // reason.
        assertEquals("0|付款遇到问题", order(MyOrderTest.UNPAID).get("status").getAsString() + "|"
                + order(MyOrderTest.UNPAID).get("reason").getAsString());
    }

    @Test
    public void paidOrderConfirmsReceiptCallsSellerAndOpensPages() {
        OrderDetailsActivity details = open(MyOrderTest.TO_RECEIVE, "3", "待收货");
        View screen = details.getWindow().getDecorView();
        assertEquals("土鸡蛋 30枚 - ￥2.00 支付宝支付", String.join(" ", text(screen, R.id.img_product_name),
                text(screen, R.id.txt_youhui_money), text(screen, R.id.txt_pay_type)));

        tap(details.findViewById(R.id.btn_call_phone));
        Dialog call = dialog();
        // The call dialog shows the seller's number taken from the order's details, and confirming
        // dials it.
        assertEquals("是否拨打电话073188880002", message(call, R.id.confirm_msg));
        tap(call.findViewById(R.id.btnConfirm));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:073188880002", dial.getAction() + " " + dial.getData());

        TextView right = details.findViewById(R.id.btn_button_right);
        assertEquals("确认收货", right.getText().toString());
        tap(right);
        tap(dialog().findViewById(R.id.btnConfirm));
        idleUntil(() -> "交易成功".equals(text(screen, R.id.txt_order_status)));
        Dialog done = dialog();
        assertEquals("交易成功", message(done, R.id.confirm_msg));
        assertEquals("99", order(MyOrderTest.TO_RECEIVE).get("status").getAsString());
        tap(done.findViewById(R.id.btnConfirm));
        // The success dialog's confirm button opens the order's detail page, not the comment page.
        assertEquals(url(AppConfig.getOrder_detail_url(), MyOrderTest.TO_RECEIVE), opened(details));
        // After receipt the right button becomes 去评价 and leads to the comment page.
        assertEquals("去评价", right.getText().toString());
        tap(right);
        assertEquals(url(AppConfig.getOrder_comment_url(), MyOrderTest.TO_RECEIVE), opened(details));

        // A group order in status "30" uses its left button for the group's detail page, here
        // group 1805.
        OrderDetailsActivity tuan = open("201801140900060006", "30", "拼团中");
        tap(tuan.findViewById(R.id.btn_button_left));
        assertEquals(AppConfig.getTuan_detail_url().replace("[tuanid]", "1805"), opened(tuan));

        OrderDetailsActivity missing = open("1", "2", "");
        idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The order does not exist, so no details or number load; the tap must not throw and dials
        // nothing.
        tap(missing.findViewById(R.id.btn_call_phone)); // no details, no number: nothing to dial
    }
}
