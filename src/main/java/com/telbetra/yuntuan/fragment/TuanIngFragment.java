/*
 * Shows a paged, pull-to-refresh list of TuanListReturn items requested with status "1"; tapping a
 * row opens its detail URL and tapping its rv_item_tuan_radio child opens a second URL, both in
 * OpenUrlActivity. initView binds views and stores the activity; initLoadingData then builds the
 * adapter and refresh layout before the first initData. Each initData response replaces the list
 * when row_start is 0 or appends otherwise, then moves row_start forward by the rows received.
 * Refresh, resume while visible and load-more all share row_start, loadMore and mData through
 * initData.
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
 * 进行中的团
 */
public class TuanIngFragment extends MyLazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Package-private so the generated binder in this package can assign it.
     */
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mBGARefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.item_empty_btn)
    Button itemEmptyBtn;
    @Bind(R.id.includeMessage)
    LinearLayout includeMessage;
    @Bind(R.id.item_tuan_empty_tuantype)
    TextView txtTuantype;

    /**
     * Set by each first-page response and indexed by both click handlers with the tapped position.
     */
    private List<TuanListReturn> mData;
    private TuanRvAdapter mAdapter;
    private Activity act;
    private String userId;
    /**
     * True after refresh or resume; false only once a page past the first returns empty.
     */
    private Boolean loadMore = true;
    /**
     * Passed unchanged as the status parameter of every list request.
     */
    private String status = "1";
    private int row_size = 5; //每页的条数
    /**
     * Next offset to request; 0 also decides that the response replaces rather than appends.
     */
    private int row_start = 0; //起始条数

    public static TuanIngFragment instance() {
        return new TuanIngFragment();
    }

    protected int getLayoutId() {
        return R.layout.fragment_tuan_ing;
    }

    /**
     * Has to run before initLoadingData, whose setup uses the bound views and act.
     */
    protected void initView() {
        //初始化注解框架
        ButterKnife.bind(this, getLazyView());
        act = getActivity();
        userId = UsrCacheManager.getUserId(act);

    }

    /**
     * Adapter and refresh layout must exist before initData, since its callback uses both.
     */
    public void initLoadingData() {
        //初始化列表框架
        this.initRecyclerView();
        //初始化刷新框架
        this.initRefresh();
        //TODO 缺少登录跳转
        //加载首页内容
        this.initData();

    }

    //初始化列表框架
    public void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        // mData is unassigned until a first-page response, which then passes its list in through
        // setNewData.
        mAdapter = new TuanRvAdapter(R.layout.rv_item_tuan, mData);//创建适配器
        //设置默认动画
        mAdapter.openLoadAnimation();
        //设置动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置点击
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent tuanDetailIntent = new Intent(act, OpenUrlActivity.class);
                // position indexes mData, and the item's id replaces the "[tuanid]" placeholder
                // in the detail URL.
                tuanDetailIntent.putExtra("Url", AppConfig.getTuan_detail_url().replace("[tuanid]", mData.get(position).getId()));
                startActivity(tuanDetailIntent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only the rv_item_tuan_radio child reacts; the row's id fills "[tuanid]" in
                // AppConfig's radio URL.
                if (view.getId() == R.id.rv_item_tuan_radio) {
                    Intent tuanRadioIntent = new Intent(act, OpenUrlActivity.class);
                    tuanRadioIntent.putExtra("Url", AppConfig.getTuan_radio_url().replace("[tuanid]", mData.get(position).getId()));
                    startActivity(tuanRadioIntent);
                }
            }
        });
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
    }

    //初始化刷新框架
    public void initRefresh() {
        mRefreshLayout.setDelegate(this);
        // Passing true enables load-more, so the layout can call
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(act, true);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
    }

    //加载列表数据
    public void initData() {
        //判断用户是否登录
        if (!StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
            showProgress();
            //请求返回数据
            TuanListParam param = new TuanListParam();

            //用户名
            param.setUserid(UsrCacheManager.getUserId(act));
            param.setRandom(AES.getRandomStr());
            //此处写入每页条数
            param.setRow_size(row_size + "");
            //根据当前分页增加指向标
            param.setRow_start(row_start + "");
            //设置状态
            param.setStatus(status);
            //写入移动客户端uuid
            if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(act)).equals("")) {
                // Uses the cached mobile code when non-empty after StrUtil.null2Str, otherwise
                // YCO.UUID(act).
                param.setMobilecode(UsrCacheManager.getMobilecode(act));
            } else {
                param.setMobilecode(YCO.UUID(act));
            }

            LocalAPI.tuan_getlist(act, param, new APICallBack<List<TuanListReturn>>() {

                @Override
                public void error(String msg) {
                    super.error(msg);
                    closeProgress();
                    // A null mRefreshLayout means unbind already ran, so a late error skips all
                    // view work after closing the progress indicator.
                    if (mRefreshLayout == null) return;
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(List<TuanListReturn> result) {
                    closeProgress();
                    // Same guard as in error: closeProgress first, then stop if the views were
                    // unbound.
                    if (mRefreshLayout == null) return;
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    if (result != null) {
                        // Example with row_size 5: 5 rows at offset 0 replace the list, row_start
                        // 5; 2 more rows append, row_start 7; an empty page then toasts, clears
                        // loadMore and returns, leaving row_start at 7.
                        if (row_start == 0) {
                            mData = result;
                            mAdapter.setNewData(mData);
                        } else {
                            if (result.size() == 0) {
                                YCO._TOAST(act, "没有更多数据了");
                                loadMore = false;
                                return;
                            }
                            mAdapter.addData(result);
                        }
                        //page层面增加指向标
                        row_start += result.size();

                        // Uses the adapter's full list, so the empty message appears only when no
                        // rows are shown after replacing or appending.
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

        } else {
            // No user id means no request, so both indicators are ended directly.
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    //实现下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting row_start before initData makes the request start at offset 0 and the response
        // replace the list.
        row_start = 0;
        initData();//请求数据
        loadMore = true;

    }

    //实现上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Issues a request at the current row_start and returns loadMore; only an empty later page
        // sets it false.
        initData();
        return loadMore;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume while getIsVisible() is true reloads from the first page, as a pull-down
        // refresh does.
        if (getIsVisible()) {
            row_start = 0;
            initData();//请求数据
            loadMore = true;
        }
    }


}
