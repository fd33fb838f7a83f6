/*
 * Connects the fragment's four view fields to views looked up by id in the given source, and nulls
 * them again in unbind. findRequiredView fails when an id is absent from the layout, and castView
 * returns each view as its field's declared type.
 */
package com.telbetra.yuntuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;

public class OrderPingtuanIngFragment$$ViewBinder<T extends OrderPingtuanIngFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. After it runs, any code
   * that touches these fields must check for null first, as the list request callbacks do with
   * mRefreshLayout.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.itemEmptyBtn = null;
    target.includeMessage = null;
  }
}
