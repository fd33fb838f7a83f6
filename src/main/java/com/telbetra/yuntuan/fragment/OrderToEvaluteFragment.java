/*
 * Shows a paged list of the user's orders for one status filter, loading pages from the order list
 * API into a RecyclerView with pull-down refresh and pull-up load-more. Loading starts lazily in
 * initLoadingData, which must build the adapter before initData runs. The list restarts from page
 * 1 on resume, refresh, order cancel and confirmed receipt. The shared page counter, mData list
 * and loadMore flag carry state between requests: page 1 replaces the list, later pages append,
 * and an empty later page stops load-more until the next refresh. Row buttons open order web pages
 * by filling the order number into URL templates, and the receipt button runs a confirm dialog
 * followed by a server call.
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

public class OrderToEvaluteFragment extends MyLazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mBGARefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.item_empty_btn)
    Button itemEmptyBtn;
    @Bind(R.id.includeMessage)
    LinearLayout includeMessage;


    /**
     * Activity captured in initView; every Intent, toast, dialog and cache lookup here uses it, so
     * none of them may run before initView.
     */
    private Activity act;
    private String userId;
    /**
     * Page index sent with each request; 1 means a fresh load that replaces the list, and higher
     * values append.
     */
    private int page=1;
    /**
     * Rows shown by the adapter and indexed by the click handlers; on a page-1 success this
     * reference is replaced by the returned list.
     */
    private List<OrderListReturn> mData = new ArrayList<>();
    private OrderRvAdapter mAdapter;
    /**
     * Status filter sent with every list request; nothing in this class changes it.
     */
    private String status="100";
    /**
     * Cleared when a later page comes back empty, which stops load-more from asking the server;
     * refresh and resume set it again.
     */
    private Boolean loadMore=true;
    public static OrderToEvaluteFragment instance(){
        return new OrderToEvaluteFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_toevalute;
    }

    @Override
    protected void initView() {
        // The @Bind fields are filled from the lazily inflated view here, so they are null before
        // this call and again after onDestroyView.
        ButterKnife.bind(this,getLazyView());
        act = getActivity();
        userId = UsrCacheManager.getUserId(act);
    }

    @Override
    public void initLoadingData() {
        // Order matters: initData touches mAdapter and mRefreshLayout, so the adapter and the
        // refresh delegate are set up first.
        initRecyclerView();
        initRefresh();
        initData();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new OrderRvAdapter(R.layout.rv_item_order, mData);
        // When the adapter reports a cancelled order, the list is reloaded from the first page so
        // that it reflects the change.
        mAdapter.setCancleOrderListener(new OrderRvAdapter.CancleOrderListener() {
            @Override
            public void onCancle() {
                page = 1;
                initData();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Row taps and button taps both read mData at the given position, so they rely on mData
        // holding the rows the adapter shows.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(act, OrderDetailsActivity.class);
                // Order number and status go to the details screen as extras keyed Order_No and
                // Order_Status.
                intent.putExtra("Order_No", mData.get(position).getOrder_no());
                intent.putExtra("Order_Status", mData.get(position).getStatus());
                startActivity(intent);

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                LogUtils.e("button id:"+view.getId());
                // The three row buttons are told apart by id, and the two side buttons then pick
                // an action from their current label, so the adapter's labels must match the
                // literals compared here exactly.
                switch (view.getId()) {
                    case R.id.rv_item_order_btn_left:
                        Button buttonLeft = (Button) view;
                        LogUtils.e("button:" + buttonLeft.getText().toString() + " ,position" + position + " ,left");
                        if(buttonLeft.getText().equals("查看物流")) {
                            Intent intent = new Intent(act, OpenUrlActivity.class);
                            // The [order_no] placeholder in the express URL template is replaced
                            // by this row's number; for order number A1 the result is the template
                            // with A1 in place of the placeholder.
                            intent.putExtra("Url", AppConfig.getOrder_express_url()
                                    .replace("[order_no]", mData.get(position).getOrder_no()));
                            startActivity(intent);
                        }

                        break;
                    case R.id.rv_item_order_btn_right:
                        Button buttonRight = (Button) view;
                        LogUtils.e("button:" + buttonRight.getText().toString() + " ,position" + position + " ,right");
                        // The right button either opens the pay page or, for the receipt label,
                        // starts the two-step confirmation; any other label does nothing.
                        if(buttonRight.getText().equals("去支付")){
                            Intent intent = new Intent(act, OpenUrlActivity.class);
                            intent.putExtra("Url", AppConfig.getOrder_pay_url()
                                    .replace("[order_no]", mData.get(position).getOrder_no()));
                            startActivity(intent);
                        } else if(buttonRight.getText().equals("确认收货")){
                            // The first dialog asks the user to confirm, and only its confirm
                            // button gets a listener here.
                            final CustomDialog confirmDialog = CustomDialog.createConfirmDialog(act, "确定","取消");
                            confirmDialog.setConfirmMessage("确认收货前请确保您\n收到订单所有商品");
                            confirmDialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The list reloads before the buttons below are tapped: keep the order number.
                                    final String orderNo = mData.get(position).getOrder_no();
                                    confirmDialog.dismiss();
                                    // Both buttons of this second dialog use the captured orderNo:
                                    // one opens the order detail page and the other opens the
                                    // comment page.
                                    final CustomDialog dialog=CustomDialog.createConfirmDialog(act, "订单详情","评价");
                                    dialog.setConfirmMessage("交易成功");
                                    dialog.setCancelable(true);
                                    dialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(act, OpenUrlActivity.class);
                                            intent.putExtra("Url", AppConfig.getOrder_detail_url()
                                                    .replace("[order_no]", orderNo));
                                            startActivity(intent);
                                        }
                                    });
                                    dialog.buttonCancelConfirm().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(act, OpenUrlActivity.class);
                                            intent.putExtra("Url", AppConfig.getOrder_comment_url()
                                                    .replace("[order_no]", orderNo));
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
                    // The comment button has no label check and always opens the comment page for
                    // its row.
                    case R.id.rv_item_order_btn_comment:
                        Button buttonComment = (Button) view;
                        LogUtils.e("button:" + buttonComment.getText().toString() + " ,position" + position + " ,comment");
                        Intent intent = new Intent(act, OpenUrlActivity.class);
                        intent.putExtra("Url", AppConfig.getOrder_comment_url()
                                .replace("[order_no]", mData.get(position).getOrder_no()));
                        startActivity(intent);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Requests the current page for the stored user and applies the reply in the callback, where
     * page decides between replacing the list and appending to it.
     */
    public void initData(){
        // Without a stored user id no request is made and the empty view is not shown; a pull-down
        // or load-more in progress ends.
        if(!StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
            showProgress();

            // A fresh load empties the list at once, so old rows vanish while the first page is
            // fetched.
            if (page <= 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            OrderListParam param = new OrderListParam();
            param.setUserid(UsrCacheManager.getUserId(act));
            param.setPage(page);
            // pagenumber is a fixed string value sent with every request.
            param.setPagenumber("5");
            param.setStatus(status);

            // Each request carries a fresh random string from AES.getRandomStr.
            param.setRandom(AES.getRandomStr());
            // The cached mobile code is sent when present; otherwise the device identifier from
            // YCO.UUID takes its place.
            if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(act)).equals("")) {
                param.setMobilecode(UsrCacheManager.getMobilecode(act));
            }else{
                param.setMobilecode(YCO.UUID(act));
            }
            LocalAPI.order_getlist(act, param, new APICallBack<List<OrderListReturn>>() {
                @Override
                public void error(String msg) {
                    // Example: a load-more that moved page from 2 to 3 and failed sets it back to
                    // 2, so the next pull-up increments it to 3 and asks for page 3 again.
                    super.error(msg);
                    closeProgress();
                    // A failed load-more is asked for again by the next one.
                    if (page > 1) page--;
                    // After onDestroyView the unbinder nulls the bound views, so a reply that
                    // arrives later stops here before it touches them.
                    if (mRefreshLayout == null) return;
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success(List<OrderListReturn> result) {
                    closeProgress();
                    if (mRefreshLayout == null) return;
                    // Both spinners end on any successful reply, whichever gesture started the
                    // load.
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    // A null result only ends the spinners, and the list and empty view stay as
                    // they were.
                    if(result != null) {
                        includeMessage.setVisibility(View.GONE);

                        // Page 1 replaces the adapter's data with the returned list; later pages
                        // append to it.
                        if (page == 1) {
                            mData.clear();
                            mData = result;
                            mAdapter.setNewData(mData);
                        } else {
                            mAdapter.addData(result);
                        }
                        if(mAdapter.getData().size()>0) {
                            // Example: with rows already shown, page 4 returning an empty list
                            // shows the end toast and sets loadMore false; page stays 4 until a
                            // refresh or resume resets it.
                            if (page>1 && result.size() == 0) {
                                YCO._TOAST(act,"没有更多数据了");
                                loadMore = false;
                            }
                        }else{
                            includeMessage.setVisibility(View.VISIBLE);
                            itemEmptyBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转主页
                                    MainActivity.mApstsViewPager.setCurrentItem(0);
                                }
                            });

                        }
                    }
                }
            });

        } else {
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        page = 1;
        initData();
        loadMore=true;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The next page is requested only while there is more to load.
        if (loadMore) {
            page++;
            initData();
        }
        return loadMore;
    }

    public void  initRefresh(){
        // This fragment becomes the delegate, so the layout's gestures call the two handlers
        // above.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(act, true));
    }

    /**
     * Sends the receipt confirmation for the row at position, and on success shows the given
     * dialog and reloads; the order number is set only when position lies inside mData, and
     * otherwise the request goes without one.
     */
    public void confirmOrder(int position, final CustomDialog dialog){
        ShouHuoParam param = new ShouHuoParam();
        if (mData!=null && position>=0 && position<mData.size()){
            param.setOrder_no(mData.get(position).getOrder_no());
        }
        param.setUserid(UsrCacheManager.getUserId(act));
        param.setRandom(AES.getRandomStr());
        // Unlike initData, this always sends YCO.UUID as the mobile code rather than the cached
        // value.
        param.setMobilecode(YCO.UUID(act));
        showProgress();
        LocalAPI.order_shouhuo(act, param, new APICallBack<ShouhuoReturn>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                // On failure the message is shown as a toast, the success dialog never appears and
                // the list is not reloaded.
                closeProgress();
                Toast.makeText(act,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(ShouhuoReturn result) {
                closeProgress();
                // Only status "1" shows the success dialog and reloads the list from page 1.
                if(result!= null && result.getStatus().equals("1")){
                    dialog.show();
                    page = 1;
                    initData();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields that initView set up.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on each resume while the lazy fragment reports itself visible, so
        // coming back from a details or web page shows the current order states.
        if (getIsVisible()) {
            page=1;
            initData();
            loadMore=true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter exists only after the lazy load, so a pause before that skips this call;
        // otherwise the adapter's removeTimeCount is called.
        if(mAdapter!=null) {
            mAdapter.removeTimeCount();
        }
    }
}
