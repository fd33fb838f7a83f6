/*
 * Binds the order fragment's four views from a layout by id and releases them again. bind looks up
 * each required view in source, casts it to the field's type and stores it on target. The quoted
 * field name is the text ButterKnife puts in its error when a required view is missing.
 */
package com.telbetra.yuntuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;

public class OrderUnPayFragment$$ViewBinder<T extends com.telbetra.yuntuan.fragment.OrderUnPayFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mBGARefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mBGARefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.item_empty_btn, "field 'itemEmptyBtn'");
    target.itemEmptyBtn = finder.castView(view, R.id.item_empty_btn, "field 'itemEmptyBtn'");
    view = finder.findRequiredView(source, R.id.includeMessage, "field 'includeMessage'");
    target.includeMessage = finder.castView(view, R.id.includeMessage, "field 'includeMessage'");
  }

  /**
   * Nulling the fields lets the fragment test a view for null to see whether its layout is still
   * bound.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.itemEmptyBtn = null;
    target.includeMessage = null;
  }
}
