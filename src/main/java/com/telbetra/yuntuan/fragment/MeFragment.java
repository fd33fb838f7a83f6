/*
 * Shows the personal-centre tab: profile name, avatar, group-buy count and points, plus rows for
 * account screens, customer service and an update check. Views are bound in onCreateView. onResume
 * and pull-to-refresh both call initUserInfo, which fetches the user centre through LocalAPI and
 * fills the views, or resets them to logged-out defaults on error. Rows that need an account test
 * the cached user id and send logged-out users to LoginActivity instead. The update row reads the
 * installed versionCode, asks the server for the latest APK, and hands a non-null answer to the
 * update plugin's builder.
 */
package com.telbetra.yuntuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.activity.AboutMeActivity;
import com.telbetra.yuntuan.activity.AddressInfoActivity;
import com.telbetra.yuntuan.activity.IntegralInfoActivity;
import com.telbetra.yuntuan.activity.LoginActivity;
import com.telbetra.yuntuan.activity.MyTuanActivity;
import com.telbetra.yuntuan.activity.UserInfoActivity;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.accountinfo.UserCenterParam;
import com.telbetra.yuntuan.model.param.accountinfo.UserCenterReturn;
import com.telbetra.yuntuan.model.param.update.UpdateParam;
import com.telbetra.yuntuan.model.param.update.UpdateReturn;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.update.AllDialogShowStrategy;
import com.telbetra.yuntuan.update.CustomNeedInstallCreator;
import com.telbetra.yuntuan.update.CustomNeedUpdateCreator;
import com.telbetra.yuntuan.utils.GlideCircleTransform;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.BaseFragment;
import com.telbetra.yuntuan.weight.CustomDialog;
import com.lidroid.xutils.util.LogUtils;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.callback.UpdateCheckCB;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateChecker;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

/**
 * 我的
 */
