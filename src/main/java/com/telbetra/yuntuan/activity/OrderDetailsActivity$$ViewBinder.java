/*
 * Connects the order-details layout to OrderDetailsActivity. bind finds each view by its resource
 * id in source, casts it to the field's type, stores it on the target, and sends clicks on the
 * left, right and call buttons to the target's single onClick(View). unbind sets the same
 * twenty-one fields back to null. The text passed with each lookup names the field, and the method
 * where one is wired, and that text is what a failed lookup reports.
 */
package com.telbetra.yuntuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.yuntuan.R;

/**
 * Sits in the activity's package because it assigns the activity's package-private fields
 * directly; the type bound lets the same binder serve subclasses of OrderDetailsActivity.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are searched for inside source, which may be an activity or a view.
   * findRequiredView fails with an error naming the field when an id is absent, so every id below
   * must exist in whatever source is passed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it must still hold the button when that button's
    // listener is attached right after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.btn_button_left, "field 'btnButtonLeft' and method 'onClick'");
    target.btnButtonLeft = finder.castView(view, R.id.btn_button_left, "field 'btnButtonLeft'");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // It then forwards the clicked view to the activity's onClick, which tells the buttons apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right button shares the same onClick, but the activity's initView may later install its
    // own listener on it, which replaces this one.
    view = finder.findRequiredView(source, R.id.btn_button_right, "field 'btnButtonRight' and method 'onClick'");
    target.btnButtonRight = finder.castView(view, R.id.btn_button_right, "field 'btnButtonRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are stored as fields only and get no click handler, apart from the call
    // button.
    view = finder.findRequiredView(source, R.id.txt_order_status, "field 'txtOrderStatus'");
    target.txtOrderStatus = finder.castView(view, R.id.txt_order_status, "field 'txtOrderStatus'");
    view = finder.findRequiredView(source, R.id.img_product_bg, "field 'imgProductBg'");
    target.imgProductBg = finder.castView(view, R.id.img_product_bg, "field 'imgProductBg'");
    view = finder.findRequiredView(source, R.id.img_product_name, "field 'imgProductName'");
    target.imgProductName = finder.castView(view, R.id.img_product_name, "field 'imgProductName'");
    view = finder.findRequiredView(source, R.id.txt_tuan_count, "field 'txtTuanCount'");
    target.txtTuanCount = finder.castView(view, R.id.txt_tuan_count, "field 'txtTuanCount'");
    view = finder.findRequiredView(source, R.id.txt_product_price, "field 'txtProductPrice'");
    target.txtProductPrice = finder.castView(view, R.id.txt_product_price, "field 'txtProductPrice'");
    view = finder.findRequiredView(source, R.id.txt_product_unit, "field 'txtProductUnit'");
    target.txtProductUnit = finder.castView(view, R.id.txt_product_unit, "field 'txtProductUnit'");
    // The call button is the only one of the three ids that the activity's onClick acts on
    // directly.
    view = finder.findRequiredView(source, R.id.btn_call_phone, "field 'btnCallPhone' and method 'onClick'");
    target.btnCallPhone = finder.castView(view, R.id.btn_call_phone, "field 'btnCallPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_youhui_money, "field 'txtYouhuiMoney'");
    target.txtYouhuiMoney = finder.castView(view, R.id.txt_youhui_money, "field 'txtYouhuiMoney'");
    view = finder.findRequiredView(source, R.id.txt_yunfei_money, "field 'txtYunfeiMoney'");
    target.txtYunfeiMoney = finder.castView(view, R.id.txt_yunfei_money, "field 'txtYunfeiMoney'");
    view = finder.findRequiredView(source, R.id.txt_order_money, "field 'txtOrderMoney'");
    target.txtOrderMoney = finder.castView(view, R.id.txt_order_money, "field 'txtOrderMoney'");
    view = finder.findRequiredView(source, R.id.txt_note_info, "field 'txtNoteInfo'");
    target.txtNoteInfo = finder.castView(view, R.id.txt_note_info, "field 'txtNoteInfo'");
    view = finder.findRequiredView(source, R.id.txt_order_number, "field 'txtOrderNumber'");
    target.txtOrderNumber = finder.castView(view, R.id.txt_order_number, "field 'txtOrderNumber'");
    view = finder.findRequiredView(source, R.id.txt_order_time, "field 'txtOrderTime'");
    target.txtOrderTime = finder.castView(view, R.id.txt_order_time, "field 'txtOrderTime'");
    view = finder.findRequiredView(source, R.id.txt_pay_time, "field 'txtPayTime'");
    target.txtPayTime = finder.castView(view, R.id.txt_pay_time, "field 'txtPayTime'");
    view = finder.findRequiredView(source, R.id.txt_pay_type, "field 'txtPayType'");
    target.txtPayType = finder.castView(view, R.id.txt_pay_type, "field 'txtPayType'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_user_tell, "field 'txtUserTell'");
    target.txtUserTell = finder.castView(view, R.id.txt_user_tell, "field 'txtUserTell'");
    view = finder.findRequiredView(source, R.id.txt_user_address, "field 'txtUserAddress'");
    target.txtUserAddress = finder.castView(view, R.id.txt_user_address, "field 'txtUserAddress'");
    // order_Layout is the anchor the cancel pop-up is shown against.
    view = finder.findRequiredView(source, R.id.order_layout, "field 'order_Layout'");
    target.order_Layout = finder.castView(view, R.id.order_layout, "field 'order_Layout'");
  }

  /**
   * Clears every field that bind set, in the same order. Listeners attached to the views are left
   * in place, and only the target's references are dropped.
   */
  @Override public void unbind(T target) {
    target.btnButtonLeft = null;
    target.btnButtonRight = null;
    target.txtOrderStatus = null;
    target.imgProductBg = null;
    target.imgProductName = null;
    target.txtTuanCount = null;
    target.txtProductPrice = null;
    target.txtProductUnit = null;
    target.btnCallPhone = null;
    target.txtYouhuiMoney = null;
    target.txtYunfeiMoney = null;
    target.txtOrderMoney = null;
    target.txtNoteInfo = null;
    target.txtOrderNumber = null;
    target.txtOrderTime = null;
    target.txtPayTime = null;
    target.txtPayType = null;
    target.txtUserName = null;
    target.txtUserTell = null;
    target.txtUserAddress = null;
    target.order_Layout = null;
  }
}
