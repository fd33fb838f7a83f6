/*
 * Binds each order to a list row, choosing the status label and visible buttons from the order's
 * status code and showing the first product's picture, name and price for the order. Unpaid orders
 * (status "1") also get a live countdown. convert stores the remaining seconds as the countdown
 * view's tag, and SetTimeCount starts or reattaches one CountDownTimer per order number in
 * timeMap. When a timer finishes, canCleOrder asks the server to cancel that order and then
 * notifies the listener set through setCancleOrderListener. Timers keep running across row
 * recycling until removeTimeCount cancels them all.
 */
package com.telbetra.yuntuan.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.order.CancleOrderParam;
import com.telbetra.yuntuan.model.param.order.OrderListReturn;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.utils.StrUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderRvAdapter extends BaseQuickAdapter<OrderListReturn> {

    /**
     * Set by the hosting screen; while it is null, a successful cancel notifies no one.
     */
    private CancleOrderListener listener;

    /**
     * 定时任务集合，以订单订单号为key，以MyCount为val
     */
    private HashMap<String, MyCount> timeMap = new HashMap<String, MyCount>();

    public OrderRvAdapter(int layoutResId, List<OrderListReturn> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for every row bind, including recycled views, so each status branch sets the status
     * text and both buttons itself.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderListReturn model) {
        baseViewHolder.setText(R.id.rv_item_txt_time, YCO.timeStamp2Date(model.getPublished(), "yyyy-MM-dd HH:mm:ss"));
        // The countdown view is shown only for status "1" and hidden for every other status, so a
        // recycled view that last showed an unpaid order loses its countdown.
        baseViewHolder.setVisible(R.id.rv_item_order_lefttime, "1".equals(model.getStatus()));
        if (model.getStatus().equals("0")) {
            baseViewHolder.setText(R.id.rv_item_txt_order_status, "已关闭");
            baseViewHolder.setVisible(R.id.rv_item_order_btn_left, false);//左边按钮隐藏
            baseViewHolder.setVisible(R.id.rv_item_order_btn_right, false);//右边按钮隐藏
        } else if (model.getStatus().equals("1")) {
            baseViewHolder.setText(R.id.rv_item_txt_order_status, "待支付");
            baseViewHolder.setVisible(R.id.rv_item_order_btn_left, false);//左边按钮隐藏
            baseViewHolder.setVisible(R.id.rv_item_order_btn_right, true);//右边按钮显示
            baseViewHolder.setText(R.id.rv_item_order_btn_right, "去支付");
            // The tag carries the remaining seconds into SetTimeCount, which reads it back only
            // when it has to create a new timer.
            baseViewHolder.getView(R.id.rv_item_order_lefttime).setTag(model.getLefttime());
            SetTimeCount(model.getOrder_no(), baseViewHolder.getView(R.id.rv_item_order_lefttime));
        } else if (model.getStatus().equals("2")) {
            baseViewHolder.setText(R.id.rv_item_txt_order_status, "待发货");
            baseViewHolder.setVisible(R.id.rv_item_order_btn_left, false);//左边按钮隐藏
            baseViewHolder.setVisible(R.id.rv_item_order_btn_right, false);//右边按钮隐藏
        } else if (model.getStatus().equals("3")) {//待收货
            baseViewHolder.setText(R.id.rv_item_txt_order_status, "待收货");
            baseViewHolder.setVisible(R.id.rv_item_order_btn_left, false);//左边按钮隐藏
            baseViewHolder.setVisible(R.id.rv_item_order_btn_right, true);//右边按钮显示
            baseViewHolder.setText(R.id.rv_item_order_btn_right, "确认收货");
        } else if (model.getStatus().equals("99")) {
            baseViewHolder.setText(R.id.rv_item_txt_order_status, "交易成功");
            baseViewHolder.setVisible(R.id.rv_item_order_btn_left, false);//左边按钮隐藏
            baseViewHolder.setVisible(R.id.rv_item_order_btn_right, false);//右边按钮隐藏
        } else if (model.getStatus().equals("-1")) {
            baseViewHolder.setText(R.id.rv_item_txt_order_status, "已退款");
            baseViewHolder.setVisible(R.id.rv_item_order_btn_left, false);//左边按钮隐藏
            baseViewHolder.setVisible(R.id.rv_item_order_btn_right, false);//右边按钮隐藏
        } else if (model.getStatus().equals("30")) {
            // For status "30" the label depends on the group-buy info's own status, "1" or "0".
            if (model.getTuaninfo().getStatus().equals("1")) {
                baseViewHolder.setText(R.id.rv_item_txt_order_status, "拼团中");
            } else if (model.getTuaninfo().getStatus().equals("0")) {
                baseViewHolder.setText(R.id.rv_item_txt_order_status, "未成团,退款中");
            }
            baseViewHolder.setVisible(R.id.rv_item_order_btn_left, false);//左边按钮隐藏
            baseViewHolder.setVisible(R.id.rv_item_order_btn_right, false);//右边按钮隐藏
        }

        // The comment button shows only when the assessed value, after null2Str, equals "0"; any
        // other value hides it.
        if (StrUtil.null2Str(model.getAssessed()).equals("0")) { //未评价
            baseViewHolder.setVisible(R.id.rv_item_order_btn_comment, true);
        } else {
            baseViewHolder.setVisible(R.id.rv_item_order_btn_comment, false);

        }


        // This runs after the status branches, so the left button's visibility is decided here: it
        // is shown as the logistics button only when express is 1.
        if (model.getExpress() == 1) {
            baseViewHolder.setVisible(R.id.rv_item_order_btn_left, true);
            baseViewHolder.setText(R.id.rv_item_order_btn_left, "查看物流");
        } else {
            baseViewHolder.setVisible(R.id.rv_item_order_btn_left, false);
        }


        // The first product stands for the whole order in name, unit price and picture, while the
        // count line uses the number of products in the list.
        baseViewHolder.setText(R.id.rv_item_order_product_name, model.getProducts().get(0).getProduct_name());
        baseViewHolder.setText(R.id.rv_item_order_count, "共" + model.getProducts().size() + "件商品，合计:");
        baseViewHolder.setText(R.id.rv_item_order_price, "￥" + model.getOrderprice());
        baseViewHolder.setText(R.id.rv_item_order_product_price, model.getProducts().get(0).getPrice());
        baseViewHolder.setText(R.id.rv_item_order_yunfei, "(含运费" + model.getPoscode() + ")");
        // The image URL is AppConfig.IMG_URL followed by the first product's picture path; the
        // placeholder shows while it loads.
        Glide.with(mContext)
                .load(AppConfig.IMG_URL + model.getProducts().get(0).getPicture())
                .crossFade()
                .placeholder(R.drawable.goods_bg)
                .into((ImageView) baseViewHolder.getView(R.id.rv_item_order_product_img));


        // The three order buttons report clicks through the adapter's child-click listener, so the
        // hosting screen decides what each one does.
        baseViewHolder.addOnClickListener(R.id.rv_item_order_btn_left);
        baseViewHolder.addOnClickListener(R.id.rv_item_order_btn_right);
        baseViewHolder.addOnClickListener(R.id.rv_item_order_btn_comment);
    }

    /**
     * 处理未付款订单倒计时
     */
    private void SetTimeCount(String order_no, TextView leftTimeView) {
        // One timer per order number, writing into the row view its order was bound to last. An
        // existing timer keeps running and moves to this view; a timer that wrote here lets go.
        for (MyCount other : timeMap.values()) {
            if (other.tv == leftTimeView) {
                other.tv = null;
            }
        }
        // An order already in the map reuses its timer, so rebinding never restarts the countdown
        // from the tag's figure.
        if (timeMap.containsKey(order_no)) {
            MyCount count = timeMap.get(order_no);
            if (count != null) {
                count.tv = leftTimeView;
                // Paints the current remaining time at once instead of waiting up to a second for
                // the next tick: a timer created with 600 s and rebound 30 s later passes 570,000
                // ms and shows 00:09:30.
                count.onTick(count.end - SystemClock.elapsedRealtime());
            } else {
                long endTime = StrUtil.str2long(leftTimeView.getTag() + "") * 1000;
                MyCount mc = new MyCount(leftTimeView, order_no, endTime, 1000);
                mc.start();
            }
        } else {
            // The tag holds seconds, so "1800" becomes 1,800,000 ms; the timer then ticks every
            // 1000 ms.
            long endTime = StrUtil.str2long(leftTimeView.getTag() + "") * 1000;
            MyCount mc = new MyCount(leftTimeView, order_no, endTime, 1000);
            mc.start();
            // Stored under the order number so later binds and removeTimeCount can find it.
            timeMap.put(order_no, mc);
        }
    }

    /**
     * 移除定时任务
     */
    public void removeTimeCount() {
        // Cancels every stored timer, so none of them reaches onFinish afterwards, then empties
        // the map; a later bind of an unpaid order starts a fresh timer from its row's tag.
        Iterator<Map.Entry<String, MyCount>> iter = timeMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, MyCount> entry = iter.next();
            MyCount count = entry.getValue();
            if (count != null) {
                count.cancel();
            }
        }
        timeMap.clear();
    }

    /**
     * 自定义倒计时方法
     */
    class MyCount extends CountDownTimer {
        /**
         * The row view this timer writes to. It is set to null when that view is bound to another
         * order, and swapped in again when this timer's own order is bound.
         */
        private TextView tv;
        private String order_no;
        /**
         * Deadline on the elapsedRealtime clock, which wall-clock changes don't move, so a rebind
         * can work out how much time is left.
         */
        private long end;

        public MyCount(TextView tv, String order_no, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.end = SystemClock.elapsedRealtime() + millisInFuture;
            this.tv = tv;
            this.order_no = order_no;
        }

        @Override
        public void onFinish() {
            // The view is cleared and hidden only if it is still attached, but the cancel request
            // is sent either way.
            if (tv != null) {
                tv.setText("");
                tv.setVisibility(View.GONE);
            }
            canCleOrder(order_no);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A detached timer keeps counting silently until its order is bound again.
            if (tv == null) {
                return;
            }
            // Splits the remaining milliseconds into parts: 3,725,000 ms gives hour 1, minute 2,
            // second 5, shown as 01:02:05.
            long day = millisUntilFinished / (1000 * 60 * 60 * 24);// 单位天
            long hour = (millisUntilFinished / (1000 * 60 * 60)) - (day * 24);// 单位时
            long minute = (millisUntilFinished / (1000 * 60)) - (day * 24 * 60) - (hour * 60);// 分
            long second = (millisUntilFinished / 1000) - (day * 24 * 60 * 60) - (hour * 60 * 60) - (minute * 60);
            String strHour;
            // Each part below 10 gets a leading zero so the text stays in HH:MM:SS form.
            if (hour < 10) {// 时
                strHour = "0" + hour;
            } else {
                strHour = hour + "";
            }

            String strMin;
            if (minute < 10) {// 分
                strMin = "0" + minute;
            } else {
                strMin = minute + "";
            }
            String strSecond;
            if (second < 10) {// 秒
                strSecond = "0" + second;
            } else {
                strSecond = second + "";
            }
            tv.setText("订单将保留" + strHour + ":" + strMin + ":"
                    + strSecond);
        }
    }

    /**
     * 取消订单回调
     */
    private void canCleOrder(String order_no) {
        CancleOrderParam para = new CancleOrderParam();
        para.setUserid(UsrCacheManager.getUserId(mContext));
        para.setOrderno(order_no);
        para.setOrder_no(order_no);
        // Prefers the cached mobile code and falls back to YCO.UUID when the cached value, after
        // null2Str, is empty.
        if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(mContext)).equals("")) {
            para.setMobilecode(UsrCacheManager.getMobilecode(mContext));
        } else {
            para.setMobilecode(YCO.UUID(mContext));
        }

        LocalAPI.order_clearorder(mContext, para, new APICallBack<OrderListReturn>() {
            @Override
            public void error(String msg) {
                super.error(msg);
            }

            @Override
            public void success(OrderListReturn orderListReturn) {
                // The listener is told only on a non-null result; an error just runs the base
                // callback's handling.
                if (orderListReturn != null) {
                    if(listener != null){
                        listener.onCancle();
                    }
                }
            }
        });
    }

    /**
     * 外部页面传来监听
     */
    public void setCancleOrderListener(CancleOrderListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the hosting screen to react after an expired unpaid order has been cancelled
     * on the server.
     */
    public interface CancleOrderListener {
        void onCancle();
    }
}