public class MeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.img_user_login)
    ImageView imgUserLogin;
    @Bind(R.id.txtUserName)
    TextView txtUserName;
    @Bind(R.id.linear_login)
    LinearLayout linearLogin;
    @Bind(R.id.txt_tuan_count)
    TextView txtTuanCount;
    @Bind(R.id.linear_tuan_count)
    LinearLayout linearTuanCount;
    @Bind(R.id.txt_integra)
    TextView txtIntegra;
    @Bind(R.id.linear_integral)
    LinearLayout linearIntegral;
    @Bind(R.id.relative_address_info)
    RelativeLayout relativeAddressInfo;
    @Bind(R.id.relative_about_yuntuan)
    RelativeLayout relativeAboutYuntuan;
    @Bind(R.id.relative_contact_service)
    RelativeLayout relativeContactService;

    @Bind(R.id.include_title_txt)
    TextView mTitleTextView;

    @Bind(R.id.BGARefreshLayout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Points from the last successful fetch, passed to the points screen; it stays null until a
     * fetch succeeds.
     */
    private String integral;

    /**
     * Host activity captured in onCreateView; used as context by click handlers and network
     * callbacks.
     */
    private Activity act;

    /**
     * Creates a bare fragment with no arguments bundle; everything is loaded later from the cache
     * and server.
     */
    public static MeFragment instance() {
        return new MeFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_me, null);
        // Binding must come before setText and initRefresh, because every @Bind field is null
        // until then.
        ButterKnife.bind(this, view);
        mTitleTextView.setText("个人中心");
        // act is set before initRefresh, which passes it to the refresh view holder.
        act = getActivity();
        initRefresh();
        return view;
    }

    /**
     * The delegate receives refresh callbacks. The false flag gives no load-more footer, matching
     * onBGARefreshLayoutBeginLoadingMore returning false.
     */
    private void initRefresh() {
        // 为BGARefreshLayout设置代理
        mRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(act, false));
    }

    /**
     * One handler serves all seven rows and dispatches on the clicked view's id.
     */
    @OnClick({R.id.linear_login, R.id.linear_tuan_count, R.id.linear_integral, R.id.relative_address_info, R.id.relative_about_yuntuan, R.id.relative_contact_service, R.id.relative_check_update})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.linear_login:    //登录
                // A user id that is empty after StrUtil.null2Str counts as logged out, so the same
                // tap opens login or the user's profile.
                if (StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    startActivity(new Intent(act, UserInfoActivity.class));
                }
                break;
            case R.id.linear_tuan_count:  //我的团购
                if (StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    startActivity(new Intent(act, MyTuanActivity.class));
                }

                break;
            case R.id.linear_integral:    //我的积分
                if (StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    // integral may still be null if no fetch has succeeded, so the points screen
                    // can receive a null extra.
                    Intent intent = new Intent(getActivity(), IntegralInfoActivity.class);
                    intent.putExtra("integral", integral);
                    startActivity(intent);
                }
                break;
            case R.id.relative_address_info:      //我的地址
                if (StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    startActivity(new Intent(act, AddressInfoActivity.class));
                }
                break;
            case R.id.relative_about_yuntuan:      //关于云团
                startActivity(new Intent(act, AboutMeActivity.class));
                break;
            case R.id.relative_contact_service:     //联系客服
                // The dialog is final so the confirm listener can dismiss it.
                final CustomDialog confirmDialog = CustomDialog.createConfirm(act, "拨打", "取消");
                confirmDialog.setConfirmMessage("是否拨打客服电话400-555-0123");

                // 设置点击事件
                confirmDialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4005550123"));
                        act.startActivity(intent);
                    }
                });
                confirmDialog.show();
                break;
            case R.id.relative_check_update:    //检查更新
                try {
                    // Reads this app's own installed versionCode for the server comparison. If the
                    // package lookup throws, the stack trace is printed and no check is made.
                    PackageManager manager = act.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(act.getPackageName(), 0);
                    int versionCode = info.versionCode;
                    initUpdate(versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }

    }

    /**
     * 检查应用程序更新
     *
     * @param versionCode 当前版本号
     */
    public void initUpdate(int versionCode) {
        // Builds the update request. The mobilecode falls back to YCO.UUID(act) when the cached
        // one is empty, so the request always carries some device code.
        UpdateParam updateParam = new UpdateParam();
        updateParam.setVersion_code(versionCode);
        updateParam.setRandom(AES.getRandomStr());
        if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(act)).equals("")) {
            updateParam.setMobilecode(UsrCacheManager.getMobilecode(act));
        } else {
            updateParam.setMobilecode(YCO.UUID(act));
        }
        // A null result in success is treated as "already the latest version"; any other result
        // starts the update plugin.
        LocalAPI.apk_getLatestApk(act, updateParam, new APICallBack<UpdateReturn>() {

            @Override
            public void error(String msg) {
                // Server or network errors are shown to the user as a short toast with the
                // returned message.
                super.error(msg);
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(final UpdateReturn updateReturn) {
                if (updateReturn != null) {
                    LogUtils.e("update:" + updateReturn);

                    // The checker returns true for every parsed result, so whether an update
                    // exists is decided only by the server returning non-null data.
                    UpdateBuilder.create()
                            .updateChecker(new UpdateChecker() {
                                @Override
                                public boolean check(Update update) {
                                    return true;    //设置检测条件
                                }
                            })
                            .updateDialogCreator(new CustomNeedUpdateCreator())
                            .installDialogCreator(new CustomNeedInstallCreator())
                            .strategy(new AllDialogShowStrategy())
                            .jsonParser(new UpdateParser() {
                                @Override
                                public Update parse(String response) {
                                    Update update = new Update(response);
                                    update.setUpdateTime(System.currentTimeMillis());  //设置更新时间为当前系统时间
                                    update.setUpdateUrl(updateReturn.getUpdate_url());
                                    // The server sends the version code as a string;
                                    // StrUtil.str2Int converts it for the plugin.
                                    update.setVersionCode(StrUtil.str2Int(updateReturn.getVersion_code()));
                                    update.setVersionName(updateReturn.getVersion_name());
                                    update.setUpdateContent(updateReturn.getUpdate_content());
                                    update.setForced(updateReturn.isForce());
                                    // A forced update is marked not ignorable, while an optional
                                    // one is ignorable.
                                    if (updateReturn.isForce()) {
                                        update.setIgnore(false);
                                    } else {
                                        update.setIgnore(true);
                                    }
                                    return update;
                                }
                            })
                            .checkCB(new UpdateCheckCB() {
                                @Override
                                public void hasUpdate(Update update) {
                                    // These callbacks only report plugin outcomes with toasts;
                                    // none changes fragment state.
                                    Toast.makeText(act, "检查到有更新", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void noUpdate() {
                                    Toast.makeText(act, "无更新", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCheckError(int code, String errorMsg) {
                                    Toast.makeText(act, "更新失败：code:" + code + ",errorMsg:" + errorMsg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onUserCancel() {
                                    Toast.makeText(act, "用户取消更新", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCheckIgnore(Update update) {
                                    Toast.makeText(act, "忽略此版本更新", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .check(act);
                } else {
                    // Reached when the server returned no update data.
                    LogUtils.e("update:不需要更新");
                    YCO._TOAST(act, "已经是最新版本");
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Requests still in flight then find mRefreshLayout null and skip
        // touching the UI.
        ButterKnife.unbind(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down reloads the profile, and each callback path of initUserInfo ends the
        // spinner.
        initUserInfo();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses load-more, so only pull-down refresh is active.
        return false;
    }

    /**
     * Sends the cached user id and mobilecode without checking login first. A logged-out fetch
     * that reports an error shows the defaults set in error.
     */
    private void initUserInfo() {

        UserCenterParam userCenterParam = new UserCenterParam();
        userCenterParam.setMobilecode(UsrCacheManager.getMobilecode(act));
        userCenterParam.setRandom(AES.getRandomStr());
        userCenterParam.setUserid(UsrCacheManager.getUserId(act));

        LocalAPI.accountinfo_usercenter(act, userCenterParam, new APICallBack<UserCenterReturn>() {

            @Override
            public void stop() {
                super.stop();
                // The view may be destroyed while the request runs. unbind has nulled the fields,
                // so the call returns instead of crashing.
                if (mRefreshLayout == null) return;
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                // Only mRefreshLayout is checked, because unbind clears all fields together, so
                // one null check covers the other views.
                if (mRefreshLayout == null) return;
                mRefreshLayout.endRefreshing();
                // Resets to the logged-out look: the sign-in label, placeholder avatar and zero
                // counts.
                txtUserName.setText("登录/注册");
                imgUserLogin.setImageResource(R.drawable.touxiang);
                txtIntegra.setText("0");
                txtTuanCount.setText("0");
            }

            @Override
            public void success(UserCenterReturn userCenterReturn) {
                if (mRefreshLayout == null) return;
                // A null body leaves the views unchanged and does not end refreshing here, leaving
                // that to stop.
                if (userCenterReturn != null) {
                    mRefreshLayout.endRefreshing();

                    String username = StrUtil.null2Str(userCenterReturn.getNickname());
                    String mobile = StrUtil.null2Str(userCenterReturn.getMobile());

                    // 号码过短时不做隐藏处理
                    String hideNum = mobile.length() >= 7
                            ? mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length())
                            : mobile;
                    // The nickname is tested after null2Str, so an empty nickname falls back to
                    // the masked mobile.
                    if (StrUtil.null2Str(userCenterReturn.getNickname()).length() <= 0) {      //如果没有昵称,那么显示号码
                        txtUserName.setText(hideNum);
                    } else {
                        txtUserName.setText(username);
                    }
                    // Glide loads the avatar cropped to a circle and shows the default avatar
                    // until the image arrives.
                    Glide.with(act).load(userCenterReturn.getPicture()).crossFade().transform(
                            new GlideCircleTransform(act))
                            .placeholder(R.drawable.touxiang).into(imgUserLogin);

                    // The counts are shown as strings. The points are also cached for the points
                    // screen.
                    txtTuanCount.setText(userCenterReturn.getTuanCount() + "");
                    txtIntegra.setText(userCenterReturn.getIntegral() + "");
                    integral = userCenterReturn.getIntegral();
                }
            }
        });

    }

    /**
     * 页面恢复显示时刷新用户信息
     */
    @Override
    public void onResume() {
        // Refreshes on every resume, so returning from login or profile screens shows current
        // data.
        super.onResume();
        initUserInfo();
    }

}
