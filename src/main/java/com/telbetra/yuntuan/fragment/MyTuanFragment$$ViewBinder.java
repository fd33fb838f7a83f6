/*
 * Looks up the two views MyTuanFragment binds, the tab strip and the pager, failing with the
 * quoted field name if either id is missing, casts them into the fragment's fields, and nulls both
 * fields on unbind.
 */
package com.telbetra.yuntuan.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.telbetra.yuntuan.R;

public class MyTuanFragment$$ViewBinder<T extends MyTuanFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_my_tuan_tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.fragment_my_tuan_tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.fragment_my_tuan_vp_main, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.fragment_my_tuan_vp_main, "field 'mViewpager'");
  }

  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mViewpager = null;
  }
}
