/*
 * Connects MainActivity's tab strip and pager fields to the views with ids main_activity_tabs and
 * main_activity_viewpager when bind runs, and sets both fields back to null on unbind.
 */
package com.telbetra.yuntuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails if the view is absent; castView then gives it the field's type, and
    // the quoted text names the field in error messages.
    view = finder.findRequiredView(source, R.id.main_activity_tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.main_activity_tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.main_activity_viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.main_activity_viewpager, "field 'mViewpager'");
  }

  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mViewpager = null;
  }
}
