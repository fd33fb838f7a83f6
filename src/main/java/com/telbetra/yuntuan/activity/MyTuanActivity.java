/*
 * Shows a MyTuanFragment under a fixed title: onCreate inflates the layout, binds views, sets the
 * title, then puts a new fragment into my_tuan_act_content in one committed transaction.
 */
package com.telbetra.yuntuan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.fragment.MyTuanFragment;
import com.telbetra.yuntuan.weight.BaseActivity;

public class MyTuanActivity extends BaseActivity {
    MyTuanFragment mFrgment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tuan);
        ButterKnife.bind(this);
        titleBar.setCenterTitle("我的团");
        mFrgment = new MyTuanFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        ft.replace(R.id.my_tuan_act_content, mFrgment);
        ft.commit();
    }
}
