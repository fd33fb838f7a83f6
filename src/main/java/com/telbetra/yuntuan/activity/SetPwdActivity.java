/*
 * Screen for setting the payment password with a verification code. onCreate inflates the layout,
 * binds the views and wires two buttons. The send button calls getCode, which requests a code and,
 * on success, starts a countdown that lowers resendVCCount once a second and then re-enables the
 * button. The set button calls setPwd, which checks the code and both password fields in order and
 * only then submits them, closing the screen when the server reports success. The countdown fields
 * are shared between getCode and the handler callbacks.
 */
package com.telbetra.yuntuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.telbetra.yuntuan.sys.Usr;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付密码设置 界面
 */
public class SetPwdActivity extends BaseActivity {
    /**
     * Held so the anonymous callbacks can pass this activity as a Context; it is set in initView,
     * so no request may be made before that runs.
     */
    private Activity act;
    @Bind(R.id.mobileNumber)
    TextView mobileNumber;
    @Bind(R.id.verifyCode)
    EditText verifyCode;
    @Bind(R.id.imgError)
    ImageView imgError;
    @Bind(R.id.btnSendVerifyCode)
    Button btnSendVerifyCode1;
    @Bind(R.id.txtPassword)
    EditText txtPassword;
    @Bind(R.id.txtPassword2)
    EditText txtPassword2;
    @Bind(R.id.btnSet)
    Button btnSet;
    @Bind(R.id.outer_layout)
    LinearLayout outerLayout;

