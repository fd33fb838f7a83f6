package com.telbetra.yuntuan.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telbetra.yuntuan.R;

/**
 * Connects the four view fields to their layout views and clears them again.
 */
public class OrderAllFragment$$ViewBinder<T extends com.telbetra.yuntuan.fragment.OrderAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is missing from the layout, and castView fails if
    // the view is of another type.
    view = (View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.mBGARefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (BGARefreshLayout) finder.castView(view, R.id.mBGARefreshLayout, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.item_empty_btn, "field 'itemEmptyBtn'");
    target.itemEmptyBtn = (Button) finder.castView(view, R.id.item_empty_btn, "field 'itemEmptyBtn'");
    view = (View) finder.findRequiredView(source, R.id.includeMessage, "field 'includeMessage'");
    target.includeMessage = (LinearLayout) finder.castView(view, R.id.includeMessage, "field 'includeMessage'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the fragment from holding on to views after its view is destroyed.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.itemEmptyBtn = null;
    target.includeMessage = null;
  }
}
