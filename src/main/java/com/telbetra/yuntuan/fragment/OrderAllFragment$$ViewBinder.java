/*
 * Binds OrderAllFragment's four view fields from a layout source and clears them again. bind looks
 * up each required view by id and casts it into the matching field. unbind nulls the same fields
 * so the fragment no longer holds those views.
 */
package com.telbetra.yuntuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;

public class OrderAllFragment$$ViewBinder<T extends com.telbetra.yuntuan.fragment.OrderAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    // The layout id mBGARefreshLayout fills the field mRefreshLayout. The quoted field name only
    // labels the error raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.mBGARefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mBGARefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.item_empty_btn, "field 'itemEmptyBtn'");
    target.itemEmptyBtn = finder.castView(view, R.id.item_empty_btn, "field 'itemEmptyBtn'");
    view = finder.findRequiredView(source, R.id.includeMessage, "field 'includeMessage'");
    target.includeMessage = finder.castView(view, R.id.includeMessage, "field 'includeMessage'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.itemEmptyBtn = null;
    target.includeMessage = null;
  }
}
