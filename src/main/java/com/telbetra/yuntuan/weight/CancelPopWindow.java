/*
 * Shows a full-screen popup that asks why an order is being cancelled, then sends the
 * cancellation. The constructor inflates the layout and makes the four reason check boxes act as
 * one radio group. It lets the payment rows record a payment-problem choice in pay_question, and
 * wires confirm to validate the choice, build a CancleOrderParam and call
 * LocalAPI.order_clearorder. The caller's CancelListener hears only of a non-null success reply,
 * which arrives after the popup has already closed. Releasing a touch on the dimmed area above or
 * below the panel dismisses it.
 */
package com.telbetra.yuntuan.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.order.CancleOrderParam;
import com.telbetra.yuntuan.model.param.order.OrderListReturn;
import com.telbetra.yuntuan.utils.StrUtil;

public class CancelPopWindow extends PopupWindow {
    public View mMenuView;
    /**
     * Each popup keeps its own alert, built on the activity it was opened from.
     */
    private CustomDialog alert;
    /**
     * Holds the payment-problem rows; it is visible only while reason 3 is checked.
     */
    private LinearLayout zhifu_question;
    private CheckBox Cancel_pop_rb1, Cancel_pop_rb2, Cancel_pop_rb3, Cancel_pop_rb4;
    private TextView reason_1, reason_2, reason_3, reason_4;
    private Button btn_cancel;
    private Button btn_confirm;
    private Context context;
    private static CustomProgressDialog progress;
    private CancelListener listener;
    /**
     * Set by the four select methods to YCB, WEIXIN, ZHIFUBAO or YINLIAN, and null until a payment
     * row is tapped. It is not cleared when reason 3 is unchecked, and the confirm handler only
     * checks that it is set.
     */
    private String pay_question = null;

    private RelativeLayout rlWeixin, rlAlipay, rlYcb, rlCash;
    private ImageView imgYcbSelect, imgWeixinSelect, imgAlipaySelect, imgCashSelect;

    /**
     * order_no is captured by the confirm handler and sent in both order number fields of the
     * request. cancelListener may be null, in which case a successful cancel gives the caller no
     * signal.
     */
    public CancelPopWindow(Activity context, final String order_no, CancelListener cancelListener) {
        super(context);
        this.context = context;
        this.listener = cancelListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so its size comes from the setWidth and
        // setHeight calls below, both MATCH_PARENT. This makes the popup cover the screen, which
        // lets touches outside the panel reach mMenuView's touch listener.
        mMenuView = inflater.inflate(R.layout.pop_cancel_order, null);
        Cancel_pop_rb1 = (CheckBox) mMenuView.findViewById(R.id.Cancel_pop_rb1);
        Cancel_pop_rb2 = (CheckBox) mMenuView.findViewById(R.id.Cancel_pop_rb2);
        Cancel_pop_rb3 = (CheckBox) mMenuView.findViewById(R.id.Cancel_pop_rb3);
        Cancel_pop_rb4 = (CheckBox) mMenuView.findViewById(R.id.Cancel_pop_rb4);
        reason_1 = (TextView) mMenuView.findViewById(R.id.reason_1);
        reason_2 = (TextView) mMenuView.findViewById(R.id.reason_2);
        reason_3 = (TextView) mMenuView.findViewById(R.id.reason_3);
        reason_4 = (TextView) mMenuView.findViewById(R.id.reason_4);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btnCancle);
        btn_confirm = (Button) mMenuView.findViewById(R.id.btnConfirm);
        zhifu_question = (LinearLayout) mMenuView.findViewById(R.id.zhifu_question);
        rlWeixin = (RelativeLayout) mMenuView.findViewById(R.id.rlWeixin);
        rlAlipay = (RelativeLayout) mMenuView.findViewById(R.id.rlAlipay);
        rlYcb = (RelativeLayout) mMenuView.findViewById(R.id.rlYcb);
        rlCash = (RelativeLayout) mMenuView.findViewById(R.id.rlCash);
        imgYcbSelect = (ImageView) mMenuView.findViewById(R.id.imgYcbSelect);
        imgWeixinSelect = (ImageView) mMenuView.findViewById(R.id.imgWeixinSelect);
        imgAlipaySelect = (ImageView) mMenuView.findViewById(R.id.imgAlipaySelect);
        imgCashSelect = (ImageView) mMenuView.findViewById(R.id.imgCashSelect);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Creates a fresh alert for this popup.
        alert = CustomDialog.createAlertDialog(context);

