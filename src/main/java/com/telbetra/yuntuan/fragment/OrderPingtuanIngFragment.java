/*
 * Shows a paged list of the user's orders for one fixed status, loaded five at a time through
 * LocalAPI.order_getlist, with pull-to-refresh and load-more driven by a BGARefreshLayout. The
 * shared page counter and loadMore flag tie the refresh delegate, onResume, the cancel listener
 * and the receipt flow to initData: each caller sets page first and then calls initData, which
 * replaces the list on page 1 and appends on later pages. Row taps open order details, and row
 * buttons either open web pages built from URL templates or run the receipt confirmation in
 * confirmOrder, whose success reloads the list and shows a follow-up dialog. initLoadingData needs
 * the views and host activity that initView sets up.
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

public class OrderPingtuanIngFragment extends MyLazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Host activity captured in initView; it is the context for every request, dialog, toast and
     * intent here.
     */
    private Activity act;
    private String userId;
    /**
     * One-based page number sent with each list request. Refresh, resume, a cancel and a confirmed
     * receipt reset it to 1, load-more raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Backing list passed to the adapter. A page-1 success replaces it with the returned list,
     * which is handed to the adapter again, and click handlers index it by row position.
     */
    private List<OrderListReturn> mData = new ArrayList<>();
    private OrderRvAdapter mAdapter;
    /**
     * Status filter sent with every list request; it is only ever assigned here.
     */
    private String status = "2";
    /**
     * Cleared when a later page comes back empty, which stops load-more requests until a refresh
     * or resume sets it again.
     */
    private Boolean loadMore = true;
    @Bind(R.id.mBGARefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.includeMessage)
    LinearLayout includeMessage;
    @Bind(R.id.item_empty_btn)
    Button itemEmptyBtn;

    public static OrderPingtuanIngFragment instance() {
        return new OrderPingtuanIngFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_toevalute;
    }

    @Override
    protected void initView() {
        // Binds the annotated fields through the generated ViewBinder against the lazily inflated
        // root view; the matching unbind is in onDestroyView.
        ButterKnife.bind(this, getLazyView());
        act = getActivity();
        userId = UsrCacheManager.getUserId(act);
    }

    @Override
    public void initLoadingData() {
        // The adapter and refresh delegate are set up before the first request, so its callback
        // finds an adapter and a layout to update.
        initRecyclerView();
        initRefresh();
        initData();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));

        // The adapter is built on mData itself, so clearing that list shows up after a notify
        // call.
        mAdapter = new OrderRvAdapter(R.layout.rv_item_order, mData);
        // A cancel from inside a row reloads the list from page 1.
        mAdapter.setCancleOrderListener(new OrderRvAdapter.CancleOrderListener() {
            @Override
            public void onCancle() {
                page = 1;
                initData();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // A single touch listener handles both whole-row taps and taps on a row's child buttons;
        // in both, position indexes mData.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(act, OrderDetailsActivity.class);
                // The order number and status go to the details screen as intent extras.
                intent.putExtra("Order_No", mData.get(position).getOrder_no());
                intent.putExtra("Order_Status", mData.get(position).getStatus());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                LogUtils.e("button id:" + view.getId());
                // A button is matched first by its id and then by its current label text, because
                // one button id can show different actions. A label not listed here does nothing.
                switch (view.getId()) {
                    case R.id.rv_item_order_btn_left: {
                        Button left = (Button) view;
                        LogUtils.e("button:" + left.getText().toString() + " ,position" + position + " ,left");
                        if (left.getText().equals("查看物流")) {
                            Intent intent = new Intent(act, OpenUrlActivity.class);
                            // The configured URL template holds an [order_no] placeholder that is
                            // replaced by this row's order number, e.g. a template ending
                            // "?no=[order_no]" with order A12 becomes "?no=A12".
                            intent.putExtra("Url", AppConfig.getOrder_express_url().replace("[order_no]", mData.get(position).getOrder_no()));
                            startActivity(intent);
                        }
                    }
                    break;
                    case R.id.rv_item_order_btn_right: {
                        Button right = (Button) view;
                        LogUtils.e("button:" + right.getText().toString() + " ,position" + position + " ,right");
                        if (right.getText().equals("去支付")) {
                            Intent intent = new Intent(act, OpenUrlActivity.class);
                            intent.putExtra("Url", AppConfig.getOrder_pay_url().replace("[order_no]", mData.get(position).getOrder_no()));
                            startActivity(intent);
                        }else if(right.getText().equals("确认收货")){
                            // Receipt takes two dialogs: this one asks for confirmation, and the
                            // one built in its handler is shown only by confirmOrder after the
                            // request succeeds.
                            final CustomDialog confirmDialog = CustomDialog.createConfirmDialog(act,"确定","取消");
                            confirmDialog.setConfirmMessage("确认收货前请确保您\n收到订单所有商品");
                            confirmDialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The success dialog opens only once the receipt request
                                    // succeeds, which also reloads the list: keep the order number
                                    // for its buttons.
                                    final String orderNo = mData.get(position).getOrder_no();
                                    confirmDialog.dismiss();
                                    // The success dialog is built and wired here but not shown;
                                    // confirmOrder shows it from its success callback.
                                    final CustomDialog dialog = CustomDialog.createConfirmDialog(act,
                                            "订单详情",
                                            "评价");
                                    dialog.setConfirmMessage("交易成功");
                                    dialog.setCancelable(true);
                                    dialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(act, OpenUrlActivity.class);
                                            intent.putExtra("Url",
                                                    AppConfig.getOrder_detail_url().replace("[order_no]", orderNo));
                                            startActivity(intent);
                                        }
                                    });
                                    dialog.buttonCancelConfirm().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(act, OpenUrlActivity.class);
                                            intent.putExtra("Url",
                                                    AppConfig.getOrder_comment_url().replace("[order_no]", orderNo));
                                            startActivity(intent);
                                        }
                                    });
                                    // confirmOrder reads the order number from mData at this
                                    // position again when it builds the request.
                                    confirmOrder(position, dialog);
                                }
                            });
                            confirmDialog.show();
                        }
                    }
                    break;
                    case R.id.rv_item_order_btn_comment: {
                        Button comment = (Button) view;
                        LogUtils.e("button:" + comment.getText().toString() + " ,position" + position + " ,comment");
                        Intent intent = new Intent(act, OpenUrlActivity.class);
                        // The comment button opens the comment page whatever its label says.
                        intent.putExtra("Url", AppConfig.getOrder_comment_url().replace("[order_no]", mData.get(position).getOrder_no()));
                        startActivity(intent);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    public void initData() {
        // Nothing loads without a cached user id, and no progress indicator is shown in that case;
        // the refresh layout's indicators are ended. The id is read fresh here rather than from the
        // userId field.
        if (!StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
            // Every showProgress here is matched by closeProgress in both the error and success
            // callbacks.
            showProgress();
            // A first-page load empties the list at once, so old rows are not shown while the
            // request runs.
            if (page <= 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            OrderListParam param = new OrderListParam();
            param.setUserid(UsrCacheManager.getUserId(act));
            param.setPage(page);
            // Five orders per page, sent as a string.
            param.setPagenumber("5");
            param.setStatus(status);
            param.setRandom(AES.getRandomStr());
            // The cached mobile code is used when present; otherwise the device id from YCO.UUID
            // is sent.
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
                    // The response can arrive after onDestroyView has nulled the bound views, so
                    // the method stops here before touching them.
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
                    // A null result leaves the list unchanged; the indicators have already been
                    // stopped.
                    if (result == null) {
                        return;
                    }
                    includeMessage.setVisibility(View.GONE);
                    // Page 1 replaces the whole list and later pages append. Example: page 1
                    // returns 5 orders and page 2 returns 3, so the adapter holds 8.
                    if (page == 1) {
                        mData.clear();
                        mData = result;
                        mAdapter.setNewData(mData);
                    } else {
                        mAdapter.addData(result);
                    }
                    if (mAdapter.getData().size() > 0) {
                        // With rows already shown, an empty later page marks the end: the user
                        // gets a toast and load-more stops.
                        if (page > 1 && result.size() == 0) {
                            YCO._TOAST(act, "没有更多数据了");
                            loadMore = false;
                        }
                    } else {
                        // No rows at all shows the empty-state block, whose button switches
                        // MainActivity's static pager to item 0.
                        includeMessage.setVisibility(View.VISIBLE);
                        itemEmptyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    public void initRefresh() {
        mRefreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer in the normal refresh view holder.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(act, true));
    }

    /**
     * Sends the receipt request for the order at position and shows the given dialog only when the
     * server accepts it. If position is outside mData, no order number is set and the request is
     * still sent.
     */
    public void confirmOrder(int position, final CustomDialog dialog) {
        ShouHuoParam param = new ShouHuoParam();
        if (mData != null && (position < mData.size() && position >= 0)) {
            param.setOrder_no(mData.get(position).getOrder_no());
        }
        param.setUserid(UsrCacheManager.getUserId(act));
        param.setRandom(AES.getRandomStr());
        // Unlike initData, this request always sends the device id from YCO.UUID as the mobile
        // code.
        param.setMobilecode(YCO.UUID(act));
        showProgress();
        LocalAPI.order_shouhuo(act, param, new APICallBack<ShouhuoReturn>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                closeProgress();
                // On failure the list stays as it was and the success dialog is never shown.
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(ShouhuoReturn result) {
                closeProgress();
                // Only a status of "1" counts as accepted. It reloads from page 1 so the confirmed
                // order's new state is fetched, and shows the success dialog.
                if (result != null && result.getStatus().equals("1")) {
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
        loadMore = true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once the end was reached nothing more is requested. Otherwise the page is advanced and
        // the request sent before returning. The returned flag reflects earlier responses, because
        // the request started here completes later.
        if (loadMore) {
            page++;
            initData();
        }
        return loadMore;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume while the fragment is visible reloads from page 1 and turns load-more back
        // on. getIsVisible comes from MyLazyFragment.
        if (getIsVisible()) {
            page = 1;
            initData();
            loadMore = true;
        }
    }

    @Override
    public void onPause() {
        // Calls the adapter's removeTimeCount when paused. mAdapter stays null until
        // initLoadingData has run, so the check lets a pause before the first load pass.
        super.onPause();
        if (mAdapter != null) {
            mAdapter.removeTimeCount();
        }
    }
}
