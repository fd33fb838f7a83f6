/*
 * Wires AddressInfoActivity to its layout. bind fills the list, add-address and empty-view fields
 * from required views and sends debounced clicks on the add-address view to the target's
 * no-argument onClick. unbind nulls those three fields.
 */
package com.telbetra.yuntuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.yuntuan.R;

public class AddressInfoActivity$$ViewBinder<T extends com.telbetra.yuntuan.activity.AddressInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    // The add-address view is both stored and given the click listener, which calls onClick
    // without passing the view.
    view = finder.findRequiredView(source, R.id.activity_address_info_add_address, "field 'mTextViewAddAddress' and method 'onClick'");
    target.mTextViewAddAddress = finder.castView(view, R.id.activity_address_info_add_address, "field 'mTextViewAddAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTextViewAddAddress = null;
    target.emptyView = null;
  }
}
