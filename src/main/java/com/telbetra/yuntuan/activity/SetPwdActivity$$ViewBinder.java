/*
 * Copies the layout's views into a SetPwdActivity's annotated fields and clears them again. bind
 * looks each id up in the source through the finder, which fails on any required view that is
 * absent, then casts the view to the field's type and stores it. unbind sets the same eight fields
 * back to null so the target stops holding the views.
 */
package com.telbetra.yuntuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;

public class SetPwdActivity$$ViewBinder<T extends SetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobileNumber, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobileNumber, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.verifyCode, "field 'verifyCode'");
    target.verifyCode = finder.castView(view, R.id.verifyCode, "field 'verifyCode'");
    view = finder.findRequiredView(source, R.id.imgError, "field 'imgError'");
    target.imgError = finder.castView(view, R.id.imgError, "field 'imgError'");
    // The btnSendVerifyCode id fills the field named btnSendVerifyCode1, so the label in the
    // failure message names the field rather than the id.
    view = finder.findRequiredView(source, R.id.btnSendVerifyCode, "field 'btnSendVerifyCode1'");
    target.btnSendVerifyCode1 = finder.castView(view, R.id.btnSendVerifyCode, "field 'btnSendVerifyCode1'");
    view = finder.findRequiredView(source, R.id.txtPassword, "field 'txtPassword'");
    target.txtPassword = finder.castView(view, R.id.txtPassword, "field 'txtPassword'");
    view = finder.findRequiredView(source, R.id.txtPassword2, "field 'txtPassword2'");
    target.txtPassword2 = finder.castView(view, R.id.txtPassword2, "field 'txtPassword2'");
    view = finder.findRequiredView(source, R.id.btnSet, "field 'btnSet'");
    target.btnSet = finder.castView(view, R.id.btnSet, "field 'btnSet'");
    view = finder.findRequiredView(source, R.id.outer_layout, "field 'outerLayout'");
    target.outerLayout = finder.castView(view, R.id.outer_layout, "field 'outerLayout'");
  }

  /**
   * Clears exactly the fields bind set, so a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.mobileNumber = null;
    target.verifyCode = null;
    target.imgError = null;
    target.btnSendVerifyCode1 = null;
    target.txtPassword = null;
    target.txtPassword2 = null;
    target.btnSet = null;
    target.outerLayout = null;
  }
}
