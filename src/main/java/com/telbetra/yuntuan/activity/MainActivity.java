/*
 * Hosts the app's four-page tab screen and starts an update check at launch. onCreate binds the
 * views, wires the tab strip to a pager fed by FragmentAdapter, then reads the installed version
 * code and passes it to initUpdate. initUpdate asks the server for the latest package and, when an
 * answer arrives, runs the update library with a parser that fills the Update from that answer.
 * The pager is also published through a static field for other code. Back must be pressed twice
 * within two seconds to end the process.
 */
package com.telbetra.yuntuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.fragment.HomeWebFragment;
import com.telbetra.yuntuan.fragment.MeFragment;
import com.telbetra.yuntuan.fragment.MyOrderFragment;
import com.telbetra.yuntuan.fragment.ZeroYuanGouFragment;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.update.UpdateParam;
import com.telbetra.yuntuan.model.param.update.UpdateReturn;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.update.AllDialogShowStrategy;
import com.telbetra.yuntuan.update.CustomNeedInstallCreator;
import com.telbetra.yuntuan.update.CustomNeedUpdateCreator;
import com.telbetra.yuntuan.update.CustomUpdateChecker;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.APSTSViewPager;
import com.telbetra.yuntuan.weight.BaseActivity;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.callback.UpdateCheckCB;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

public class MainActivity extends BaseActivity {

    /**
     * Page positions used by both the adapter and the tab listeners; VIEW_SIZE is declared among
     * them but is the page count, not a position.
     */
    private static final int VIEW_FIRST = 0;
    /**
     * With four pages this also serves as the off-screen limit and the adapter count, and it
     * bounds every position check in FragmentAdapter.
     */
    private static final int VIEW_SIZE = 4;
    private static final int VIEW_SECOND = 1;
    private static final int VIEW_THIRD = 2;
    private static final int VIEW_FOURTH = 3;
    private Activity act;

    @Bind(R.id.main_activity_tabs)
    AdvancedPagerSlidingTabStrip mTabs;
    @Bind(R.id.main_activity_viewpager)
    APSTSViewPager mViewpager;


    /**
     * Each page fragment is created once, by FragmentAdapter.getItem, and that same instance is
     * returned afterwards.
     */
    private HomeWebFragment mFirstFragment;
    private ZeroYuanGouFragment mSecondFragment;
    private MyOrderFragment mThirdFragment;
    private MeFragment mFourthFragment;
    /**
     * Static handle to the pager, assigned at the end of onCreate, so it refers to the pager of
     * the most recently created MainActivity.
     */
    public static APSTSViewPager mApstsViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        titleBar.hidTitbar();
        act = this;
        // Binding must follow setContentView and precede initTabs, which uses mTabs and
        // mViewpager.
        ButterKnife.bind(this);
        //init tencent x5 internet sdk
        QbSdk.preInit(this);//初始化x5内核
        initTabs();
        try {
            PackageManager manager = this.getPackageManager();
            // Flag 0 asks for no extra package details, since only versionCode is needed. If the
            // lookup fails, the stack trace is printed and no update check is made.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            int version = info.versionCode;
            initUpdate(version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mApstsViewPager = mViewpager;

    }

    /**
     * Sends the installed version code, a random string from AES.getRandomStr and a device code to
     * the server. The cached mobile code is used when non-empty; otherwise YCO.UUID supplies one.
     * A request error is shown as a toast with the server's message.
     */
    public void initUpdate(int version) {
        UpdateParam param = new UpdateParam();
        param.setVersion_code(version);
        param.setRandom(AES.getRandomStr());
        if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(act)).equals("")) {
            param.setMobilecode(UsrCacheManager.getMobilecode(act));
        } else {
            param.setMobilecode(YCO.UUID(act));
        }

        LocalAPI.apk_getLatestApk(act, param, new APICallBack<UpdateReturn>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }


            @Override
            public void success(final UpdateReturn updateReturn) {
                // A null answer means nothing to offer and only a log line is written; any other
                // answer starts the update library's own check with custom dialogs, a
                // show-all-dialogs strategy and the parser below.
                if (updateReturn != null) {
                    LogUtils.e("update:" + updateReturn);
                    UpdateBuilder.create().updateChecker(new CustomUpdateChecker())
                            .updateDialogCreator(new CustomNeedUpdateCreator())
                            .installDialogCreator(new CustomNeedInstallCreator())
                            .strategy(new AllDialogShowStrategy())
                            .jsonParser(new UpdateParser() {
                                @Override
                                public Update parse(String response) {
                                    Update update = new Update(response);
                                    update.setUpdateTime(System.currentTimeMillis());
                                    update.setUpdateUrl(updateReturn.getUpdate_url());
                                    update.setVersionCode(StrUtil.str2Int(updateReturn.getVersion_code()));
                                    update.setVersionName(updateReturn.getVersion_name());
                                    update.setUpdateContent(updateReturn.getUpdate_content());
                                    update.setForced(updateReturn.isForce());
                                    // A forced update is marked not ignorable; any other update is
                                    // marked ignorable.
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
                                    Toast.makeText(act, "检查到有更新", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void noUpdate() {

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
                            }).check(act);
                } else {
                    LogUtils.e("update:不需要更新");
                }

            }
        });

    }


