/*
 * Shows the order-confirmation screen by inflating its layout, setting the title bar text and
 * keeping a reference to itself; no further behavior is defined here.
 */
package com.telbetra.yuntuan.activity;

import android.app.Activity;
import android.os.Bundle;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.weight.BaseActivity;

public class ConfirmOrderActivity extends BaseActivity
{
    private Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);

        titleBar.setCenterTitle("确认订单");

        act = this;

    }
}
