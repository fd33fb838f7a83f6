/*
 * Connects the views of a TuanSuccessFragment layout to its fields. bind looks up each required
 * view by id in the source and casts it into the matching field. unbind clears the same five
 * fields, so the fragment holds no view references after its view is torn down.
 */
package com.telbetra.yuntuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;

public class TuanSuccessFragment$$ViewBinder<T extends com.telbetra.yuntuan.fragment.TuanSuccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so all five
    // views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mBGARefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mBGARefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.item_empty_btn, "field 'itemEmptyBtn'");
    target.itemEmptyBtn = finder.castView(view, R.id.item_empty_btn, "field 'itemEmptyBtn'");
    view = finder.findRequiredView(source, R.id.includeMessage, "field 'includeMessage'");
    target.includeMessage = finder.castView(view, R.id.includeMessage, "field 'includeMessage'");
    view = finder.findRequiredView(source, R.id.item_tuan_empty_tuantype, "field 'txtTuantype'");
    target.txtTuantype = finder.castView(view, R.id.item_tuan_empty_tuantype, "field 'txtTuantype'");
  }

  @Override
  public void unbind(T target) {
    // Must null exactly the fields bind set; TuanSuccessFragment.onDestroyView reaches this
    // through ButterKnife.unbind.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.itemEmptyBtn = null;
    target.includeMessage = null;
    target.txtTuantype = null;
  }
}
