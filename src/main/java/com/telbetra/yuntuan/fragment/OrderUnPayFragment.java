/*
 * Shows the current user's orders for status "1" as a paged list with pull-to-refresh and
 * load-more. initView binds the views and stores the host activity, and initLoadingData then
 * builds the adapter, sets the refresh delegate and loads the first page. initData asks
 * LocalAPI.order_getlist for one page of five orders and either replaces the list or appends to
 * it. The page and loadMore fields are shared by refresh, load-more, resume, order cancel and the
 * request callbacks. Row buttons open order pages in OpenUrlActivity, or confirm receipt through
 * order_shouhuo and then reload the list.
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
import com.telbetra.yuntuan.activity.OrderDetailsActivity;
import com.telbetra.yuntuan.adapter.OrderRvAdapter;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.order.OrderListParam;
import com.telbetra.yuntuan.model.param.order.OrderListReturn;
import com.telbetra.yuntuan.model.param.order.ShouHuoParam;
import com.telbetra.yuntuan.model.param.order.ShouhuoReturn;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.CustomDialog;
import com.telbetra.yuntuan.weight.MyLazyFragment;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderUnPayFragment extends MyLazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mBGARefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.item_empty_btn)
    Button itemEmptyBtn;
    @Bind(R.id.includeMessage)
    LinearLayout includeMessage;

    /**
     * Created in initRecyclerView, so it is null until initLoadingData has run; onPause checks for
     * this.
     */
    private OrderRvAdapter mAdapter;
    private Activity act;
    private String userId;

    /**
     * One-based page number. Refresh, resume, order cancel and confirmed receipt set it to 1,
     * load-more raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Click handlers read rows from this list by adapter position. A first-page success replaces
     * it and passes the new list to setNewData, so the adapter and this field keep showing the
     * same rows.
     */
    private List<OrderListReturn> mData = new ArrayList<>();
    private String status = "1";
    /**
     * Turns false once a later page comes back empty. Refresh and resume set it back to true.
     */
    private Boolean loadMore = true;

    public static OrderUnPayFragment instance() {
        return new OrderUnPayFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_unpay;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, getLazyView());
        act = getActivity();
        userId = UsrCacheManager.getUserId(act);
    }

    @Override
    public void initLoadingData() {

        // initRecyclerView must run first because initData calls mAdapter.
        initRecyclerView();
        initRefresh();
        initData();
    }

    /**
     * 初始列表控件
     */
    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new OrderRvAdapter(R.layout.rv_item_order, mData);
        // Reloads from the first page after the adapter reports a cancelled order.
        mAdapter.setCancleOrderListener(new OrderRvAdapter.CancleOrderListener() {
            @Override
            public void onCancle() {
                page = 1;
                initData();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The position indexes mData, so the order number and status passed on belong to the
        // tapped row.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                Intent intent = new Intent(act, OrderDetailsActivity.class);
                intent.putExtra("Order_No", mData.get(position).getOrder_no());
                intent.putExtra("Order_Status", mData.get(position).getStatus());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                LogUtils.e("button id:" + view.getId());
                switch (view.getId()) {
                    case R.id.rv_item_order_btn_left:
                        Button left = (Button) view;
                        LogUtils.e("button:" + left.getText().toString() + " ,position" + position + " ,left");
                        if (left.getText().equals("查看物流")) {
                            Intent intent = new Intent(act, OpenUrlActivity.class);
                            // The URL template comes from AppConfig, with "[order_no]" replaced by
                            // the row's order number. For example, a template ending
                            // "no=[order_no]" with order 123 becomes "no=123".
                            intent.putExtra("Url", AppConfig.getOrder_express_url().replace("[order_no]", mData.get(position).getOrder_no()));
                            startActivity(intent);
                        }
                        break;
                    case R.id.rv_item_order_btn_right:
                        Button right = (Button) view;
                        LogUtils.e("button:" + right.getText().toString() + " ,position" + position + " ,right");
                        if (right.getText().equals("去支付")) {
                            Intent intent = new Intent(act, OpenUrlActivity.class);
                            intent.putExtra("Url", AppConfig.getOrder_pay_url().replace("[order_no]", mData.get(position).getOrder_no()));
                            startActivity(intent);
                        } else if (right.getText().equals("确认收货")) {
                            // Receipt takes two steps: this dialog asks for confirmation, and the
                            // success dialog built in its handler is shown only by confirmOrder.
                            final CustomDialog confirmDialog = CustomDialog.createConfirmDialog(act, "确定", "取消");
                            confirmDialog.setConfirmMessage("确认收货前请确保您\n收到订单所有商品");
                            confirmDialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The "交易成功" dialog opens only once order_shouhuo answers
                                    // success. The list reloads before its buttons are tapped: keep
                                    // the order number.
                                    final String orderNo = mData.get(position).getOrder_no();
                                    confirmDialog.dismiss();
                                    final CustomDialog dialog = CustomDialog.createConfirmDialog(act, "订单详情", "评价");
                                    dialog.setConfirmMessage("交易成功");
                                    dialog.setCancelable(true);
                                    dialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(act, OpenUrlActivity.class);
                                            intent.putExtra("Url", AppConfig.getOrder_detail_url().replace("[order_no]", orderNo));
                                            startActivity(intent);
                                        }
                                    });
                                    dialog.buttonCancelConfirm().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(act, OpenUrlActivity.class);
                                            intent.putExtra("Url", AppConfig.getOrder_comment_url().replace("[order_no]", orderNo));
                                            startActivity(intent);
                                        }
                                    });
                                    // The position is passed on before any reload, so it still
                                    // points at the confirmed row.
                                    confirmOrder(position, dialog);
                                }
                            });
                            confirmDialog.show();
                        }
                        break;
                    case R.id.rv_item_order_btn_comment:
                        Button comment = (Button) view;
                        LogUtils.e("button:" + comment.getText().toString() + " ,position" + position + " ,comment");
                        // Unlike the other buttons, this one opens the comment page whatever its
                        // label says.
                        Intent intent = new Intent(act, OpenUrlActivity.class);
                        intent.putExtra("Url", AppConfig.getOrder_comment_url().replace("[order_no]", mData.get(position).getOrder_no()));
                        startActivity(intent);
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 数据
     */
    public void initData() {
        // Nothing is requested while no user id is cached; a pull-down or load-more in progress ends.
        if (!StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
            // Each path through the callbacks below calls closeProgress.
            showProgress();
            // On the first page the list is emptied at once, so old rows are gone while the
            // request is running.
            if (page <= 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            OrderListParam param = new OrderListParam();
            param.setUserid(UsrCacheManager.getUserId(act));
            param.setPage(page);
            param.setPagenumber("5");
            param.setStatus(status);
            param.setRandom(AES.getRandomStr());
            // Uses the cached mobile code when one is set, and otherwise the device id from
            // YCO.UUID.
            if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(act)).equals("")) {
                param.setMobilecode(UsrCacheManager.getMobilecode(act));
            } else {
                param.setMobilecode(YCO.UUID(act));
            }
            LocalAPI.order_getlist(act, param, new APICallBack<List<OrderListReturn>>() {
                @Override
                public void error(String msg) {
                    super.error(msg);
                    closeProgress();
                    // A failed later page is asked for again by the next load-more.
                    if (page > 1) page--;
                    // ButterKnife.unbind nulls the views in onDestroyView, so a response that
                    // arrives after that point stops here. The page rollback above still takes
                    // effect.
                    if (mRefreshLayout == null) return;
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(List<OrderListReturn> orders) {
                    closeProgress();
                    if (mRefreshLayout == null) return;
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    // A null result only ends the refresh animations; the list and the empty view
                    // stay as they were.
                    if (orders == null)
                        return;
                    includeMessage.setVisibility(View.GONE);
                    // Page 1 replaces the rows and any later page appends to them.
                    if (page == 1) {
                        mData.clear();
                        mData = orders;
                        mAdapter.setNewData(mData);
                    } else {
                        mAdapter.addData(orders);
                    }

                    // The empty view appears only when the adapter holds no rows at all. For
                    // example, page 3 returning 0 orders with 10 rows shown gives the "no more"
                    // toast and stops load-more, while page 1 returning 0 shows the empty view.
                    if (mAdapter.getData().size() > 0) {
                        if (page > 1 && orders.size() == 0) {
                            YCO._TOAST(act, "没有更多数据了");
                            loadMore = false;
                        }
                    } else {
                        includeMessage.setVisibility(View.VISIBLE);
                        itemEmptyBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Switches the main activity's pager to its first page through its
                                // static field.
                                MainActivity.mApstsViewPager.setCurrentItem(0);
                            }
                        });
                    }

                }
            });
        } else {
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
        }
    }

    /**
     * 列表刷新
     */
    public void initRefresh() {
        mRefreshLayout.setDelegate(this);
        // The true argument turns on load-more in the BGA refresh footer.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(act, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * 收货
     */
    public void confirmOrder(int position, final CustomDialog dialog) {

        ShouHuoParam param = new ShouHuoParam();
        // The order number is set only when the position indexes mData; otherwise the request goes
        // out without it.
        if (mData != null && position >= 0 && position < mData.size())
            param.setOrder_no(mData.get(position).getOrder_no());
        param.setUserid(UsrCacheManager.getUserId(act));
        param.setRandom(AES.getRandomStr());
        // The mobile code here is always YCO.UUID, unlike initData, which prefers the cached code.
        param.setMobilecode(YCO.UUID(act));
        showProgress();
        LocalAPI.order_shouhuo(act, param, new APICallBack<ShouhuoReturn>() {

            @Override
            public void error(String msg) {
                super.error(msg);
                closeProgress();
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(ShouhuoReturn shouhuoReturn) {
                closeProgress();
                // Only a returned status of "1" counts as success. Other results just close the
                // progress indicator.
                if (shouhuoReturn != null && shouhuoReturn.getStatus().equals("1")) {
                    // Reloads from the first page, then shows the success dialog.
                    page = 1;
                    initData();
                    dialog.show();
                }
            }
        });

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        initData();
        // This is set after initData, which only starts the request, so it is already true before
        // that response is handled.
        loadMore = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once the end was reached nothing more is requested. The returned flag comes from the last
        // completed response, since loadMore changes only inside the callback.
        if (loadMore) {
            page++;
            initData();
        }
        // Returning false stops the layout from entering its loading-more state.
        return loadMore;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the request callbacks check for.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getIsVisible comes from the lazy base fragment, so a hidden page is not reloaded on
        // resume.
        if (getIsVisible()) {
            page = 1;
            initData();
            loadMore = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mAdapter is null if initLoadingData never ran, for example when this page was never
        // shown.
        if (mAdapter != null)
            mAdapter.removeTimeCount();
    }
}
