/*
 * Connects an UpdatePwdActivity to its layout. bind finds each of eight views by id in source and
 * casts it into the matching field of the target. It also routes clicks on the send-code button to
 * the target's onClick, and unbind clears the same eight fields. bind must run after the layout is
 * set, because every lookup is for a required view.
 */
package com.telbetra.yuntuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.yuntuan.R;

public class UpdatePwdActivity$$ViewBinder<T extends com.telbetra.yuntuan.activity.UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * One view variable is reused for every lookup. The description passed with each id names the
     * field, and for the send-code button the click method, when a required view is missing.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mobileNumber, "field 'mobileNumber'");
        target.mobileNumber = finder.castView(view, R.id.mobileNumber, "field 'mobileNumber'");
        view = finder.findRequiredView(source, R.id.verifyCode, "field 'verifyCode'");
        target.verifyCode = finder.castView(view, R.id.verifyCode, "field 'verifyCode'");
        view = finder.findRequiredView(source, R.id.imgError, "field 'imgError'");
        target.imgError = finder.castView(view, R.id.imgError, "field 'imgError'");
        view = finder.findRequiredView(source, R.id.btnSendVerifyCode, "field 'btnSendVerifyCode' and method 'onClick'");
        target.btnSendVerifyCode = finder.castView(view, R.id.btnSendVerifyCode, "field 'btnSendVerifyCode'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
        // handled the first one, so rapid taps on the send-code button call target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick();
          }
        });
        view = finder.findRequiredView(source, R.id.newPassword1, "field 'newPassword1'");
        target.newPassword1 = finder.castView(view, R.id.newPassword1, "field 'newPassword1'");
        view = finder.findRequiredView(source, R.id.newPassword2, "field 'newPassword2'");
        target.newPassword2 = finder.castView(view, R.id.newPassword2, "field 'newPassword2'");
        view = finder.findRequiredView(source, R.id.btnResetPswd, "field 'btnResetPswd'");
        target.btnResetPswd = finder.castView(view, R.id.btnResetPswd, "field 'btnResetPswd'");
        view = finder.findRequiredView(source, R.id.outer_layout, "field 'outerLayout'");
        target.outerLayout = finder.castView(view, R.id.outer_layout, "field 'outerLayout'");
    }

    /**
     * Nulls every field that bind set, so the target no longer holds its views; the click listener
     * stays attached to the button view itself.
     */
    @Override public void unbind(T target) {
        target.mobileNumber = null;
        target.verifyCode = null;
        target.imgError = null;
        target.btnSendVerifyCode = null;
        target.newPassword1 = null;
        target.newPassword2 = null;
        target.btnResetPswd = null;
        target.outerLayout = null;
    }
}
