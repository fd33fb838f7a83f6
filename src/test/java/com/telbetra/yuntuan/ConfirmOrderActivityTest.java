/*
 * Builds the confirm-order screen without signing in, then checks its title bar and the order of
 * texts in its flattened layout.
 */
package com.telbetra.yuntuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telbetra.yuntuan.activity.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The confirm-order screen shows its layout under its title. */
public class ConfirmOrderActivityTest extends AppTestBase {

    @Test
    public void showsLayoutUnderTitle() {
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        assertEquals("确认订单", IntegralInfoActivityTest.text(activity.findViewById(R.id.tvCenterTitle)));
        // viewText joins every TextView's text depth-first, so the indexOf checks compare the
        // order in which they appear on screen.
        String shown = MainActivityTest.viewText(root);
        assertTrue(shown, shown.indexOf("确认订单") < shown.indexOf("收货信息"));
        // The goods section's label must be the last text in the whole tree.
        assertTrue(shown, shown.endsWith("商品信息"));
    }
}
