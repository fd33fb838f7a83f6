/*
 * Logs in or registers with a mobile number and an SMS or voice code. getCode asks for a code and
 * starts a countdown that keeps the send button disabled. login sends the number and code, caches
 * the user id, login code and number, then getUserInfo loads the profile into UsrCacheManager.
 * loginDone returns RESULT_OK and finishes whether or not the profile load succeeds.
 */
package com.telbetra.yuntuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.account.GetCodeParam;
import com.telbetra.yuntuan.model.param.account.GetCodeReturn;
import com.telbetra.yuntuan.model.param.account.RegisterParam;
import com.telbetra.yuntuan.model.param.account.RegisterReturn_1;
import com.telbetra.yuntuan.model.param.account.UserInfoReturn;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.BaseActivity;

/**
 * 登录/注册 界面：手机号 + 短信验证码，未注册的号码登录时即注册
 */
public class LoginActivity extends BaseActivity {
    /**
     * Accepts 11 characters: a leading 1, one character from the bracket set, then nine digits.
     */
    private static final String MOBILE_REGEXP = "^1[3|4|5|7|8][0-9]{9}$";

    private Activity act;
    private EditText mobileNumber;
    private EditText verifyCode;
    private Button btnSendVerifyCode;
    private Button btnLogin;

    //倒计时起始值, 与 SetPwdActivity 相同
    private int resendVCCount = 60;
    //登录成功的手机号
    private String regMobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        act = this;
        titleBar.setCenterTitle("登录");
        mobileNumber = (EditText) findViewById(R.id.mobileNumber);
        verifyCode = (EditText) findViewById(R.id.verifyCode);
        btnSendVerifyCode = (Button) findViewById(R.id.btnSendVerifyCode);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        btnSendVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * 检查手机号, 不合格时提示并返回 null
     */
    private String checkedMobile() {
        // Surrounding spaces are trimmed before the empty and format checks, so "  " counts as
        // empty.
        String mobile = mobileNumber.getText().toString().trim();
        if (mobile.length() == 0) {
            YCO._TOAST(act, "请填写手机号码！");
            return null;
        } else if (!YCO.MatchRegExp(mobile, MOBILE_REGEXP)) {
            YCO._TOAST(act, "手机号码格式不正确！");
            return null;
        }
        return mobile;
    }

