/*
 * Shows one order's details. onCreate reads the order number and status from the launching intent
 * and requests the details, using a separate endpoint when the status is "1". Each success handler
 * stores the reply in orderDetailsReturn and calls initView, which sets the status text and
 * per-status button actions from that shared reply, then fills the product, price, time, payment
 * and address views. Confirming receipt goes through confirmOrder, which on success reloads the
 * details through initData. Paying, reviewing and group details open pages in OpenUrlActivity,
 * cancelling uses a pop-up, and the call button offers to dial the seller.
 */
package com.telbetra.yuntuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.api.APICallBack;
import com.telbetra.yuntuan.api.LocalAPI;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.model.param.order.OrderDetailsParam;
import com.telbetra.yuntuan.model.param.order.OrderDetailsReturn;
import com.telbetra.yuntuan.model.param.order.ShouHuoParam;
import com.telbetra.yuntuan.model.param.order.ShouhuoReturn;
import com.telbetra.yuntuan.sys.AES;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.weight.BaseActivity;
import com.telbetra.yuntuan.weight.CancelPopWindow;
import com.telbetra.yuntuan.weight.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * titleBar, showProgress and closeProgress used below are not declared here and come from
 * BaseActivity.
 */
public class OrderDetailsActivity extends BaseActivity {

    /**
     * Alias of this activity, used as the Context inside anonymous listeners and callbacks, where
     * this would refer to the listener instead.
     */
    private Activity act;

    /**
     * The view fields below are assigned when ButterKnife.bind runs in onCreate and set back to
     * null by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.btn_button_left)
    Button btnButtonLeft;
    @Bind(R.id.btn_button_right)
    Button btnButtonRight;
    @Bind(R.id.txt_order_status)
    TextView txtOrderStatus;
    @Bind(R.id.img_product_bg)
    ImageView imgProductBg;
    @Bind(R.id.img_product_name)
    TextView imgProductName;
    @Bind(R.id.txt_tuan_count)
    TextView txtTuanCount;
    @Bind(R.id.txt_product_price)
    TextView txtProductPrice;
    @Bind(R.id.txt_product_unit)
    TextView txtProductUnit;
    @Bind(R.id.btn_call_phone)
    Button btnCallPhone;
    @Bind(R.id.txt_youhui_money)
    TextView txtYouhuiMoney;
    @Bind(R.id.txt_yunfei_money)
    TextView txtYunfeiMoney;
    @Bind(R.id.txt_order_money)
    TextView txtOrderMoney;
    @Bind(R.id.txt_note_info)
    TextView txtNoteInfo;
    @Bind(R.id.txt_order_number)
    TextView txtOrderNumber;
    @Bind(R.id.txt_order_time)
    TextView txtOrderTime;
    @Bind(R.id.txt_pay_time)
    TextView txtPayTime;
    @Bind(R.id.txt_pay_type)
    TextView txtPayType;
    @Bind(R.id.txt_user_name)
    TextView txtUserName;
    @Bind(R.id.txt_user_tell)
    TextView txtUserTell;
    @Bind(R.id.txt_user_address)
    TextView txtUserAddress;
    @Bind(R.id.order_layout)
    RelativeLayout order_Layout;

    /**
     * Read from the intent extras "Order_No" and "Order_Status"; a missing extra leaves null.
     * Order_No goes into every request and replaces the "[order_no]" placeholder in each page URL.
     */
    private String Order_No;
    private String Order_Status;