    //自动获取验证码计数
    private Boolean on60SecCount = false;
    //自动获取验证码发送情况
    private Boolean vcSent = false;
    /**
     * Seconds left before the code can be resent; it counts down from 60 and is put back to 60
     * when the countdown ends.
     */
    private int resendVCCount = 60;
    //自动获取验证码结束
    //标识当前是否处于注册状态
    private Boolean onRegistering = false;
    //记录当前用户手机号
    private String regMobile = "";
    //用来存储当前的验证码
    private String regVC = "";
    //用来存储第一次密码
    private String regPassword1 = "";
    //用来存储第二次密码
    private String regPassword2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        // Must come after setContentView, since binding looks the views up in the inflated layout;
        // the listeners in initView rely on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化控件设置监听事件
     */
    public void initView() {
        act = this;
        titleBar.setCenterTitle("设置支付密码");

        //设置密码按钮点击事件
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwd();
            }
        });

        //发送验证码按钮点击事件
        btnSendVerifyCode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    /**
     * 获取验证码方法   点击发送验证码时调用此方法
     */
    public void getCode() {
        // Disabling the button here stops a second request while this one is pending; only the
        // error callback or the end of the countdown enables it again.
        on60SecCount = true;
        //发送及倒计时期间禁止重复点击
        btnSendVerifyCode1.setEnabled(false);
        btnSendVerifyCode1.setText("正在发送…");
        //实例化getcode参数
        GetCodeParam gcp = new GetCodeParam();
        gcp.setMobile(UsrCacheManager.getMobile(act));
        gcp.setRandom(AES.getRandomStr());
        gcp.setMobilecode(YCO.UUID(act));
        gcp.setSendtype("changepassword");
        //调用网络访问类 发送验证码请求   注意怕获取验证码类型不同 发送验证码请求类型也随之改变
        LocalAPI.account_getcode(act, gcp, new APICallBack<GetCodeReturn>() {
            @Override
            public void error(String msg) {
                super.error(msg); //super.error完成提示
                //当请求处于失败状态时  回调此方法    将开始发送验证码状态改回为未发送
                on60SecCount = false;
                //将发送验证码按钮设置为可点击状态
                btnSendVerifyCode1.setEnabled(true);
                //将发送验证码按钮文字颜色恢复为push色值
                btnSendVerifyCode1.setTextColor(getResources().getColor(R.color.home_bar_text_push));
                btnSendVerifyCode1.setText("发送验证码");
                showAlert(msg);
            }

            @Override
            public void success(GetCodeReturn getCodeReturn) {
                //当请求结束时  回调此方法   验证码状态改为开始计时
                if (getCodeReturn != null) {
                    // A null reply leaves the button disabled and showing the sending text, since
                    // only the error path and the countdown enable it again.
                    btnSendVerifyCode1.setText("验证码已发");
                    vcSent = true;
                    //开始60秒计时
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resendVerifyCode60SecCount();
                        }
                    }, 1000);
                    if (StrUtil.null2Str(getCodeReturn.getTypes()).equals("voice")) {
                        //如果返回类型为voice 接电话语音  提示页面
                        showAlert("稍后，您将接到电话语音验证码，致电号码为" + AppConfig.VOICE_PHONE + "。");
                        // The voice prompt is dismissed on its own 6000 ms after being shown.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                //显示6秒后 自动关闭
                                SetPwdActivity.this.closeAlert();
                            }
                        }, 6000);
                    }
                }
            }
        });
    }

    /**
     * 倒计时程序
     */
    public void resendVerifyCode60SecCount() {
        // Each run posts one delayed tick, which calls this method again unless the count has run
        // out. Starting at 60, the ticks show 59, 58 … 0; the next tick takes the count to -1,
        // restores the button and resets the count to 60, giving 61 ticks in all.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resendVCCount--;
                if (resendVCCount < 0) {
                    on60SecCount = false;
                    btnSendVerifyCode1.setEnabled(true);
                    btnSendVerifyCode1.setText("发送验证码");
                    btnSendVerifyCode1.setTextColor(getResources().getColor(R.color.home_bar_text_push));
                    resendVCCount = 60;
                } else {
                    btnSendVerifyCode1.setText(resendVCCount + "秒后重发");
                    resendVerifyCode60SecCount();
                }
            }
        }, 1000);
    }

    /**
     * 设置支付密码
     */
    public void setPwd() {
        // Checks run in a fixed order and stop at the first failure, each with its own alert:
        // empty code, code format, empty password, password format, empty confirmation, mismatch.
        regVC = verifyCode.getText().toString();
        if (regVC.length() == 0) {
            showAlert("请填写验证码！");
        } else if (!YCO.MatchRegExp(regVC, "^[0-9]{6}$")) {
            showAlert("验证码格式不正确！");
        } else {
            String regPassword1 = txtPassword.getText().toString();
            if (regPassword1.length() == 0) {
                showAlert("请填写密码！");
            } else if (regPassword1.length() < 6 || regPassword1.length() > 20 || regPassword1.indexOf(" ") != -1) {
                showAlert("密码格式不正确，应为6-20位字符，不含空格。");
            } else {
                String regPassword2 = txtPassword2.getText().toString();
                if (regPassword2.length() == 0) {
                    showAlert("请填写密码！");
                } else if (!regPassword2.equals(regPassword1)) {
                    showAlert("两次输入的密码不相同！");
                } else {
                    //组装设置支付密码参数
                    RepayPasswordParam resetPwdParam = new RepayPasswordParam();
                    resetPwdParam.setCode(regVC);
                    resetPwdParam.setMobilecode(YCO.UUID(act));
                    resetPwdParam.setRandom(AES.getRandomStr());
                    resetPwdParam.setPaypassword(regPassword1);
                    resetPwdParam.setRepaypassword(regPassword2);
                    // The mobile comes from stored user info here, while getCode took it from
                    // UsrCacheManager.
                    resetPwdParam.setMobile(Usr.GetUserInfo(this,"mobile"));

                    resetPwdParam.setUserid(UsrCacheManager.getUserId(act));


                    LocalAPI.account_repaypassword(act, resetPwdParam, new APICallBack<RepayPasswordReturn_3>() {
                        @Override
                        public void error(String msg) {
                            super.error(msg);
                            Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void success(RepayPasswordReturn_3 resetPwdReturn) {
                            // When status is false nothing is shown and the screen stays open;
                            // only a true status shows the toast and closes it.
                            if (resetPwdReturn.isStatus()){
                                Toast.makeText(act, "设置成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                    }

                    });
                }
            }
        }
    }
}