    /**
     * 发送登录验证码
     */
    public void getCode() {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        //发送及倒计时期间禁止重复点击
        btnSendVerifyCode.setEnabled(false);
        // The button stays disabled from here until an error or the end of the countdown enables
        // it again.
        btnSendVerifyCode.setText("正在发送…");
        GetCodeParam gcp = new GetCodeParam();
        gcp.setMobile(mobile);
        gcp.setSendtype("reglogin");
        LocalAPI.account_getcode(act, gcp, new APICallBack<GetCodeReturn>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                // On failure the button is restored at once so the user can retry without waiting.
                btnSendVerifyCode.setEnabled(true);
                btnSendVerifyCode.setTextColor(getResources().getColor(R.color.home_bar_text_push));
                btnSendVerifyCode.setText("发送验证码");
                YCO._TOAST(act, msg);
            }

            @Override
            public void success(GetCodeReturn getCodeReturn) {
                if (getCodeReturn != null) {
                    // The first countdown tick runs about 2 seconds after success: one second for
                    // this post, plus one more before resendVerifyCode60SecCount's own first tick.
                    btnSendVerifyCode.setText("验证码已发");
                    //开始60秒计时
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resendVerifyCode60SecCount();
                        }
                    }, 1000);
                    // A "voice" result means the code comes by phone call, so the user is told
                    // which number will call. Any other value, null included, gets no alert.
                    if (StrUtil.null2Str(getCodeReturn.getTypes()).equals("voice")) {
                        showAlert("稍后，您将接到电话语音验证码，致电号码为" + AppConfig.VOICE_PHONE + "。");
                    }
                }
            }
        });
    }

    /**
     * 倒计时程序
     */
    public void resendVerifyCode60SecCount() {
        // Each tick posts the next one a second later. Trace: the count goes 60 to 59 ("59秒后重发"),
        // then down to 0, and on the next tick reaches -1, which restores the button. That makes
        // 61 ticks in all.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resendVCCount--;
                if (resendVCCount < 0) {
                    btnSendVerifyCode.setEnabled(true);
                    btnSendVerifyCode.setText("发送验证码");
                    btnSendVerifyCode.setTextColor(getResources().getColor(R.color.home_bar_text_push));
                    // Resetting to 60 lets the next getCode start a full countdown again.
                    resendVCCount = 60;
                } else {
                    btnSendVerifyCode.setText(resendVCCount + "秒后重发");
                    resendVerifyCode60SecCount();
                }
            }
        }, 1000);
    }

    /**
     * 登录(user.reglogin), 成功后取会员资料
     */
    public void login() {
        // The number is checked again here because it may have been edited after the code was
        // sent.
        final String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        String code = verifyCode.getText().toString().trim();
        if (code.length() == 0) {
            YCO._TOAST(act, "请填写验证码！");
            return;
        } else if (!YCO.MatchRegExp(code, "^[0-9]{6}$")) {
            YCO._TOAST(act, "验证码格式不正确！");
            return;
        }
        // The progress dialog covers both requests. It is closed on login failure, or later inside
        // getUserInfo.
        showProgress();
        RegisterParam param = new RegisterParam();
        param.setMobile(mobile);
        param.setCode(code);
        LocalAPI.account_register_1(act, param, new APICallBack<RegisterReturn_1>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                closeProgress();
                YCO._TOAST(act, msg);
            }

            @Override
            public void success(RegisterReturn_1 result) {
                // A reply without a user id is treated as a failed login even though the request
                // itself succeeded.
                if (result == null || StrUtil.null2Str(result.getUserid()).equals("")) {
                    closeProgress();
                    YCO._TOAST(act, "登录失败");
                    return;
                }
                // These values must be cached before getUserInfo, because the server identifies
                // the user by the stored login code.
                UsrCacheManager.setUserId(act, result.getUserid());
                //登录码, 之后的请求以它作为 mobilecode
                UsrCacheManager.setMobilecode(act, result.getMobilecode());
                UsrCacheManager.setMobile(act, mobile);
                // Kept in a field so that getUserInfo can read it after this callback returns.
                regMobile = mobile;
                getUserInfo();
            }
        });
    }

    /**
     * 取会员资料存入本地, 然后关闭页面
     */
    private void getUserInfo() {
        RegisterParam param = new RegisterParam();
        param.setMobile(regMobile);
        LocalAPI.user_getuserinfo(act, param, new APICallBack<UserInfoReturn>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                closeProgress();
                //已登录, 资料在个人中心刷新时再取
                YCO._TOAST(act, msg);
                // Once the user id and login code are saved, the user is logged in, so a failed
                // profile load still finishes with RESULT_OK.
                loginDone();
            }

            @Override
            public void success(UserInfoReturn info) {
                closeProgress();
                if (info != null) {
                    // The mobile number from login is kept unless the server returns a non-empty
                    // one.
                    if (!StrUtil.null2Str(info.getMobile()).equals("")) {
                        UsrCacheManager.setMobile(act, info.getMobile());
                    }
                    // These fields are written as received, so null values from the server are
                    // passed to the cache as they are.
                    UsrCacheManager.setNickname(act, info.getNickname());
                    UsrCacheManager.setPicture(act, info.getPicture());
                    UsrCacheManager.setGender(act, info.getGender());
                    UsrCacheManager.setBirthday(act, info.getBirthday());
                    UsrCacheManager.setMoney(act, info.getMoney());
                    UsrCacheManager.setScore(act, info.getScore());
                }
                YCO._TOAST(act, "登录成功");
                loginDone();
            }
        });
    }

    private void loginDone() {
        // Lets the caller's onActivityResult tell a completed login from the user backing out.
        setResult(RESULT_OK);
        finish();
    }
}
