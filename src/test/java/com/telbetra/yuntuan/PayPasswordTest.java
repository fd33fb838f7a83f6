/*
 * Drives the pay-password screens against the test server: SetPwdActivity sets a first password
 * and UpdatePwdActivity changes it, and both need an SMS code fetched by sendCode. A test signs
 * in, puts the code and both passwords in through fill, and taps the button. It then checks the
 * toast and the paypassword property of the signed-in user's JsonObject in the server's "users"
 * state. refusals walks a table of bad inputs on one screen and reads the alert each click raises.
 * The last test destroys the change screen and checks that nothing is left scheduled on the main
 * looper.
 */
package com.telbetra.yuntuan;

import static com.telbetra.yuntuan.MeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telbetra.yuntuan.activity.SetPwdActivity;
import com.telbetra.yuntuan.activity.UpdatePwdActivity;
import com.telbetra.yuntuan.activity.UserInfoActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Setting and changing the pay password with an SMS code. */
public class PayPasswordTest extends AppTestBase {

    /**
     * After a successful set, the info screen masks the stored password as six asterisks, and the
     * same row then opens the change screen instead of the set screen.
     */
    @Test
    public void setPayPasswordThenRowLeadsToChange() {
        signIn();
        Activity set = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        fill(set, sendCode(set), R.id.txtPassword, "abc123", R.id.txtPassword2, "abc123");
        tap(set.findViewById(R.id.btnSet));
        idleUntil(set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", user().get("paypassword").getAsString());

        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idleUntil(() -> "******".equals(text(info.getWindow().getDecorView(), R.id.txtSetPwd)));
        tap(info.findViewById(R.id.rl_user_pwd));
        assertEquals(UpdatePwdActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePayPassword() {
        signIn();
        user().addProperty("paypassword", "abc123");
        Activity change = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        assertEquals("138****8000", text(change.getWindow().getDecorView(), R.id.mobileNumber));
        View reset = change.findViewById(R.id.btnResetPswd);
        fill(change, sendCode(change), R.id.newPassword1, "xyz789", R.id.newPassword2, "xyz789");
        // Advances the main looper 600 ms so scheduled work on the change screen can enable the
        // button from the filled fields before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(reset.isEnabled());
        tap(reset);
        idleUntil(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("xyz789", user().get("paypassword").getAsString());
    }

    @Test
    public void badCodeOrMismatchIsRefused() {
        signIn();
        Activity set = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        refusals(set, R.id.txtPassword, R.id.txtPassword2, R.id.btnSet);
        // the change screen keeps its button off until code and passwords are well-formed
        Activity change = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        View reset = change.findViewById(R.id.btnResetPswd);
        // A five-digit code and a six-character code containing a letter both keep the button
        // disabled, even with matching well-formed passwords.
        for (String code : new String[]{"12345", "12a456"}) {
            fill(change, code, R.id.newPassword1, "abc123", R.id.newPassword2, "abc123");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertFalse(reset.isEnabled());
        }
        fill(change, "123456", R.id.newPassword1, "abc123", R.id.newPassword2, "abc124");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(reset);
        assertEquals("两次输入的密码不相同！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alert_msg));

        // a well-formed code the server never sent
        fill(change, "123456", R.id.newPassword1, "abc123", R.id.newPassword2, "abc123");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(reset);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The failed code check shows an error mark. Editing the code hides it again, the screen
        // stays open, and the stored password is still empty.
        View mark = change.findViewById(R.id.imgError);
        assertEquals(View.VISIBLE, mark.getVisibility());
        ((EditText) change.findViewById(R.id.verifyCode)).setText("12345");
        assertEquals(View.GONE, mark.getVisibility());
        assertFalse(change.isFinishing());
        assertEquals("", user().get("paypassword").getAsString());
    }

    @Test
    public void leftChangeScreenStopsItsButtonPolling() {
        signIn();
        Robolectric.buildActivity(UpdatePwdActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A zero next-task time means nothing remains queued on the main looper, so a repeating
        // callback left running after destroy would fail here.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private static void refusals(Activity screen, int password1, int password2, int button) {
        // Each row holds the code, first password, second password and expected alert text. The
        // rows follow the screen's order of checks so each breaks one rule: empty code, five-digit
        // code, empty first password, five-character password, empty second password, then a
        // mismatch.
        String[][] cases = {{"", "abc123", "abc123", "请填写验证码！"}, {"12345", "abc123", "abc123", "验证码格式不正确！"},
                {"123456", "", "abc123", "请填写密码！"}, {"123456", "abc12", "abc12", "密码格式不正确，应为6-20位字符，不含空格。"},
                {"123456", "abc123", "", "请填写密码！"}, {"123456", "abc123", "abc124", "两次输入的密码不相同！"}};
        for (String[] c : cases) {
            fill(screen, c[0], password1, c[1], password2, c[2]);
            screen.findViewById(button).performClick();
            View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The failure message joins the row with slashes so it names the failing case.
            assertEquals(String.join("/", c), c[3], text(alert, R.id.alert_msg));
        }
    }

    private String sendCode(Activity screen) {
        TextView send = screen.findViewById(R.id.btnSendVerifyCode);
        tap(send);
        // Waits for the button text that reports the code as sent, so the server holds the code
        // before it is read back.
        idleUntil(() -> "验证码已发".equals(send.getText().toString()));
        Map<String, String> codes = serverState("codes");
        // The set screen and the change screen both find their code under this same
        // "|changepassword" key.
        return codes.get(PHONE + "|changepassword");
    }

    private static void fill(Activity screen, String code, int password1, String p1, int password2, String p2) {
        ((EditText) screen.findViewById(R.id.verifyCode)).setText(code);
        ((EditText) screen.findViewById(password1)).setText(p1);
        ((EditText) screen.findViewById(password2)).setText(p2);
    }

    private JsonObject user() {
        Map<String, JsonObject> users = serverState("users");
        return users.get(USER_ID);
    }
}
