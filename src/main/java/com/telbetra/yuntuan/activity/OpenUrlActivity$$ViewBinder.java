/*
 * Assigns OpenUrlActivity's webView field from the view with id webView on bind, failing if it is
 * missing, and sets it back to null on unbind.
 */
package com.telbetra.yuntuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;

public class OpenUrlActivity$$ViewBinder<T extends OpenUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
