/*
 * Exercises UserInfoActivity against the signed-in user's cache and server record. It covers
 * profile fields shown from UsrCacheManager, edits made through popup windows, picking and
 * cropping an avatar, and logout. Each edit is checked on screen, then by waiting for the cache to
 * change, then against the server's "users" record, because the save completes after the tap
 * returns. popup and latestPopup read the application's most recent PopupWindow, so they must be
 * called after the tap that opens one.
 */
package com.telbetra.yuntuan;

import static com.telbetra.yuntuan.MeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.CookieManager;
import com.telbetra.yuntuan.activity.SetPwdActivity;
import com.telbetra.yuntuan.activity.UserInfoActivity;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.weight.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInfoActivityTest extends AppTestBase {

    @Test
    public void cachedProfileEditedThroughPopupsThenLogOut() {
        signIn();
        UsrCacheManager.setNickname(context, "云团小李");
        UsrCacheManager.setGender(context, "1");
        UsrCacheManager.setBirthday(context, "631166400"); // 1990-01-01 noon UTC
        Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("云团小李", text(root, R.id.txtInformationName));
        // The cached gender "1" shows as male; picking female below stores "2".
        assertEquals("男", text(root, R.id.txtInformationGender));
        assertEquals("1990-01-01", text(root, R.id.txtInformationDate));
        // The phone number shows with its middle four digits starred.
        assertEquals("138****8000", text(root, R.id.txtInfomationPhone));
        idleUntil(() -> "设置支付密码".equals(text(root, R.id.txtSetPwd)));
        tap(root.findViewById(R.id.rl_user_pwd));
        assertEquals(SetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(root.findViewById(R.id.rl_user_name));
        ((EditText) popup().findViewById(R.id.inputNickname)).setText("阿明");
        tap(popup().findViewById(R.id.btnNicknameConfirm));
        idleUntil(() -> "阿明".equals(UsrCacheManager.getNickname(context)));
        assertEquals("阿明", serverUser().get("nickname").getAsString());

        tap(root.findViewById(R.id.rl_user_sex));
        tap(popup().findViewById(R.id.txtFemale));
        assertEquals("女", text(root, R.id.txtInformationGender));
        idleUntil(() -> "2".equals(UsrCacheManager.getGender(context)));
        assertEquals("2", serverUser().get("gender").getAsString());

        tap(root.findViewById(R.id.rl_user_birth));
        WheelView year = popup().findViewById(R.id.year);
        // The year wheel index is the year minus 1895: 1990 is index 95 and 1992 is index 97.
        assertEquals(1990 - 1895, year.getCurrentItem());
        year.setCurrentItem(1992 - 1895);
        ((WheelView) popup().findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) popup().findViewById(R.id.day)).setCurrentItem(11);
        // Month index 4 and day index 11 mean May and the 12th, shown below as 1992-5-12 without
        // zero padding. The old cached value is kept so the wait can detect the change.
        String before = UsrCacheManager.getBirthday(context);
        tap(popup().findViewById(R.id.btn_sure));
        assertEquals("1992-5-12", text(root, R.id.txtInformationDate));
        idleUntil(() -> !before.equals(UsrCacheManager.getBirthday(context)));
        assertEquals(serverUser().get("birthday").getAsString(), UsrCacheManager.getBirthday(context));
        // Saving the birthday leaves the nickname saved earlier unchanged.
        assertEquals("阿明", serverUser().get("nickname").getAsString());

        // A login cookie is planted first so the null check after logout shows that logout cleared
        // it.
        CookieManager.getInstance().setCookie(AppConfig.WEB_DOMAIN, "telbetra_logininfo=" + LOGIN_CODE);
        tap(root.findViewById(R.id.btn_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", text(confirm.getWindow().getDecorView(), R.id.confirm_msg));
        tap(confirm.findViewById(R.id.btnConfirm));
        assertTrue(activity.isFinishing());
        assertEquals("已经退出登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("", UsrCacheManager.getUserId(context));
        assertEquals("", UsrCacheManager.getMobilecode(context));
        assertEquals("", UsrCacheManager.getNickname(context));
        assertNull(CookieManager.getInstance().getCookie(AppConfig.WEB_DOMAIN));
    }

    @Test
    public void nicknameLengthRules() {
        signIn();
        Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        String chars = "一二三四五六七八九十abcdefghijklmnopqrstu"; // 31
        tap(root.findViewById(R.id.rl_user_name));
        EditText input = popup().findViewById(R.id.inputNickname);
        input.setText("");
        tap(popup().findViewById(R.id.btnNicknameConfirm));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        input.setText(chars);
        tap(popup().findViewById(R.id.btnNicknameConfirm));
        assertEquals("昵称输入过长", ShadowToast.getTextOfLatestToast());
        // A refused nickname leaves the popup open and the name row unchanged. With no nickname
        // set, the row shows the masked phone.
        assertTrue(latestPopup().isShowing());
        assertEquals("138****8000", text(root, R.id.txtInformationName));

        for (int length : new int[]{16, 30}) {
            // A 16-character name shows in full. A 30-character name is accepted but shown and
            // stored as its first 15 characters plus three dots, 18 in all; the 31-character name
            // above was refused.
            String shown = length > 16 ? chars.substring(0, 15) + "..." : chars.substring(0, length);
            tap(root.findViewById(R.id.rl_user_name));
            ((EditText) popup().findViewById(R.id.inputNickname)).setText(chars.substring(0, length));
            tap(popup().findViewById(R.id.btnNicknameConfirm));
            assertEquals(shown, text(root, R.id.txtInformationName));
            idleUntil(() -> shown.equals(UsrCacheManager.getNickname(context)));
            assertEquals(shown, serverUser().get("nickname").getAsString());
        }
    }

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndSaved() throws IOException {
        signIn();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        tap(activity.findViewById(R.id.rl_user_head));
        assertEquals("修改账户头像", text(popup(), R.id.txtPopTitle));
        tap(popup().findViewById(R.id.txtBDpz));
        // The album choice starts ACTION_PICK for a result, and the reply hands back a content URI
        // of an image.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("content://media/external/images/media/7", crop.getDataString());
        // The crop intent names an output file Uri, and no crop activity runs under Robolectric.
        // The test therefore creates the directory and writes a 150 by 150 JPEG there before
        // returning RESULT_OK with no data.
        File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        // The upload counts as finished once the cached picture becomes a URL on the loopback
        // server. By then the server holds exactly one image.
        idleUntil(() -> UsrCacheManager.getPicture(context).startsWith("http://127.0.0.1"));
        assertEquals(UsrCacheManager.getPicture(context), serverUser().get("picture").getAsString());
        Map<String, byte[]> images = serverState("images");
        assertEquals(1, images.size());
        assertFalse(activity.isFinishing());
    }

    static View popup() {
        return latestPopup().getContentView();
    }

    static android.widget.PopupWindow latestPopup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private JsonObject serverUser() {
        Map<String, JsonObject> users = serverState("users");
        return users.get(USER_ID);
    }
}
