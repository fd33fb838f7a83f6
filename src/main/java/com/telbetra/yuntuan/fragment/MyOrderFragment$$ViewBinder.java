/*
 * Copies three views from an inflated layout into MyOrderFragment's bound fields and clears them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when the view is absent, then casts it to the field's type; unbind nulls the same
 * three fields so the fragment keeps no views after teardown.
 */
package com.telbetra.yuntuan.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.telbetra.yuntuan.R;

public class MyOrderFragment$$ViewBinder<T extends MyOrderFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_order_tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.fragment_order_tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.fragment_order_vp_main, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.fragment_order_vp_main, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.include_title_txt, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.include_title_txt, "field 'mTitleTextView'");
  }

  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mViewpager = null;
    target.mTitleTextView = null;
  }
}
