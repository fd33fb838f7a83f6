/*
 * Shows the user's successful group-buy list (status "2") in a pull-to-refresh RecyclerView,
 * fetched in pages of five from LocalAPI.tuan_getlist. The lazy-fragment base first calls initView
 * to bind views and read the user id. Then initLoadingData builds the list and the refresh
 * delegate and starts the first request. Pull-down refresh and a visible onResume reset row_start
 * to 0 and query again, while load-more uses the current row_start as the offset. row_start, mData
 * and loadMore are shared between these paths and the asynchronous callback, which advances
 * row_start by the number of rows received.
 */
package com.telbetra.yuntuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.activity.MainActivity;
import com.telbetra.yuntuan.activity.OpenUrlActivity;
import com.telbetra.yuntuan.adapter.TuanRvAdapter;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.tuan.TuanListParam;
import com.telbetra.yuntuan.model.param.tuan.TuanListReturn;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.MyLazyFragment;

import java.util.List;

/**
 * 拼团成功主页Fragment
 */
public class TuanSuccessFragment extends MyLazyFragment  implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Cached in initView and used as the context for API calls, toasts, intents and the layout
     * manager.
     */
    private Activity act;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mBGARefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.item_empty_btn)Button itemEmptyBtn;
    @Bind(R.id.includeMessage)LinearLayout includeMessage;
    @Bind(R.id.item_tuan_empty_tuantype)TextView txtTuantype;

    private TuanRvAdapter mAdapter;
    private String userId;
    /**
     * Replaced by the returned list when a first page arrives, and read by the item click handler
     * to find the clicked group's id.
     */
    private List<TuanListReturn> mData;
    /**
     * Returned to the refresh layout from onBGARefreshLayoutBeginLoadingMore; set false when a
     * later page comes back empty, and set true again on refresh or resume.
     */
    private Boolean loadMore=true;

    private String status = "2";//2已成功

    public static TuanSuccessFragment instance(){
        return new TuanSuccessFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuan_success;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, getLazyView());
        act=getActivity();
        userId= UsrCacheManager.getUserId(act);
    }


    @Override
    public void initLoadingData() {
        initRecyclerView();
        initRefresh();
        initData();
    }

    public void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new TuanRvAdapter(R.layout.rv_item_tuan, mData);
        mAdapter.openLoadAnimation();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(act, OpenUrlActivity.class);
                // The detail url template's [tuanid] placeholder is replaced with the clicked
                // item's id, and OpenUrlActivity receives the result in the "Url" extra.
                intent.putExtra("Url", AppConfig.getTuan_detail_url().replace("[tuanid]", mData.get(position).getId()));
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    public void initRefresh() {
        mRefreshLayout.setDelegate(this);
        // true enables the load-more footer, so onBGARefreshLayoutBeginLoadingMore is called at
        // the end of the list.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(act, true));
    }


    /**
     * row_size is the page size; row_start is the offset of the next page. For example, after
     * pages of 5 and 3 rows, row_start is 8.
     */
    private int row_size = 5;
    private int row_start = 0;

    public void initData(){
        // A request is sent only when a user id is cached; null2Str turns null into "" for this
        // check. Otherwise the else branch just stops the refresh layout, so the gesture does not
        // keep spinning.
        if(!StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")){
            showProgress();
            TuanListParam param=new TuanListParam();
            param.setUserid(UsrCacheManager.getUserId(act));
            param.setRandom(AES.getRandomStr());
            // Paging values are sent to the API as strings.
            param.setRow_size(row_size+"");
            param.setRow_start(row_start+"" );
            param.setStatus(status);
            // Falls back to a device UUID from YCO when no mobile code is cached.
            if(!StrUtil.null2Str(UsrCacheManager.getMobilecode(act)).equals("")){
                param.setMobilecode(UsrCacheManager.getMobilecode(act));
            }else{
                param.setMobilecode(YCO.UUID(act));
            }
            LocalAPI.tuan_getlist(act,param,new APICallBack<List<TuanListReturn>>(){
                @Override
                public void error(String msg) {
                    super.error(msg);
                    closeProgress();
                    // Returns early when ButterKnife.unbind has already nulled the views before
                    // the response arrives, so no view is touched after onDestroyView.
                    if (mRefreshLayout == null) return;
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    Toast.makeText(act,msg,Toast.LENGTH_SHORT).show();
                }
                @Override
                public void success(List<TuanListReturn> data) {
                    closeProgress();
                    if (mRefreshLayout == null) return;
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    if(data!=null) {
                        // row_start 0 marks a fresh load, and the new list replaces the old one.
                        // On a later page, an empty result ends paging and returns before
                        // row_start or the empty view change.
                        if (row_start == 0) {
                            mData=data;
                            mAdapter.setNewData(mData);
                        } else {
                            if (data.size() == 0) {
                                YCO._TOAST(act, "没有更多数据了");
                                loadMore=false;
                                return;
                            }
                            mAdapter.addData(data);
                        }
                        // For example, row_start 0 with 5 rows received becomes 5, and the next
                        // load-more asks from offset 5.
                        row_start = row_start + data.size();
                        // When the adapter holds no rows, the empty-message block is shown, and
                        // its button switches the main pager to its first page.
                        if (mAdapter.getData().size() == 0) {
                            includeMessage.setVisibility(View.VISIBLE);
                            itemEmptyBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MainActivity.mApstsViewPager.setCurrentItem(0);
                                }
                            });
                        } else {
                            includeMessage.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }else{
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which nulls the view fields that the API callbacks check.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the base class reports the fragment as visible, starting again from
        // offset 0 so the list is replaced, not appended.
        if(getIsVisible()){
            row_start=0;
            initData();
            loadMore=true;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Offset 0 makes the callback replace the list rather than append to it.
        row_start=0;
        initData();
        loadMore=true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        initData();
        // Requests the next page at the current row_start and returns loadMore, which is false
        // once a later page has come back empty.
        return loadMore;
    }
}