    /**
     * Sets up the pager and tab strip, then gives each tab a click listener that jumps straight to
     * its page without smooth scrolling.
     */
    private void initTabs() {
        // A limit of 4 with 4 pages keeps every page alive once it has been created.
        mViewpager.setOffscreenPageLimit(VIEW_SIZE);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(new
                FragmentAdapter(getSupportFragmentManager()));
        mViewpager.setNoFocus(true);
        adapter.notifyDataSetChanged();
        // The strip reads titles and icons from the pager's adapter, so the adapter has to be set
        // before this call.
        mTabs.setViewPager(mViewpager);
        mViewpager.setCurrentItem(VIEW_FIRST);
        mTabs.getTabAt(VIEW_FIRST).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewpager.setCurrentItem(VIEW_FIRST, false);
            }
        });
        mTabs.getTabAt(VIEW_SECOND).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewpager.setCurrentItem(VIEW_SECOND, false);
            }
        });

        mTabs.getTabAt(VIEW_THIRD).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order page needs a logged-in user: with no cached user id the login screen
                // opens and the pager stays on its current page.
                if (StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
                    startActivity(new Intent(act, LoginActivity.class));
                } else {
                    mViewpager.setCurrentItem(VIEW_THIRD, false);
                }

            }
        });
        mTabs.getTabAt(VIEW_FOURTH).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewpager.setCurrentItem(VIEW_FOURTH, false);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is being destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at time t sets exitTime to t; a second press at t+1500 ms finds 1500
        // not above 2000 and exits, while one at t+2500 ms shows the hint again and restarts the
        // window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            YCO._TOAST(this, "再按一次退出程序", Toast.LENGTH_SHORT);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            super.onBackPressed();
            // After finishing, the whole process is killed, which also ends any other activity or
            // work running in it.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Supplies the four pages plus their titles and their normal and selected icons to the pager
     * and tab strip; positions outside 0 to 3 yield null, or 0 for icons.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Rect getPageIconBounds(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager may ask for a position again after dropping its page; the cached fields
            // make it get back the same fragment instance.
            if (position < 0 || position >= VIEW_SIZE) {
                return null;
            }
            switch (position) {
                case VIEW_FIRST:
                    if (mFirstFragment == null) {
                        mFirstFragment = HomeWebFragment.instance();
                    }
                    return mFirstFragment;
                case VIEW_SECOND:
                    if (mSecondFragment == null) {
                        mSecondFragment = ZeroYuanGouFragment.instance();
                    }
                    return mSecondFragment;
                case VIEW_THIRD:
                    if (mThirdFragment == null) {
                        mThirdFragment = MyOrderFragment.instance();
                    }
                    return mThirdFragment;
                case VIEW_FOURTH:
                    if (mFourthFragment == null) {
                        mFourthFragment = MeFragment.instance();
                    }
                    return mFourthFragment;

            }
            return null;
        }

        @Override
        public int getCount() {
            return VIEW_SIZE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < 0 || position >= VIEW_SIZE) {
                return null;
            }
            switch (position) {
                case VIEW_FIRST:
                    return "云团首页";
                case VIEW_SECOND:
                    return "0元购";
                case VIEW_THIRD:
                    return "我的订单";
                case VIEW_FOURTH:
                    return "个人中心";

            }
            return null;
        }

        @Override
        public Integer getPageIcon(int index) {

            // Out-of-range indexes give 0 rather than null; 0 is never a valid Android resource
            // id.
            if (index < 0 || index >= VIEW_SIZE) {
                return 0;
            }
            switch (index) {
                case VIEW_FIRST:
                    return R.drawable.icon_home_normal;
                case VIEW_SECOND:
                    return R.drawable.icon_0yuangou_normal;
                case VIEW_THIRD:
                    return R.drawable.icon_my_order_normal;
                case VIEW_FOURTH:
                    return R.drawable.icon_me_normal;

            }

            return 0;
        }

        @Override
        public Integer getPageSelectIcon(int index) {

            // Same range rule as getPageIcon, but for the icon drawn on the selected tab.
            if (index < 0 || index >= VIEW_SIZE) {
                return 0;
            }
            switch (index) {
                case VIEW_FIRST:
                    return R.drawable.icon_home_select;
                case VIEW_SECOND:
                    return R.drawable.icon_0yuangou_select;
                case VIEW_THIRD:
                    return R.drawable.icon_my_order_select;
                case VIEW_FOURTH:
                    return R.drawable.icon_me_select;

            }

            return 0;
        }
    }


}