        // The four listeners emulate a radio group: checking any box unchecks the other three, and
        // each of those programmatic unchecks fires that box's own listener with false. Only
        // reason 3 reacts to false, by hiding zhifu_question. Tapping a checked box unchecks it
        // and leaves no reason selected, which confirm then rejects.
        Cancel_pop_rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zhifu_question.setVisibility(View.GONE);
                    Cancel_pop_rb2.setChecked(false);
                    Cancel_pop_rb3.setChecked(false);
                    Cancel_pop_rb4.setChecked(false);

                }
            }
        });
        Cancel_pop_rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zhifu_question.setVisibility(View.GONE);
                    Cancel_pop_rb1.setChecked(false);
                    Cancel_pop_rb3.setChecked(false);
                    Cancel_pop_rb4.setChecked(false);

                }
            }
        });
        Cancel_pop_rb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reason 3 is the only one that reveals the payment rows. For example, checking
                // box 3 and then box 1 first shows zhifu_question, then hides it twice: once in
                // box 1's listener and once in box 3's false callback.
                if (isChecked) {
                    zhifu_question.setVisibility(View.VISIBLE);
                    Cancel_pop_rb1.setChecked(false);
                    Cancel_pop_rb2.setChecked(false);
                    Cancel_pop_rb4.setChecked(false);

                } else {
                    zhifu_question.setVisibility(View.GONE);
                }
            }
        });
        Cancel_pop_rb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zhifu_question.setVisibility(View.GONE);
                    Cancel_pop_rb1.setChecked(false);
                    Cancel_pop_rb2.setChecked(false);
                    Cancel_pop_rb3.setChecked(false);


                }
            }
        });
        rlYcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectYCB();
            }
        });
        // The cash row calls selectUnionPay, so it records YINLIAN.
        rlCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUnionPay();
            }
        });
        rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAlipay();
            }
        });
        rlWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeixin();
            }
        });
        // Cancel closes the popup without any request or listener callback.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First guard: with no box checked, an alert is shown and nothing is sent.
                if (!Cancel_pop_rb1.isChecked() && !Cancel_pop_rb2.isChecked() && !Cancel_pop_rb3.isChecked() && !Cancel_pop_rb4.isChecked()) {
                    alert.setAlertMessage("您还未选择取消付款原因").show();
                    return;
                }
                // Second guard, applied only to reason 3: pay_question goes through
                // StrUtil.null2Str before it is compared with the empty string, so confirm is
                // blocked until a payment row has been tapped.
                if (Cancel_pop_rb3.isChecked()) {
                    if (StrUtil.null2Str(pay_question).equals("")) {
                        alert.setAlertMessage("您还未选择付款问题原因").show();
                        return;
                    }
                }

                CancleOrderParam para = new CancleOrderParam();
                para.setUserid(UsrCacheManager.getUserId(context));
                para.setOrderno(order_no);
                para.setOrder_no(order_no);
                // The reason sent is the label text beside the checked box, not an index, so
                // changing those strings in the layout changes what the server receives. The
                // listeners keep at most one box checked.
                if (Cancel_pop_rb1.isChecked()) {
                    para.setReason(reason_1.getText().toString());
                } else if (Cancel_pop_rb2.isChecked()) {
                    para.setReason(reason_2.getText().toString());
                } else if (Cancel_pop_rb3.isChecked()) {
                    para.setReason(reason_3.getText().toString());
                } else if (Cancel_pop_rb4.isChecked()) {
                    para.setReason(reason_4.getText().toString());
                }
                // A non-empty cached mobile code is sent; otherwise the value from
                // YCO.UUID(context) is used.
                if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(context)).equals("")) {
                    para.setMobilecode(UsrCacheManager.getMobilecode(context));
                } else {
                    para.setMobilecode(YCO.UUID(context));
                }
                // The request is asynchronous and dismiss() below runs right after it starts.
                // Error toasts and the listener callback therefore arrive after the popup has
                // closed, and the toast uses the stored activity context rather than the popup's
                // views.
                LocalAPI.order_clearorder(context, para, new APICallBack<OrderListReturn>() {
                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(OrderListReturn orderListReturn) {
                        // A null reply counts as neither success nor error, so it produces no
                        // listener call and no toast.
                        if (orderListReturn != null) {
                            if (listener != null) {
                                listener.success();
                            }
                        }
                    }
                });
                // The popup closes whether or not the request later succeeds.
                dismiss();
            }
        });

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Reads the panel bounds on every event and dismisses on ACTION_UP when the touch is
            // above the panel's top or below its bottom. Returning true consumes every event that
            // reaches the root view.
            public boolean onTouch(View v, MotionEvent event) {

                int top = mMenuView.findViewById(R.id.pop).getTop();
                int bottom = mMenuView.findViewById(R.id.pop).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }

                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Each select method stores one code in pay_question and shows only its own tick image, hiding
     * the other three, so exactly one row looks selected after any tap.
     */
    private void selectYCB() {
        pay_question = "YCB";
        imgYcbSelect.setVisibility(View.VISIBLE);
        imgAlipaySelect.setVisibility(View.GONE);
        imgWeixinSelect.setVisibility(View.GONE);
        imgCashSelect.setVisibility(View.GONE);
    }

    private void selectWeixin() {
        pay_question = "WEIXIN";
        imgYcbSelect.setVisibility(View.GONE);
        imgAlipaySelect.setVisibility(View.GONE);
        imgWeixinSelect.setVisibility(View.VISIBLE);
        imgCashSelect.setVisibility(View.GONE);
    }

    private void selectAlipay() {
        pay_question = "ZHIFUBAO";
        imgYcbSelect.setVisibility(View.GONE);
        imgAlipaySelect.setVisibility(View.VISIBLE);
        imgWeixinSelect.setVisibility(View.GONE);
        imgCashSelect.setVisibility(View.GONE);
    }

    /**
     * Wired to rlCash; it shows imgCashSelect while storing YINLIAN.
     */
    private void selectUnionPay() {
        pay_question = "YINLIAN";
        imgYcbSelect.setVisibility(View.GONE);
        imgAlipaySelect.setVisibility(View.GONE);
        imgWeixinSelect.setVisibility(View.GONE);
        imgCashSelect.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by the caller; success() runs from the API callback only when the cancel reply
     * is non-null.
     */
    public interface CancelListener {
        void success();
    }

}
