/*
 * Drives the SMS login screen against the backend from AppTestBase. The first test requests a
 * code, reads it from the server's "codes" map and logs in, then checks the cached profile and the
 * resend countdown. The second shows that badly formed input is refused locally with a toast,
 * while a well-formed code the server never issued is refused by the server.
 */
package com.telbetra.yuntuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.telbetra.yuntuan.activity.LoginActivity;
import com.telbetra.yuntuan.manager.UsrCacheManager;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void smsCodeLogsInAndCachesProfile() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button send = activity.findViewById(R.id.btnSendVerifyCode);
        ((EditText) activity.findViewById(R.id.mobileNumber)).setText(PHONE);
        send.performClick();
        // The button text changes only after the server reply is handled, which is why the test
        // idles for it.
        idleUntil(() -> "验证码已发".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        // Codes are kept under "phone|purpose"; login uses the "reglogin" purpose.
        Map<String, String> codes = serverState("codes");
        ((EditText) activity.findViewById(R.id.verifyCode)).setText(codes.get(PHONE + "|reglogin"));

        activity.findViewById(R.id.btnLogin).performClick();
        idleUntil(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Login fills UsrCacheManager with the id and login code plus the profile fields the
        // server returns.
        assertEquals(USER_ID, UsrCacheManager.getUserId(context));
        assertEquals(LOGIN_CODE, UsrCacheManager.getMobilecode(context));
        assertEquals("云团小李", UsrCacheManager.getNickname(context));
        assertEquals("1", UsrCacheManager.getGender(context));
        assertEquals("631123200", UsrCacheManager.getBirthday(context));

        // the resend countdown ends after a minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(send.getText().toString().endsWith("秒后重发"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void badPhoneOrCodeIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.mobileNumber);
        EditText code = activity.findViewById(R.id.verifyCode);
        // Each case is phone, code and expected toast. The phone is checked before the code, so a
        // bad phone is reported even with a valid code.
        String[][] cases = {{"", "123456", "请填写手机号码！"}, {"12800138000", "123456", "手机号码格式不正确！"},
                {"1380013800", "123456", "手机号码格式不正确！"}, {PHONE, "", "请填写验证码！"},
                {PHONE, "12345", "验证码格式不正确！"}, {PHONE, "12a456", "验证码格式不正确！"}};
        for (String[] c : cases) {
            phone.setText(c[0]);
            code.setText(c[1]);
            activity.findViewById(R.id.btnLogin).performClick();
            // The inputs go in the failure message, so a failing case names itself.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        phone.setText("12800138000");
        activity.findViewById(R.id.btnSendVerifyCode).performClick();
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        // A refused phone must not start the countdown, so the send button stays enabled.
        assertTrue(activity.findViewById(R.id.btnSendVerifyCode).isEnabled());

        // a well-formed code the server never sent
        phone.setText(PHONE);
        code.setText("000000");
        activity.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A failed login leaves no user id in the cache; here it reads as the empty string.
        assertEquals("", UsrCacheManager.getUserId(context));
    }
}
