/*
 * Shows a paged list of orders with status "3" in a RecyclerView inside a pull-to-refresh layout,
 * five rows per request. initView binds the views, and it must run before initLoadingData, which
 * uses them to build the adapter and start the first load. initData fetches the page held in the
 * shared page counter: page 1 replaces the rows, later pages append, and a failed later page rolls
 * the counter back. Pull-down, onResume while visible, an order cancellation and a confirmed
 * receipt reset the counter to 1 and reload. Row buttons choose an action by their label and
 * either open order web pages or confirm receipt through confirmOrder.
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

public class OrderReceiveFragment
        extends MyLazyFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.mRecyclerView) RecyclerView                     mRecyclerView;
    @Bind(R.id.mBGARefreshLayout) BGARefreshLayout mRefreshLayout;
    @Bind(R.id.item_empty_btn) Button itemEmptyBtn;
    @Bind(R.id.includeMessage) LinearLayout includeMessage;

    /**
     * Host activity captured in initView and used as the Context for the requests, dialogs,
     * Intents and toasts, so it must be set before initLoadingData runs.
     */
    private Activity             act;

    private OrderRvAdapter              mAdapter;

    /**
     * Page number for the current request, starting at 1. For example, with pages 1 and 2 shown,
     * load-more sets it to 3, and an error on that request sets it back to 2.
     */
    private int                  page           = 1;

    /**
     * Rows read by position in the click handlers. A successful first page replaces this reference
     * with the server's list and hands that list to the adapter.
     */
    private List<OrderListReturn> mData          = new ArrayList<>();

    /**
     * Order status filter sent with every list request.
     */
    private String               status         = "3";

    private String               userId;

    /**
     * Whether load-more may request another page; cleared when a later page comes back empty, set
     * again by pull-down and onResume.
     */
    private Boolean              loadMore       = true;

    /**
     * Returns a new fragment with default state: page 1, an empty list and load-more enabled.
     */
    public static OrderReceiveFragment instance() {
        return new OrderReceiveFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_receive;
    }

    /**
     * The views must be bound here before initLoadingData or initData touch them.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this, getLazyView());
        act = this.getActivity();
        userId = UsrCacheManager.getUserId(act);
    }

    /**
     * The adapter must exist before initData, which clears it and notifies it on page 1, and the
     * refresh delegate is set before the first load.
     */
    @Override
    public void initLoadingData() {
        initRecyclerView();
        initRefresh();
        initData();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new OrderRvAdapter(R.layout.rv_item_order, mData);
        // A cancelled order makes the list reload from page 1.
        mAdapter.setCancleOrderListener(new OrderRvAdapter.CancleOrderListener() {
            @Override
            public void onCancle() {
                page = 1;
                initData();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A row tap opens the order details screen with that row's order number and status; taps
        // on row buttons go to onItemChildClick instead.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
                Intent intent = new Intent(act, OrderDetailsActivity.class);
                intent.putExtra("Order_No", mData.get(position).getOrder_no());
                intent.putExtra("Order_Status", mData.get(position).getStatus());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);

                LogUtils.e("button id:" + view.getId());

                // The clicked view's id selects the button slot; in the right and left slots the
                // label text then selects the action, and the right slot checks two labels.
                switch (view.getId()) {
                    //去支付
                    case R.id.rv_item_order_btn_right:
                        Button right = (Button) view;
                        LogUtils.e("button:" + right.getText().toString() + " ,position" + position + " ,right");
                        if (right.getText().equals("去支付")) {
                            Intent intent = new Intent(act, OpenUrlActivity.class);
                            // The pay page URL is the configured template with its [order_no]
                            // placeholder replaced; e.g. a template ending in pay?no=[order_no]
                            // and order A1 gives pay?no=A1.
                            intent.putExtra("Url", AppConfig.getOrder_pay_url().replace("[order_no]", mData.get(position).getOrder_no()));
                            startActivity(intent);
                        } else if (right.getText().equals("确认收货")) {
                            // The receipt label first asks for confirmation; the receipt request
                            // is sent only from this dialog's confirm button.
                            final CustomDialog confirmDialog = CustomDialog.createConfirmDialog(act, "确定", "取消");
                            confirmDialog.setConfirmMessage("确认收货前请确保您\n收到订单所有商品");
                            confirmDialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The list reloads before the buttons below are tapped: keep the order number.
                                    final String orderNo = mData.get(position).getOrder_no();
                                    confirmDialog.dismiss();

                                    // Prepared before the request but not shown yet; its two
                                    // buttons open the detail page and the comment page for the
                                    // kept order number.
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
                                    // The success dialog opens only when the server confirms the receipt.
                                    confirmOrder(position, dialog);
                                }
                            });
                            confirmDialog.show();
                        }
                        break;

                    // The left slot acts only on the logistics label and opens the tracking page;
                    // any other label does nothing.
                    case R.id.rv_item_order_btn_left:
                        Button left = (Button) view;
                        LogUtils.e("button:" + left.getText().toString() + " ,position" + position + " ,left");
                        if (left.getText().equals("查看物流")) {
                            Intent intent = new Intent(act, OpenUrlActivity.class);
                            intent.putExtra("Url", AppConfig.getOrder_express_url().replace("[order_no]", mData.get(position).getOrder_no()));
                            startActivity(intent);
                        }
                        break;

                    // The comment slot opens the comment page whatever its label says.
                    case R.id.rv_item_order_btn_comment:
                        Button comment = (Button) view;
                        LogUtils.e("button:" + comment.getText().toString() + " ,position" + position + " ,comment");
                        Intent intent = new Intent(act, OpenUrlActivity.class);
                        intent.putExtra("Url", AppConfig.getOrder_comment_url().replace("[order_no]", mData.get(position).getOrder_no()));
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads the page numbered by page and applies the result in the callbacks, which run when the
     * request finishes.
     */
    public void initData() {
        // Without a cached user id no request is made; a pull-down or load-more in progress ends.
        if (StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
            return;
        }
        showProgress();
        // A first-page load empties the visible list before the request, so old rows are gone even
        // if the request then fails.
        if (page <= 1) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        OrderListParam param = new OrderListParam();
        param.setUserid(UsrCacheManager.getUserId(act));
        param.setPage(page);
        // Page size is fixed at five rows and sent as a string.
        param.setPagenumber("5");
        param.setStatus(status);
        param.setRandom(AES.getRandomStr());
        // The cached mobile code is sent when present; otherwise the value of YCO.UUID is sent
        // instead.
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
                // A failed load-more is asked for again by the next one.
                if (page > 1) page--;
                // If onDestroyView has unbound the views before the response arrives, the bound
                // fields are null and the UI updates are skipped.
                if (mRefreshLayout == null) return;
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();

                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(List<OrderListReturn> result) {
                closeProgress();
                if (mRefreshLayout == null) return;
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                // A null result leaves the rows and the empty view as they were.
                if (result != null) {
                    includeMessage.setVisibility(View.GONE);
                    // Page 1 replaces the rows and later pages append. The position lookups then
                    // read mData, which page 1 set to the list passed to the adapter.
                    if (page == 1) {
                        mData.clear();
                        mData = result;
                        mAdapter.setNewData(mData);
                    } else {
                        mAdapter.addData(result);
                    }

                    // The adapter's total row count decides between the list and the empty view.
                    // E.g. with 10 rows from pages 1 and 2, an empty page 3 keeps the 10 rows,
                    // shows a toast and clears loadMore; zero rows in total shows the empty
                    // message.
                    if (mAdapter.getData().size() > 0) {
                        if (page > 1 && result.size() == 0) {
                            YCO._TOAST(act, "没有更多数据了");
                            loadMore = false;
                        }
                    } else {
                        includeMessage.setVisibility(View.VISIBLE);
                        itemEmptyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The empty-view button switches the main pager to its first page.
                                MainActivity.mApstsViewPager.setCurrentItem(0);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Makes this fragment the delegate for pull-down and load-more and sets the library's normal
     * refresh header.
     */
    public void initRefresh() {
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(act, true));
    }

    /**
     * Sends the receipt confirmation for the row at position and shows the given dialog only when
     * the server reports success. An out-of-range position leaves the order number unset rather
     * than throwing, and the request is still sent.
     */
    public void confirmOrder(int position, final CustomDialog dialog) {
        ShouHuoParam param = new ShouHuoParam();

        if (mData != null && position >= 0 && position < mData.size()) {
            param.setOrder_no(mData.get(position).getOrder_no());
        }

        param.setUserid(UsrCacheManager.getUserId(act));
        param.setRandom(AES.getRandomStr());
        param.setMobilecode(YCO.UUID(act));

        showProgress();
        // On error only a toast appears; the rows, page and dialog are left unchanged.
        LocalAPI.order_shouhuo(act, param, new APICallBack<ShouhuoReturn>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                closeProgress();
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void success(ShouhuoReturn result) {
                closeProgress();

                // Only a status of "1" shows the success dialog and reloads the list from page 1, so
                // the confirmed order moves out of this tab.
                if (result != null && result.getStatus().equals("1")) {
                    dialog.show();
                    page = 1;
                    initData();
                }
            }
        });
    }

    /**
     * Pull-down reloads from page 1 and enables load-more again for the new list.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        initData();
        loadMore = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The next page is requested only while there is more to load. Returning false tells the
        // refresh layout there is nothing more to load; loadMore stays false until a
        // pull-to-refresh or onResume sets it back to true.
        if (loadMore) {
            page++;
            initData();
        }
        return loadMore;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; the request callbacks check mRefreshLayout for null
        // before updating the UI.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the fragment reports itself visible, so a resume without that flag
        // makes no request.
        if (this.getIsVisible()) {
            page = 1;
            initData();
            loadMore = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // The adapter is created only in initLoadingData, so it is null if the fragment pauses
            // before the first load.
            mAdapter.removeTimeCount();
        }
    }
}
