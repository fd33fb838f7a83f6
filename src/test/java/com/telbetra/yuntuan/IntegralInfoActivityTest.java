/*
 * Tests the points screen: it shows the total passed in by the intent and lists the records the
 * server returns for the signed-in user. A second test binds IntegralRvAdapter directly, to pin
 * down how each row formats its change and balance.
 */
package com.telbetra.yuntuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbetra.yuntuan.activity.IntegralInfoActivity;
import com.telbetra.yuntuan.adapter.IntegralRvAdapter;
import com.telbetra.yuntuan.model.param.IntegralReturn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The integral total and its records; the rows' sign and rounding. */
@Config(qualifiers = "h900dp") // room for all four records
public class IntegralInfoActivityTest extends AppTestBase {

    @Test
    public void showsTotalAndRecords() {
        signIn();
        // The total is shown as passed in the extra, not fetched from the server.
        Intent intent = new Intent(context, IntegralInfoActivity.class).putExtra("integral", "94");
        IntegralInfoActivity activity = Robolectric.buildActivity(IntegralInfoActivity.class, intent).setup().get();
        assertEquals("我的积分", text(activity.findViewById(R.id.tvCenterTitle)));
        assertEquals("94", text(activity.findViewById(R.id.txt_integral_total)));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Four records are expected; the taller screen qualifier lets all four lay out at once.
        idleUntil(() -> list.getChildCount() == 4);
        // Each triple is type, signed change and balance after the change, in the order the server
        // returns them.
        String[][] rows = {{"签到奖励", "+5", "94"}, {"积分抵扣", "-20", "89"}, {"购物赠送", "+9", "109"}, {"注册赠送", "+100", "100"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list.getChildAt(i).findViewById(R.id.item_integral_txt_moneyclassl)));
            assertEquals(rows[i][1], text(list.getChildAt(i).findViewById(R.id.item_integral_txt_score)));
            assertEquals(rows[i][2], text(list.getChildAt(i).findViewById(R.id.item_integral_integral_info)));
        }
        // 1509000000 is 2017-10-26 06:40:00 UTC
        String time = text(list.getChildAt(3).findViewById(R.id.item_integral_txt_time));
        // The time follows the host's time zone, so the pattern accepts either of two adjacent
        // days and any hour and minute.
        assertTrue(time, time.matches("2017-10-2[56] \\d\\d:\\d\\d:00"));
    }

    /** Whole points only, cut toward zero, with the sign written out; zero counts as a gain. */
    @Test
    public void rowsShowSignedWholePoints() {
        // Each case is change, balance, expected change text, expected balance text. For example,
        // "-12.7" shows as "-12"; an empty change and a null balance show as "+0" and "0".
        String[][] cases = {{"5.9", "88.6", "+5", "88"}, {"-12.7", "-3.5", "-12", "-3"},
                {"0", "0", "+0", "0"}, {"", null, "+0", "0"}};
        List<IntegralReturn> data = new ArrayList<>();
        for (String[] c : cases) {
            IntegralReturn r = new IntegralReturn();
            r.setMoneychange(c[0]);
            r.setBalance(c[1]);
            data.add(r);
        }
        IntegralRvAdapter adapter = new IntegralRvAdapter(R.layout.rv_item_integral, data);
        FrameLayout parent = new FrameLayout(context);
        for (int i = 0; i < cases.length; i++) {
            // A fresh holder for each case, so no text from an earlier bind can make an assertion
            // pass.
            com.chad.library.adapter.base.BaseViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(cases[i][0], cases[i][2], text(holder.itemView.findViewById(R.id.item_integral_txt_score)));
            assertEquals(cases[i][1], cases[i][3], text(holder.itemView.findViewById(R.id.item_integral_integral_info)));
        }
    }

    /**
     * Shared with ConfirmOrderActivityTest; it fails with ClassCastException if the view is not a
     * TextView.
     */
    static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