    /**
     * Latest server reply, null until a details request succeeds and replaced on every reload;
     * initView and the call-button handler both read it.
     */
    private OrderDetailsReturn orderDetailsReturn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        act = this;
        titleBar.setCenterTitle("订单详情");
        Order_No = act.getIntent().getStringExtra("Order_No");
        Order_Status = act.getIntent().getStringExtra("Order_Status");
        // "1" is the receiver of equals, so a null Order_Status takes the else branch and uses the
        // regular details request instead of throwing.
        if ("1".equals(Order_Status)) {
            initData_unPay();

        } else {
            initData();

        }
        // Binding happens after the request has been started, and initView writes to the bound
        // fields, so this relies on the reply arriving only after this line has run.
        ButterKnife.bind(this);
    }

    /**
     * Sends the order-details request and, on success, stores the parsed reply and redraws through
     * initView. confirmOrder also calls it to refresh the screen after receipt is confirmed.
     */
    public void initData() {
        showProgress();
        OrderDetailsParam param = new OrderDetailsParam();
        param.setUserid(UsrCacheManager.getUserId(act));
        param.setOrder_no(Order_No);
        param.setRandom(AES.getRandomStr());
        // The cached mobile code is sent when, after StrUtil.null2Str, it is non-empty; otherwise
        // the value from YCO.UUID is sent in its place.
        if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(act)).equals("")) {
            param.setMobilecode(UsrCacheManager.getMobilecode(act));
        } else {
            param.setMobilecode(YCO.UUID(act));
        }
        LocalAPI.order_detail(act, param, new APICallBack<OrderDetailsReturn>() {

            @Override
            public void error(String msg) {
                super.error(msg);
                // On error the progress indicator closes and the server's message is shown as a
                // toast; the views keep whatever they showed before.
                closeProgress();
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(OrderDetailsReturn result) {
                closeProgress();
                orderDetailsReturn = result;
                initView();
            }
        });
    }

    /**
     * Builds the same request fields as initData. For unpaid orders, though, the endpoint returns
     * raw JSON whose "products" is an object holding arrays, not the list OrderDetailsReturn
     * holds, so the reply is split and parsed by hand.
     */
    public void initData_unPay() {
        showProgress();
        OrderDetailsParam param = new OrderDetailsParam();
        param.setUserid(UsrCacheManager.getUserId(act));
        param.setOrder_no(Order_No);
        param.setRandom(AES.getRandomStr());
        if (!StrUtil.null2Str(UsrCacheManager.getMobilecode(act)).equals("")) {
            param.setMobilecode(UsrCacheManager.getMobilecode(act));
        } else {
            param.setMobilecode(YCO.UUID(act));
        }
        LocalAPI.order_detail_unpay(act, param, new APICallBack<JSONObject>() {

            @Override
            public void error(String msg) {
                super.error(msg);
                closeProgress();
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(JSONObject result) {
                closeProgress();
                try {
                    JSONObject products = result.getJSONObject("products");
                    // "products" is removed before Gson maps the rest of the reply, so its object
                    // shape never meets the products field; that list is filled in separately
                    // below.
                    result.remove("products");
                    orderDetailsReturn = new Gson().fromJson(result.toString(), new TypeToken<OrderDetailsReturn>() {
                    }.getType());

                    // Each key's array is parsed as a list of ProductsBean and set as the
                    // products, so each key replaces the one before it. With keys "a" then "b",
                    // the order ends up holding b's list. With no keys, products is never set
                    // here.
                    Iterator<String> it = products.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        //得到value的值
                        JSONArray array = products.getJSONArray(key);
                        ArrayList<OrderDetailsReturn.ProductsBean> list = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<OrderDetailsReturn.ProductsBean>>() {
                        }.getType());
                        orderDetailsReturn.setProducts(list);
                    }


                    initView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must run only after orderDetailsReturn is set, and its status is compared with equals on the
     * returned value. Statuses handled are "1" awaiting payment, "2" awaiting shipping, "3"
     * awaiting receipt, "30" group buy and "99" completed; any other value sets no status text and
     * no buttons.
     */
    public void initView() {

        if (orderDetailsReturn.getStatus().equals("1")) {
            // 应支付
            txtOrderStatus.setText("待支付");
            // The right button pays, the left one cancels.
            btnButtonRight.setVisibility(View.VISIBLE);
            btnButtonRight.setText("去支付");
            // This replaces the listener the binder set on this button. Paying opens the payment
            // page with "[order_no]" in its URL template replaced by the order number.
            btnButtonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(act, OpenUrlActivity.class);
                    intent.putExtra("Url", AppConfig.getOrder_pay_url().replace("[order_no]", Order_No));
                    startActivity(intent);
                }
            });
            btnButtonLeft.setVisibility(View.VISIBLE);
            btnButtonLeft.setText("取消订单");
            btnButtonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pop-up receives the order number and carries out the cancellation; its
                    // success callback shows a toast and closes this screen. It appears centered
                    // over order_Layout.
                    CancelPopWindow cancelPopWindow = new CancelPopWindow(act, Order_No, new CancelPopWindow.CancelListener() {
                        @Override
                        public void success() {
                            YCO._TOAST(act,"订单取消成功");
                            finish();
                        }
                    });
                    cancelPopWindow.showAtLocation(order_Layout, Gravity.CENTER, 0, 0);
                }
            });

        } else if (orderDetailsReturn.getStatus().equals("2")) {
            // Awaiting shipping: only the status text changes, and the buttons keep the visibility
            // the layout gave them.
            txtOrderStatus.setText("待发货");

        } else if (orderDetailsReturn.getStatus().equals("3")) {
            txtOrderStatus.setText("待收货");
            btnButtonRight.setVisibility(View.VISIBLE);
            btnButtonRight.setText("确认收货");
            btnButtonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This first dialog only asks the user to confirm; the receipt request is sent
                    // when its confirm button is pressed.
                    final CustomDialog confirmDialog = CustomDialog.createConfirmDialog(act, "确定", "取消");
                    confirmDialog.setConfirmMessage("确认收货前请确保您\n收到订单所有商品");
                    confirmDialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The "交易成功" dialog is built here; confirmOrder shows it once the
                            // server accepts the receipt.
                            confirmDialog.dismiss();
                            // In the success dialog, the confirm button opens the order-detail
                            // page and the cancel button opens the review page, each URL with the
                            // order number substituted.
                            final CustomDialog dialog = CustomDialog.createConfirmDialog(act, "订单详情", "评价");
                            dialog.setConfirmMessage("交易成功");
                            dialog.setCancelable(true);
                            dialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(act, OpenUrlActivity.class);
                                    intent.putExtra("Url", AppConfig.getOrder_detail_url().replace("[order_no]", Order_No));
                                    startActivity(intent);
                                }
                            });
                            dialog.buttonCancelConfirm()
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(act, OpenUrlActivity.class);
                                            intent.putExtra("Url", AppConfig.getOrder_comment_url().replace("[order_no]", Order_No));
                                            startActivity(intent);
                                        }
                                    });
                            confirmOrder(dialog);

                        }
                    });
                    confirmDialog.show();
                }
            });
        } else if (orderDetailsReturn.getStatus().equals("30")) {
            // For group-buy orders the text depends on the group's own status: "1" means still
            // gathering, "0" means the group did not form and a refund is under way. tuaninfo must
            // be non-null here, and any other group status leaves the text unchanged.
            if (orderDetailsReturn.getTuaninfo().getStatus().equals("1")) {
                txtOrderStatus.setText("拼团中");
            } else if (orderDetailsReturn.getTuaninfo().getStatus().equals("0")) {
                txtOrderStatus.setText("未成团,退款中");
            }
        } else if (orderDetailsReturn.getStatus().equals("99")) {
            txtOrderStatus.setText("交易成功");
            // Completed orders get a review button that opens the same review page the success
            // dialog's cancel button opens.
            btnButtonRight.setVisibility(View.VISIBLE);
            btnButtonRight.setText("去评价");
            btnButtonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(act, OpenUrlActivity.class);
                    intent.putExtra("Url", AppConfig.getOrder_comment_url().replace("[order_no]", Order_No));
                    startActivity(intent);
                }
            });
        }

        // This runs after the status branch, so whenever group info is present it takes over the
        // left button, replacing the cancel text and listener that status "1" set. Its URL
        // replaces "[tuanid]" with the group's id.
        if (orderDetailsReturn.getTuaninfo() != null) {
            //团购详情按钮
            btnButtonLeft.setVisibility(View.VISIBLE);
            btnButtonLeft.setText("拼团详情");
            btnButtonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(act, OpenUrlActivity.class);
                    intent.putExtra("Url", AppConfig.getTuan_detail_url().replace("[tuanid]", orderDetailsReturn.getTuaninfo().getId()));
                    startActivity(intent);
                }
            });
        }
        // Only the first product is shown, so a null or empty products list throws here. The image
        // URL is IMG_URL with the picture path appended, and goods_bg shows until the image loads.
        Glide.with(act).load(AppConfig.IMG_URL + orderDetailsReturn.getProducts().get(0).getPicture()).crossFade().placeholder(R.drawable.goods_bg).into(imgProductBg);

        imgProductName.setText(orderDetailsReturn.getProducts().get(0).getProduct_name());
        txtProductPrice.setText(orderDetailsReturn.getProducts().get(0).getPrice());
        // Amounts are shown as received with a currency sign in front, and the voucher value is
        // shown as a deduction: "5" becomes "- ￥5". The value from getPoscode goes into
        // txtYunfeiMoney.
        txtYouhuiMoney.setText("- ￥" + orderDetailsReturn.getVoucherprice());
        txtYunfeiMoney.setText("￥" + orderDetailsReturn.getPoscode());
        txtOrderMoney.setText("￥" + orderDetailsReturn.getOrderprice());
        txtNoteInfo.setText(orderDetailsReturn.getRemark());

        txtOrderNumber.setText(orderDetailsReturn.getOrder_no());
        // Both published and paytime go through YCO.timeStamp2Date with a pattern down to the
        // second.
        txtOrderTime.setText(YCO.timeStamp2Date(orderDetailsReturn.getPublished(), "yyyy-MM-dd HH:mm:ss"));
        txtPayTime.setText(YCO.timeStamp2Date(orderDetailsReturn.getPaytime(), "yyyy-MM-dd HH:mm:ss"));
        // Each of the codes "1" to "4" selects its own label. Any other code, including null,
        // leaves the text the layout gave it.
        if ("1".equals(orderDetailsReturn.getPaytype()))
            txtPayType.setText("余额支付");
        if ("2".equals(orderDetailsReturn.getPaytype()))
            txtPayType.setText("微信支付");
        if ("3".equals(orderDetailsReturn.getPaytype()))
            txtPayType.setText("支付宝支付");
        if ("4".equals(orderDetailsReturn.getPaytype()))
            txtPayType.setText("银联支付");

        txtUserName.setText(orderDetailsReturn.getConsignee());
        txtUserTell.setText(orderDetailsReturn.getMobile());
        txtUserAddress.setText(orderDetailsReturn.getAddress());


    }

    //确认收货
    public void confirmOrder(final CustomDialog dialog) {
        // Sends the confirm-receipt request for this order. Unlike the details requests, the
        // mobile code here is always the YCO.UUID value, never the cached one.
        ShouHuoParam param = new ShouHuoParam();
        param.setOrder_no(Order_No);
        param.setUserid(UsrCacheManager.getUserId(act));
        param.setRandom(AES.getRandomStr());
        param.setMobilecode(YCO.UUID(act));
        showProgress();
        LocalAPI.order_shouhuo(act, param, new APICallBack<ShouhuoReturn>() {

            @Override
            public void error(String msg) {
                super.error(msg);
                // On failure the success dialog is never shown and both buttons keep their current
                // state.
                closeProgress();
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(ShouhuoReturn result) {
                closeProgress();
                // A null reply leaves the screen as it is. Otherwise both buttons hide until
                // initData redraws them for the new status, and status "1" opens the success dialog.
                if (result != null) {
                    btnButtonLeft.setVisibility(View.GONE);
                    btnButtonRight.setVisibility(View.GONE);
                    initData();
                    if ("1".equals(result.getStatus())) {
                        dialog.show();
                    }
                }
            }
        });
    }


    /**
     * Releases the bound views by setting their fields to null once the activity itself has been
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Receives clicks for all three ids through the binder, but only the call button has a case.
     * Once initView installs its own listeners on the left and right buttons, their clicks stop
     * arriving here.
     */
    @OnClick({R.id.btn_button_left, R.id.btn_button_right, R.id.btn_call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call_phone:
                //拨打电话
                // The number comes from orderDetailsReturn, so nothing happens until details load.
                if (orderDetailsReturn == null) {
                    break;
                }
                final CustomDialog confirmDialog = CustomDialog.createConfirm(act, "拨打", "取消");
                confirmDialog.setConfirmMessage("是否拨打电话" + orderDetailsReturn.getSellermobile());
                confirmDialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        // ACTION_DIAL opens the dialer with the seller's number filled in but does
                        // not place the call, so no calling permission is involved.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetailsReturn.getSellermobile()));
                        act.startActivity(intent);
                    }
                });
                confirmDialog.show();
                break;
            default:
                break;
        }
    }
}
