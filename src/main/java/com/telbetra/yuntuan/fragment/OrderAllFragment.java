/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, and handles the
 * buttons on each row. initView binds the views and caches the activity. initLoadingData then
 * builds the list and adapter, installs the refresh delegate and loads page 1. Every reload goes
 * through initData, which reads the shared page counter. The refresh callbacks, onResume, the
 * cancel listener and a confirmed receipt all reset that counter, and the loadMore flag gates
 * further paging. Row buttons open configured web pages for the order. Confirming receipt posts to
 * the server through confirmOrder before the list reloads.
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

/**
 * 类描述：全部Fragment
 */

public class OrderAllFragment extends MyLazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
  @Bind(R.id.mRecyclerView) RecyclerView mRecyclerView;
  @Bind(R.id.mBGARefreshLayout) BGARefreshLayout mRefreshLayout;
  @Bind(R.id.item_empty_btn) Button itemEmptyBtn;
  @Bind(R.id.includeMessage) LinearLayout includeMessage;
  /**
   * Set in initView and used as the context for every request, dialog and intent, so these need
   * initView to have run first.
   */
  private Activity act;
  private OrderRvAdapter mAdapter;
  /**
   * Page of the latest request, starting at 1. Load-more raises it, a failed later page lowers it
   * again, and the reset paths set it back to 1.
   */
  private int page = 1;
  /**
   * Backing list for the adapter and the list that click positions index into. A page-1 success
   * replaces it with the server's list.
   */
  private List<OrderListReturn> mData = new ArrayList<>();
  private String userId;
  /**
   * Cleared when a later page comes back empty. Pull-down refresh and onResume set it back to
   * true.
   */
  private Boolean loadMore = true;

  public static OrderAllFragment instance() {
    return new OrderAllFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_order_all;
  }

  @Override protected void initView() {
    ButterKnife.bind(this, getLazyView());
    act = getActivity();
    userId = UsrCacheManager.getUserId(act);
  }

  /**
   * The adapter must exist before initData runs, because initData clears and notifies it.
   */
  @Override public void initLoadingData() {
    initRecyclerView();
    initRefresh();
    initData();
  }

  private void initRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
    mAdapter = new OrderRvAdapter(R.layout.rv_item_order, mData);
    // Cancelling an order from a row reloads the list from the first page.
    mAdapter.setCancleOrderListener(new OrderRvAdapter.CancleOrderListener() {
      @Override public void onCancle() {
        page = 1;
        initData();
      }
    });
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // The position indexes mData. The order number and status go to the details screen as the
    // extras "Order_No" and "Order_Status".
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = new Intent(act, OrderDetailsActivity.class);
        intent.putExtra("Order_No", mData.get(position).getOrder_no());
        intent.putExtra("Order_Status", mData.get(position).getStatus());
        startActivity(intent);
      }

      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        LogUtils.e("button id:" + view.getId());
        // The same row button shows different labels, so each case picks its action from the
        // button's current text.
        switch (view.getId()) {
          case R.id.rv_item_order_btn_left://查看物流
            Button left = (Button) view;
            LogUtils.e("button:" + left.getText().toString() + " ,position" + position + " ,left");
            if (left.getText().equals("查看物流")) {
              Intent leftIntent = new Intent(act, OpenUrlActivity.class);
              // The AppConfig template has "[order_no]" replaced by the row's order number; for
              // example, a template ending "no=[order_no]" and order A100 give "no=A100".
              leftIntent.putExtra("Url",
                  AppConfig.getOrder_express_url().replace("[order_no]", mData.get(position).getOrder_no()));
              startActivity(leftIntent);
            }
            break;
          case R.id.rv_item_order_btn_right://去支付//确认收货
            Button right = (Button) view;
            LogUtils.e("button:" + right.getText().toString() + " ,position" + position + " ,right");
            if (right.getText().equals("去支付")) {
              Intent rightIntent = new Intent(act, OpenUrlActivity.class);
              rightIntent.putExtra("Url",
                  AppConfig.getOrder_pay_url().replace("[order_no]", mData.get(position).getOrder_no()));
              startActivity(rightIntent);
            } else if (right.getText().equals("确认收货")) {
              // No request is sent until the user presses the "确定" button in this dialog.
              CustomDialog confirmDialog = CustomDialog.createConfirmDialog(act, "确定", "取消");
              confirmDialog.setConfirmMessage("确认收货前请确保您\n收到订单所有商品");
              confirmDialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  // The success dialog below opens only once the server accepts the receipt.
                  // The list reloads before the buttons below are tapped: keep the order number.
                  final String orderNo = mData.get(position).getOrder_no();
                  confirmDialog.dismiss();

                  // The success dialog is built before the server call. Its confirm button opens
                  // the order detail page and its cancel button opens the comment page, both for
                  // the saved order number.
                  final CustomDialog dialog = CustomDialog.createConfirmDialog(act, "订单详情", "评价");
                  dialog.setConfirmMessage("交易成功");
                  dialog.setCancelable(true);
                  dialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {//订单详情
                      dialog.dismiss();
                      Intent intent = new Intent(act, OpenUrlActivity.class);
                      intent.putExtra("Url",
                          AppConfig.getOrder_detail_url().replace("[order_no]", orderNo));
                      startActivity(intent);
                    }
                  });
                  dialog.buttonCancelConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      dialog.dismiss();
                      Intent intent = new Intent(act, OpenUrlActivity.class);
                      intent.putExtra("Url",
                          AppConfig.getOrder_comment_url().replace("[order_no]", orderNo));
                      startActivity(intent);
                    }
                  });
                  // confirmOrder reads the order number from mData again, at this position, when
                  // it builds the request.
                  confirmOrder(position, dialog);
                }
              });
              confirmDialog.show();
            }

            break;
          // The comment button always opens the comment page, whatever its label says.
          case R.id.rv_item_order_btn_comment://评价
            Button comment = (Button) view;
            LogUtils.e("button:" + comment.getText().toString() + " ,position" + position + " ,comment");
            Intent commentIntent = new Intent(act, OpenUrlActivity.class);
            commentIntent.putExtra("Url",
                AppConfig.getOrder_comment_url().replace("[order_no]", mData.get(position).getOrder_no()));
            startActivity(commentIntent);
            break;
        }
      }
    });

    mRecyclerView.setAdapter(mAdapter);
  }

  public void initData() {
    // Without a cached user id nothing is requested and the list is left as it is; a pull-down or
    // load-more in progress ends.
    if (!StrUtil.null2Str(UsrCacheManager.getUserId(act)).equals("")) {
      // Each callback of this request calls closeProgress.
      showProgress();

      // A first-page load empties the list at once, before the response arrives.
      if (page <= 1) {
        mData.clear();
        mAdapter.notifyDataSetChanged();
      }

      OrderListParam orderListParam = new OrderListParam();
      orderListParam.setUserid(UsrCacheManager.getUserId(act));
      orderListParam.setPage(page);
      // Ten orders per page. Paging stops only when a later page comes back empty, not when it is
      // short.
      orderListParam.setPagenumber("10");
      orderListParam.setRandom(AES.getRandomStr());
      // The cached mobile code is used when present; otherwise YCO.UUID supplies the value.
      if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(act)).equals("")) {
        orderListParam.setMobilecode(UsrCacheManager.getMobilecode(act));
      } else {
        orderListParam.setMobilecode(YCO.UUID(act));
      }

      LocalAPI.order_getlist(act, orderListParam, new APICallBack<List<OrderListReturn>>() {

        @Override public void error(String msg) {
          super.error(msg);
          closeProgress();
          // A failed later page is asked for again by the next load-more.
          if (page > 1) page--;
          // After onDestroyView the bound views are null, so a late response leaves the screen
          // untouched.
          if (mRefreshLayout == null) return;
          mRefreshLayout.endLoadingMore();
          mRefreshLayout.endRefreshing();
          Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
        }

        @Override public void success(List<OrderListReturn> result) {
          closeProgress();
          if (mRefreshLayout == null) return;
          mRefreshLayout.endRefreshing();
          mRefreshLayout.endLoadingMore();
          if (result != null) {
            includeMessage.setVisibility(View.GONE);
            // For page 1 the old list is emptied and the result becomes the new backing list given
            // to the adapter. Later pages are appended.
            if (page == 1) {
              mData.clear();
              mData = result;
              mAdapter.setNewData(mData);
            } else {
              mAdapter.addData(result);
            }
            // With 20 rows shown, an empty page 3 shows a toast and stops paging. If page 1 comes
            // back empty, nothing is shown and the empty view appears.
            if (mAdapter.getData().size() > 0) {
              if (page > 1 && result.size() == 0) {//上拉 判断
                YCO._TOAST(act, "没有更多数据了");
                loadMore = false;
              }
            } else {
              includeMessage.setVisibility(View.VISIBLE);
              itemEmptyBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  // The empty view's button switches the main view pager to its first item.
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

  /**
   * Sends the receipt confirmation for the order at the given position, and shows the given dialog
   * when the server accepts it.
   */
  public void confirmOrder(int position, final CustomDialog dialog) {

    ShouHuoParam shouHuoParam = new ShouHuoParam();
    // An out-of-range position, or a null list, leaves the order number unset; the request is
    // still sent.
    if (mData != null && position >= 0 && position < mData.size()) {
      shouHuoParam.setOrder_no(mData.get(position).getOrder_no());
    }
    shouHuoParam.setUserid(UsrCacheManager.getUserId(act));
    shouHuoParam.setRandom(AES.getRandomStr());
    // Unlike initData, this request always uses YCO.UUID and never the cached mobile code.
    shouHuoParam.setMobilecode(YCO.UUID(act));
    showProgress();
    LocalAPI.order_shouhuo(act, shouHuoParam, new APICallBack<ShouhuoReturn>() {
      @Override public void error(String msg) {
        super.error(msg);
        closeProgress();
        Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
      }

      @Override public void success(ShouhuoReturn result) {
        closeProgress();
        if (result != null) {
          // Only status "1" reloads the list from page 1 and shows the success dialog; other
          // answers change nothing.
          if (result.getStatus().equals("1")) {
            page = 1;
            initData();
            dialog.show();
          }
        }
      }
    });
  }

  public void initRefresh() {
    mRefreshLayout.setDelegate(this);
    // The second argument turns on load-more for the refresh layout, which then calls
    // onBGARefreshLayoutBeginLoadingMore.
    mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(act, true));
  }

  @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    page = 1;
    initData();
    // The response arrives later through the callback, so loadMore is already true before any page
    // result can clear it.
    loadMore = true;
  }

  @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    // The next page is requested only while loadMore is true; the return value decides whether
    // the layout enters its loading-more state.
    if (loadMore) {
      // For example, with pages 1 and 2 loaded, page becomes 3 before the request.
      page++;
      initData();
    }
    return loadMore;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The bound views become null here, which is what the null checks in the request callbacks
    // test for.
    ButterKnife.unbind(this);
  }

  @Override public void onResume() {
    super.onResume();
    // Reloads from page 1 only while the base fragment reports itself visible.
    if (getIsVisible()) {
      page = 1;
      initData();
      loadMore = true;
    }
  }

  @Override public void onPause() {
    super.onPause();
    // The adapter exists only after initLoadingData, so a fragment paused before loading skips
    // this call.
    if (mAdapter != null) {
      mAdapter.removeTimeCount();
    }
  }
}
