/*
 * Connects the fragment's four view fields to the views with the matching ids in the inflated
 * layout, and later clears them. bind looks up each id as a required view and casts it to the
 * field's type, and unbind sets every field back to null.
 */
package com.telbetra.yuntuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;

public class OrderToEvaluteFragment$$ViewBinder<T extends OrderToEvaluteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Once this runs, the fragment's request callbacks find a null mRefreshLayout and return early
   * instead of touching views that are gone.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.itemEmptyBtn = null;
    target.includeMessage = null;
  }
}
