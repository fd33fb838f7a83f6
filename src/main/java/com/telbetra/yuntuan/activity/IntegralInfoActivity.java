/*
 * Shows the user's current points, passed in by the caller as an intent extra, above a list of
 * point records loaded once in onCreate. The adapter is built on mData first and is handed the
 * server list when it arrives. The progress dialog opened before the request is closed in both
 * callbacks.
 */
package com.telbetra.yuntuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.adapter.IntegralRvAdapter;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.IntegralParam;
import com.telbetra.yuntuan.model.param.IntegralReturn;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分：当前积分(由个人中心以 extra "integral" 传入)和积分明细
 */
public class IntegralInfoActivity extends BaseActivity {
    private Activity act;
    private IntegralRvAdapter mAdapter;
    private List<IntegralReturn> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_info);
        act = this;
        titleBar.setCenterTitle("我的积分");

        // A missing or empty extra is shown as "0".
        String integral = StrUtil.null2Str(getIntent().getStringExtra("integral"));
        ((TextView) findViewById(R.id.txt_integral_total)).setText(integral.equals("") ? "0" : integral);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IntegralRvAdapter(R.layout.rv_item_integral, mData);
        recyclerView.setAdapter(mAdapter);
        initData();
    }

    /**
     * 取积分明细
     */
    private void initData() {
        // The progress dialog stays open until one of the two callbacks closes it.
        showProgress();
        IntegralParam param = new IntegralParam();
        param.setUserid(UsrCacheManager.getUserId(act));
        // The request is keyed by the cached user id, so a logged-out user sends whatever value
        // the cache holds.
        LocalAPI.ingegral_getlist(act, param, new APICallBack<List<IntegralReturn>>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                closeProgress();
                YCO._TOAST(act, msg);
            }

            @Override
            public void success(List<IntegralReturn> list) {
                // A null list leaves the empty initial data in place and shows no message. Only an
                // empty non-null list shows the "no records" toast.
                closeProgress();
                if (list != null) {
                    // The field is pointed at the server's list so that mData and the adapter
                    // share the same list.
                    mData = list;
                    mAdapter.setNewData(mData);
                    if (list.size() == 0) {
                        YCO._TOAST(act, "暂无积分记录");
                    }
                }
            }
        });
    }
}
