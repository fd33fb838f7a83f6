/*
 * Resets a password using an SMS or voice code sent to the cached user's mobile number. onCreate
 * binds the views and calls initUi, which masks the number, creates the shared alert and progress
 * dialogs, and starts a 500 ms polling loop that enables or disables both buttons from the current
 * input. Tapping the send button runs getCode, which requests a code and, on success, starts a
 * once-per-second countdown. on60SecCount keeps the send button disabled until the countdown or an
 * error clears it. DoResetPassword checks the inputs in order, submits them, and finishes the
 * activity when the server reports success.
 */
package com.telbetra.yuntuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.account.GetCodeParam;
import com.telbetra.yuntuan.model.param.account.GetCodeReturn;
import com.telbetra.yuntuan.model.param.account.RepayPasswordParam;
import com.telbetra.yuntuan.model.param.account.RepayPasswordReturn_3;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.BaseActivity;
import com.telbetra.yuntuan.weight.CustomDialog;
import com.telbetra.yuntuan.weight.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UpdatePwdActivity extends BaseActivity {

    @Bind(R.id.mobileNumber)
    TextView mobileNumber;
    @Bind(R.id.verifyCode)
    EditText verifyCode;
    @Bind(R.id.imgError)
    ImageView imgError;
    @Bind(R.id.newPassword1)
    EditText newPassword1;
    @Bind(R.id.newPassword2)
    EditText newPassword2;
    @Bind(R.id.btnSendVerifyCode)
    Button btnSendVerifyCode;
    @Bind(R.id.btnResetPswd)
    Button btnResetPswd;
    @Bind(R.id.outer_layout)
    LinearLayout outerLayout;


    /**
     * Static reference to the latest instance. It is set in onCreate before initUi, because initUi
     * and the callbacks use it as their context.
     */
    public static Activity act;

    /**
     * True from the moment a code is requested until the countdown ends or the request fails;
     * while it is set, the polling loop keeps the send button disabled.
     */
    private Boolean on60SecCount = false;
    private Boolean vcSent = false;
    /**
     * Seconds left before another code may be requested; each tick lowers it, and it is reset to
     * 60 once it drops below zero.
     */
    private int resendVCCount = 60;
    private Boolean onRegistering = false;

    /**
     * Static dialogs shared across instances; initUi replaces them each time the activity is
     * created.
     */
    private static CustomDialog alert;
    private static CustomProgressDialog progress;

    /**
     * Last values checked by DoResetPassword; the request sends regVC, while the passwords are
     * read again from the fields.
     */
    private String regMobile = "";
    private String regVC = "";
    private String regPassword1 = "";
    private String regPassword2 = "";

    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        titleBar.setCenterTitle("重置密码");
        act = this;
        initUi();
    }

    void initUi() {

        ArrayList<View> views = new ArrayList<View>();
        views.add(btnSendVerifyCode);
        views.add(btnResetPswd);
        YCO.HideInputWhenTouchNoneEdit(this,views);

        MobileInputListening();

        mobile = UsrCacheManager.getMobile(act);
        // Keeps characters 0–2 and 7 onward and masks the four in between; for example,
        // 13812345678 becomes 138****5678.
        String hideNum = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        mobileNumber.setText(hideNum);

        alert = CustomDialog.createAlertDialog(this);
        progress = CustomProgressDialog.createDialog(act);

        // Replaces the title set in onCreate, so this is the one that is shown.
        titleBar.setCenterTitle("重置支付密码");

        verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the error icon once the code is edited below six characters, so an icon
                // shown after a failed reset goes away while the user corrects the code.
                if (s.length() < 6)
                    imgError.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.btnSendVerifyCode)
    public void onClick() {
        getCode();
    }

    private void getCode() {

        // Set before the request, so the polling loop disables the send button within 500 ms even
        // while the request is still in flight.
        on60SecCount = true;
        btnSendVerifyCode.setText("正在发送…");
        final GetCodeParam gcp = new GetCodeParam();
        gcp.setMobile(UsrCacheManager.getMobile(act));
        gcp.setRandom(AES.getRandomStr());
        gcp.setMobilecode(YCO.UUID(act));
        gcp.setSendtype("changepassword");
        LocalAPI.account_getcode(act, gcp, new APICallBack<GetCodeReturn>() {

            @Override
            public void error(String msg) {
                super.error(msg);
                on60SecCount = false;
                // Restores the button so the user can try again at once; clearing on60SecCount
                // lets the polling loop keep it enabled.
                btnSendVerifyCode.setEnabled(true);
                btnSendVerifyCode.setTextColor(getResources().getColor(R.color.home_bar_text_push));
                btnSendVerifyCode.setText("发送验证码");
                alert.setAlertMessage(msg);
                alert.show();
            }

            @Override
            public void success(GetCodeReturn getCodeReturn) {

                if (getCodeReturn != null) {
                    btnSendVerifyCode.setText("验证码已发");
                    vcSent = true;
                    // Waits one second before starting the countdown; together with the
                    // countdown's own one-second delay, the first number, 59, appears about two
                    // seconds after success.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            resendVerifyCode60SecCount();
                        }
                    }, 1000);

                    // 如果是语音验证码
                    if (StrUtil.null2Str(getCodeReturn.getTypes())
                            .equals("voice")) {
                        alert.setAlertMessage(
                                "稍后，您将接到电话语音验证码，致电号码为"
                                        + AppConfig.VOICE_PHONE + "。")
                                .show();
                        // Closes the voice-call notice automatically after six seconds.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                alert.dismiss();
                            }
                        }, 6000);
                    }
                }
            }
        });
    }

    /**
     * Each call posts one tick a second later, and each tick either calls this again or ends the
     * countdown. Trace: on the first tick 60 becomes 59 and is shown. The tick that shows 0 is
     * followed by one that reaches -1, which re-enables the button, restores its label and color,
     * and resets the counter to 60 for the next request.
     */
    private void resendVerifyCode60SecCount() {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                resendVCCount--;
                if (resendVCCount < 0) {
                    on60SecCount = false;
                    btnSendVerifyCode.setEnabled(true);
                    btnSendVerifyCode.setText("发送验证码");
                    btnSendVerifyCode.setTextColor(getResources().getColor(R.color.home_bar_text_push));
                    resendVCCount = 60;

                } else {
                    btnSendVerifyCode.setText(resendVCCount + "秒后重发");
                    resendVerifyCode60SecCount();

                }
            }
        }, 1000);
    }

    /**
     * Runs the checks in order and stops at the first failure with an alert: network, cached
     * mobile number, a six-digit code, a 6–20 character password without spaces, and a matching
     * confirmation. Only when every check passes does it show the progress dialog and send the
     * request.
     */
    public void DoResetPassword(View v) {

        // Network type 0 aborts with a toast; type 2 only warns about a slow connection and
        // carries on.
        if (YCO.NetworkType(act) == 0) {
            YCO._TOAST(getBaseContext(),
                    "网络不可用，无法连接服务器", Toast.LENGTH_LONG);
            return;

        } else if (YCO.NetworkType(act) == 2) {
            YCO._TOAST(getBaseContext(),
                    "网络连接速度较慢，请耐心等候…", Toast.LENGTH_LONG);
        }

        // The number comes from the user cache, not from an input field, so these two alerts
        // report a problem with the stored number.
        regMobile = UsrCacheManager.getMobile(act);
        if (regMobile.length() == 0) {
            alert.setAlertMessage("请填写手机号码！").show();
            return;
        } else if (!YCO.MatchRegExp(regMobile, "^1[3|4|5|7|8][0-9]{9}$")) {
            alert.setAlertMessage("手机号码格式不正确！").show();
            return;
        }

        regVC = verifyCode.getText().toString();
        if (regVC.length() == 0) {
            alert.setAlertMessage("请填写验证码！").show();
            return;
        } else if (!YCO.MatchRegExp(regVC, "^[0-9]{6}$")) {
            alert.setAlertMessage("验证码格式不正确！").show();
            return;
        }

        regPassword1 = newPassword1.getText().toString();
        if (regPassword1.length() == 0) {
            alert.setAlertMessage("请填写密码！").show();
            return;
        } else if (regPassword1.length() < 6 || regPassword1.length() > 20
                || regPassword1.indexOf(" ") != -1) {
            alert.setAlertMessage(
                    "密码格式不正确，应为6-20位字符，不含空格。")
                    .show();
            return;
        }

        regPassword2 = newPassword2.getText().toString();
        if (regPassword2.length() == 0) {
            alert.setAlertMessage("请填写密码！").show();
            return;

        } else if (!regPassword2.equals(regPassword1)) {
            alert.setAlertMessage("两次输入的密码不相同！").show();
            return;
        }

        YCO.addNoResponse(act, btnResetPswd, 1000);
        progress.show();

        RepayPasswordParam resetPwdParam = new RepayPasswordParam();
        resetPwdParam.setMobilecode(YCO.UUID(act));
        resetPwdParam.setRandom(AES.getRandomStr());
        resetPwdParam.setCode(regVC);
        // The password fields are read again here; they hold the same text that was just checked,
        // since nothing runs between the checks and this point.
        resetPwdParam.setPaypassword(newPassword1.getText().toString());
        resetPwdParam.setRepaypassword(newPassword2.getText().toString());
        resetPwdParam.setUserid(UsrCacheManager.getUserId(act));
        resetPwdParam.setMobile(UsrCacheManager.getMobile(act));

        LocalAPI.account_repaypassword_3(act, resetPwdParam,
                new APICallBack<RepayPasswordReturn_3>() {

                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        // On failure, the progress dialog closes and the error icon appears beside
                        // the code; the icon stays until the code is edited below six characters.
                        YCO._TOAST(act, msg);
                        progress.dismiss();
                        imgError.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void success(RepayPasswordReturn_3 resetPwdReturn) {
                        progress.dismiss();
                        // A false status only closes the progress dialog and leaves the screen
                        // open with no message.
                        if (resetPwdReturn.isStatus()) {
                            Toast.makeText(act, "修改成功", Toast.LENGTH_SHORT)
                                    .show();
                            finish();
                        }
                    }
                });
    }

    /**
     * 返回登录页
     */
    public void BackToLogin(View v) {
        // Sends a back key press and release through normal key dispatch; Activity handles the
        // key-up by calling onBackPressed.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Override
    public void onBackPressed() {
        // Closes the progress dialog before finishing, so it is not left showing over a finishing
        // activity.
        progress.dismiss();
        finish();
        super.onBackPressed();
    }

    /**
     * Recomputes both buttons' enabled state every 500 ms. It reschedules itself until the
     * activity is destroyed.
     */
    private void MobileInputListening() {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Ends the loop once the activity is destroyed; without this check, each tick
                // would keep rescheduling itself and reading the views.
                if (isDestroyed()) {
                    return;
                }

                String mob = UsrCacheManager.getMobile(act);
                String vc = verifyCode.getText().toString();
                String pswd1 = newPassword1.getText().toString();
                String pswd2 = newPassword2.getText().toString();

                // The send button needs a valid cached number and no running countdown or pending
                // code request.
                if (YCO.MatchRegExp(mob, "^1[3|4|5|7|8][0-9]{9}$") && (!on60SecCount)) {
                    btnSendVerifyCode.setEnabled(true);
                } else {
                    btnSendVerifyCode.setEnabled(false);
                }

                // Enables reset only when every field passes the same rules DoResetPassword
                // checks, except that the two passwords need not match yet; a mismatch is reported
                // when the reset runs.
                if (YCO.MatchRegExp(mob, "^1[3|4|5|7|8][0-9]{9}$") &&
                        YCO.MatchRegExp(vc, "^[0-9]{6}$") &&
                        (pswd1.length() >= 6 && pswd1.length() <= 20 && pswd1.indexOf(" ") == -1) &&
                        (pswd2.length() >= 6 && pswd2.length() <= 20 && pswd2.indexOf(" ") == -1) &&
                        (!onRegistering)) {

                    btnResetPswd.setEnabled(true);
                } else {
                    btnResetPswd.setEnabled(false);
                }

                // Schedules the next check 500 ms later, which keeps the loop going until the
                // destroyed check ends it.
                MobileInputListening();
            }
        }, 500);

    }
}
