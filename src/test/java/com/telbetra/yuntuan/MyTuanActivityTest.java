/*
 * Checks MyTuanActivity's three group tabs (拼团成功, 拼团中, 拼团失败) for a signed-in user. It covers row
 * contents, which rows show the radio button, the detail and radio URLs that taps open, a reload
 * on resume, the end of load-more, a refresh that replaces rather than appends, a signed-out
 * refresh, and replies that arrive after the views are destroyed. Each tab's list lives in a
 * fragment held by the child manager of the fragment at my_tuan_act_content. fragment() finds that
 * fragment, rows() waits on its RecyclerView, and nextUrl() takes the page a tap started.
 */
package com.telbetra.yuntuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.telbetra.yuntuan.activity.MyTuanActivity;
import com.telbetra.yuntuan.activity.OpenUrlActivity;
import com.telbetra.yuntuan.fragment.TuanFailedFragment;
import com.telbetra.yuntuan.fragment.TuanIngFragment;
import com.telbetra.yuntuan.fragment.TuanSuccessFragment;
import com.telbetra.yuntuan.sys.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My groups by status, and the pages a group opens. */
public class MyTuanActivityTest extends AppTestBase {

    /**
     * Set by each test before fragment() or nextUrl() reads it.
     */
    private MyTuanActivity activity;

    @Test
    public void listsGroupsByStatusAndOpensTuanPages() {
        signIn();
        // The controller is kept so that the test can later pause and resume the activity.
        ActivityController<MyTuanActivity> controller = Robolectric.buildActivity(MyTuanActivity.class).setup();
        activity = controller.get();
        assertEquals("我的团", ((TextView) activity.findViewById(R.id.tvCenterTitle)).getText().toString());
        AdvancedPagerSlidingTabStrip tabs = activity.findViewById(R.id.fragment_my_tuan_tabs);
        assertEquals("拼团成功拼团中拼团失败", MainActivityTest.viewText(tabs));

        // The success list has one group, and its radio button is hidden.
        RecyclerView success = rows(TuanSuccessFragment.class, 1);
        assertEquals("安化黑茶 250g", text(success.getChildAt(0), R.id.rv_item_tuan_product_name));
        assertEquals("5人团", text(success.getChildAt(0), R.id.rv_item_tuan_count));
        assertEquals(View.GONE, success.getChildAt(0).findViewById(R.id.rv_item_tuan_radio).getVisibility());

        tabs.getTabAt(1).performClick();
        // The in-progress list has two groups, and the first shows the radio button.
        RecyclerView ing = rows(TuanIngFragment.class, 2);
        assertEquals("麻阳冰糖橙 2.5kg6人团4.90邀请好友", MainActivityTest.viewText(ing.getChildAt(0)));
        assertEquals(View.VISIBLE, ing.getChildAt(0).findViewById(R.id.rv_item_tuan_radio).getVisibility());
        assertEquals("浏阳蒸菜礼盒", text(ing.getChildAt(1), R.id.rv_item_tuan_product_name));
        // The second row's body opens group 1811's detail page, and the first row's radio button
        // opens the radio page of group 1805.
        ing.getChildAt(1).performClick();
        assertEquals(AppConfig.getTuan_detail_url().replace("[tuanid]", "1811"), nextUrl());
        ing.getChildAt(0).findViewById(R.id.rv_item_tuan_radio).performClick();
        assertEquals(AppConfig.getTuan_radio_url().replace("[tuanid]", "1805"), nextUrl());

        tabs.getTabAt(2).performClick();
        RecyclerView failed = rows(TuanFailedFragment.class, 1);
        assertEquals("洞庭湖大闸蟹 4只", text(failed.getChildAt(0), R.id.rv_item_tuan_product_name));
        failed.getChildAt(0).performClick();
        assertEquals(AppConfig.getTuan_detail_url().replace("[tuanid]", "1650"), nextUrl());
        // Switching tabs has not reloaded the success list: it still holds one row.
        assertEquals(1, success.getAdapter().getItemCount()); // first showing loaded it once

        controller.pause().resume(); // back from the tuan page: the shown list reloads
        // On resume a progress dialog shows while the shown 拼团失败 list reloads. After it closes,
        // that list still holds one group.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, failed.getAdapter().getItemCount());
    }

    /** Pull-up past the last group adds nothing and says so; pull-down reloads rather than appends. */
    @Test
    public void loadMoreStopsAtTheEndAndRefreshReplaces() {
        signIn();
        activity = Robolectric.buildActivity(MyTuanActivity.class).setup().get();
        ((AdvancedPagerSlidingTabStrip) activity.findViewById(R.id.fragment_my_tuan_tabs)).getTabAt(1).performClick();
        RecyclerView ing = rows(TuanIngFragment.class, 2);
        BGARefreshLayout refresh = fragment(TuanIngFragment.class).getView().findViewById(R.id.mBGARefreshLayout);

        refresh.beginLoadingMore();
        idleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ing.getAdapter().getItemCount());

        // Clearing the toasts lets the refresh show that it raised none.
        ShadowToast.reset();
        refresh.beginRefreshing();
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
        idleUntil(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        assertEquals(null, ShadowToast.getLatestToast());
        // The refresh replaced the two rows instead of adding two more, and the empty message
        // stays hidden.
        assertEquals(2, ing.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment(TuanIngFragment.class).getView().findViewById(R.id.includeMessage).getVisibility());
    }

    /** Signed out, a pull-down sends nothing and the spinner stops. */
    @Test
    public void refreshWithoutUserStops() {
        // No signIn here, so no user is set.
        activity = Robolectric.buildActivity(MyTuanActivity.class).setup().get();
        BGARefreshLayout refresh = fragment(TuanSuccessFragment.class).getView().findViewById(R.id.mBGARefreshLayout);
        refresh.beginRefreshing();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // One idle pass is enough to bring the spinner back to IDLE.
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
    }

    /** Leaving while each list's first page is on its way: the replies find no views, no crash. */
    @Test
    public void repliesAfterTheViewsAreGoneAreDropped() throws Exception {
        signIn();
        repliesAfter(() -> {
            ActivityController<MyTuanActivity> controller = Robolectric.buildActivity(MyTuanActivity.class).setup();
            AdvancedPagerSlidingTabStrip tabs = controller.get().findViewById(R.id.fragment_my_tuan_tabs);
            // Clicking the other two tabs starts their first loads too, before the activity is
            // destroyed with all three replies still to come.
            tabs.getTabAt(1).performClick();
            tabs.getTabAt(2).performClick();
            controller.pause().stop().destroy();
        });
    }

    private RecyclerView rows(Class<? extends Fragment> page, int count) {
        RecyclerView list = fragment(page).getView().findViewById(R.id.mRecyclerView);
        // Waits on laid-out child views, not adapter items, so the returned list can be read with
        // getChildAt.
        idleUntil(() -> list.getChildCount() == count);
        return list;
    }

    private Fragment fragment(Class<? extends Fragment> page) {
        // the pages belong to the group fragment's own (child) manager
        Fragment tuan = activity.getSupportFragmentManager().findFragmentById(R.id.my_tuan_act_content);
        for (Fragment f : tuan.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f;
            }
        }
        // A missing page fails with the fragment's class name.
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /**
     * Consumes the next started intent, checks that it targets OpenUrlActivity and returns its Url
     * extra.
     */
    private String nextUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenUrlActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("Url");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
