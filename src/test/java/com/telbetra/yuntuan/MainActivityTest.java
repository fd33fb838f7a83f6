/*
 * Checks the main screen: its four tabs, the update notice, and that a tab needing sign-in opens
 * login when no one is signed in. It also checks that two back presses close the app and kill the
 * process. viewText flattens a view tree into one string, and other tests reuse it.
 */
package com.telbetra.yuntuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.telbetra.yuntuan.activity.LoginActivity;
import com.telbetra.yuntuan.activity.MainActivity;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsFourTabsAndAsksForUpdate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdvancedPagerSlidingTabStrip tabs = activity.findViewById(R.id.main_activity_tabs);
        String[] titles = {"云团首页", "0元购", "我的订单", "个人中心"};
        for (int i = 0; i < titles.length; i++) {
            assertTrue(tabs.getTabAt(i).toString(), viewText(tabs.getTabAt(i)).contains(titles[i]));
        }
        // The update check replies from the server after start-up, so the test idles until its
        // toast appears.
        idleUntil(() -> "检查到有更新".equals(ShadowToast.getTextOfLatestToast()));

        // No signIn() in this test, so the orders tab sends the user to login instead.
        tabs.getTabAt(2).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPressedTwiceExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows a toast; the activity must stay open until the second press.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Depth-first, left to right, it concatenates the text of every TextView. A view that is
     * neither a TextView nor a group adds nothing, so images and blank spaces vanish from the
     * result.
     */
    static String viewText(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(viewText(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
