/*
 * Exercises the personal-center fragment inside MainActivity with a signed-in user. It checks the
 * header and counts from the server, each entry's target screen, the service-call dialog, the
 * update check, pull-down refresh and the signed-out fallbacks. The backend's "users" map is
 * edited through serverState before a load or refresh, so the screen shows the server's new data.
 * started pops one intent per call, so each entry tap is checked against its own intent.
 */
package com.telbetra.yuntuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.JsonObject;
import com.telbetra.yuntuan.activity.AboutMeActivity;
import com.telbetra.yuntuan.activity.AddressInfoActivity;
import com.telbetra.yuntuan.activity.IntegralInfoActivity;
import com.telbetra.yuntuan.activity.LoginActivity;
import com.telbetra.yuntuan.activity.MainActivity;
import com.telbetra.yuntuan.activity.MyTuanActivity;
import com.telbetra.yuntuan.activity.UserInfoActivity;
import com.telbetra.yuntuan.fragment.MeFragment;
import com.telbetra.yuntuan.manager.UsrCacheManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeFragmentTest extends AppTestBase {

    @Test
    public void summaryEntriesServiceCallAndUpToDate() {
        signIn();
        // installed as new as the server's latest: apk.getLatestApk replies null
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment's view is fetched from the running main screen, so taps go through the real
        // activity.
        View me = WebPagesTest.fragment(main, MeFragment.class).getView();
        idleUntil(() -> "云团小李".equals(text(me, R.id.txtUserName)));
        assertEquals("4", text(me, R.id.txt_tuan_count));
        assertEquals("94", text(me, R.id.txt_integra));

        // Every tap starts one activity, and started consumes it, so the next assertion sees only
        // the next tap's intent.
        tap(me.findViewById(R.id.linear_login));
        assertEquals(UserInfoActivity.class.getName(), started(main).getComponent().getClassName());
        tap(me.findViewById(R.id.linear_tuan_count));
        assertEquals(MyTuanActivity.class.getName(), started(main).getComponent().getClassName());
        tap(me.findViewById(R.id.linear_integral));
        Intent integral = started(main);
        assertEquals(IntegralInfoActivity.class.getName(), integral.getComponent().getClassName());
        // The points entry forwards the total shown in the header as a string extra.
        assertEquals("94", integral.getStringExtra("integral"));
        tap(me.findViewById(R.id.relative_address_info));
        assertEquals(AddressInfoActivity.class.getName(), started(main).getComponent().getClassName());
        tap(me.findViewById(R.id.relative_about_yuntuan));
        assertEquals(AboutMeActivity.class.getName(), started(main).getComponent().getClassName());

        tap(me.findViewById(R.id.relative_contact_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打客服电话400-555-0123", text(dialog.getWindow().getDecorView(), R.id.confirm_msg));
        // The call is only prepared as a dial intent after the user confirms the dialog.
        dialog.findViewById(R.id.btnConfirm).performClick();
        Intent dial = started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4005550123", dial.getDataString());

        tap(me.findViewById(R.id.relative_check_update));
        idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void maskedPhonePullDownAndSignedOut() {
        signIn();
        Map<String, JsonObject> users = serverState("users");
        // With an empty nickname the header falls back to the phone number with its middle digits
        // masked.
        users.get(USER_ID).addProperty("nickname", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = WebPagesTest.fragment(main, MeFragment.class).getView();
        idleUntil(() -> "138****8000".equals(text(me, R.id.txtUserName)));

        BGARefreshLayout refresh = me.findViewById(R.id.BGARefreshLayout);
        users.get(USER_ID).addProperty("nickname", "小李");
        // A refresh reloads from the server, so the nickname changed there appears without
        // rebuilding the screen.
        refresh.beginRefreshing();
        idleUntil(() -> "小李".equals(text(me, R.id.txtUserName)));

        // signed out: the header falls back, the entries lead to login
        UsrCacheManager.setUserId(context, "");
        UsrCacheManager.setMobilecode(context, "");
        refresh.beginRefreshing();
        idleUntil(() -> "登录/注册".equals(text(me, R.id.txtUserName)));
        assertEquals("0", text(me, R.id.txt_integra));
        assertEquals("0", text(me, R.id.txt_tuan_count));
        // While signed out, all four entries lead to the login screen.
        for (int id : new int[]{R.id.linear_login, R.id.linear_tuan_count, R.id.linear_integral, R.id.relative_address_info}) {
            tap(me.findViewById(id));
            assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        }
    }

    /** The user-center reply comes after the screen is gone: it is dropped, nothing crashes. */
    @Test
    public void replyAfterTheViewIsGoneIsDropped() throws Exception {
        signIn();
        // Requests made inside the block are held until the fragment's host is destroyed. The test
        // passes if the late reply is handled without an exception.
        repliesAfter(() -> {
            org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> host =
                    Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, MeFragment.instance()).commit();
            host.get().getSupportFragmentManager().executePendingTransactions();
            host.pause().stop().destroy();
        });
    }

    @Test
    public void aboutShowsNameAndVersion() {
        // No sign-in is needed; the screen shows only the app name and version.
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("云团", text(about.getWindow().getDecorView(), R.id.txt_app_name));
        assertEquals("版本 1.0", text(about.getWindow().getDecorView(), R.id.txt_version));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent from the shadow; it returns null if nothing was started.
     */
    static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
