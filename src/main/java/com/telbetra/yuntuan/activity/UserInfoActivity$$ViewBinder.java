/*
 * Connects UserInfoActivity's view fields to the views in its layout and routes clicks on them
 * back into the activity. bind looks up each id in the source, casts the view into the matching
 * field and attaches a debounced listener to the seven rows and the logout button. unbind later
 * nulls the same fourteen fields. ButterKnife.bind(activity) finds this class and runs bind, so
 * every id used here must be present in the layout that the activity has set.
 */
package com.telbetra.yuntuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.yuntuan.R;

public class UserInfoActivity$$ViewBinder<T extends com.telbetra.yuntuan.activity.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the single view local. It finds the view by id, cast it into the target field
   * and, for clickable views, sets the listener on that same view before moving on.
   * findRequiredView fails with the quoted description when an id is absent.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_user_head, "field 'rlUserHead' and method 'onClick'");
    target.rlUserHead = finder.castView(view, R.id.rl_user_head, "field 'rlUserHead'");
    // Every row shares the activity's onClick(View), and the clicked view's id lets that method's
    // switch tell the rows apart. DebouncingOnClickListener drops a repeat click that arrives
    // before it re-enables itself on the main thread.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_user_name, "field 'rlUserName' and method 'onClick'");
    target.rlUserName = finder.castView(view, R.id.rl_user_name, "field 'rlUserName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_user_sex, "field 'rlUserSex' and method 'onClick'");
    target.rlUserSex = finder.castView(view, R.id.rl_user_sex, "field 'rlUserSex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_user_birth, "field 'rlUserBirth' and method 'onClick'");
    target.rlUserBirth = finder.castView(view, R.id.rl_user_birth, "field 'rlUserBirth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_user_tell, "field 'rlUserTell' and method 'onClick'");
    target.rlUserTell = finder.castView(view, R.id.rl_user_tell, "field 'rlUserTell'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_user_pwd, "field 'rlUserPwd' and method 'onClick'");
    target.rlUserPwd = finder.castView(view, R.id.rl_user_pwd, "field 'rlUserPwd'");
    // This listener lasts only until isSetPwd's success callback installs its own listener on the
    // same row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_user_address, "field 'rlUserAddress' and method 'onClick'");
    target.rlUserAddress = finder.castView(view, R.id.rl_user_address, "field 'rlUserAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    // The logout button goes to the no-argument onClick overload instead, and that method opens
    // the logout confirmation.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    // The remaining six fields are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.imgInformationIcon, "field 'imgInformationIcon'");
    target.imgInformationIcon = finder.castView(view, R.id.imgInformationIcon, "field 'imgInformationIcon'");
    view = finder.findRequiredView(source, R.id.txtInfomationPhone, "field 'txtInfomationPhone'");
    target.txtInfomationPhone = finder.castView(view, R.id.txtInfomationPhone, "field 'txtInfomationPhone'");
    view = finder.findRequiredView(source, R.id.txtInformationName, "field 'txtInformationName'");
    target.txtInformationName = finder.castView(view, R.id.txtInformationName, "field 'txtInformationName'");
    view = finder.findRequiredView(source, R.id.txtInformationGender, "field 'txtInformationGender'");
    target.txtInformationGender = finder.castView(view, R.id.txtInformationGender, "field 'txtInformationGender'");
    view = finder.findRequiredView(source, R.id.txtInformationDate, "field 'txtInformationDate'");
    target.txtInformationDate = finder.castView(view, R.id.txtInformationDate, "field 'txtInformationDate'");
    view = finder.findRequiredView(source, R.id.txtSetPwd, "field 'txtSetPwd'");
    target.txtSetPwd = finder.castView(view, R.id.txtSetPwd, "field 'txtSetPwd'");
  }

  /**
   * Nulls exactly the fields that bind assigns, so the activity stops referencing the views. Any
   * binding added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rlUserHead = null;
    target.rlUserName = null;
    target.rlUserSex = null;
    target.rlUserBirth = null;
    target.rlUserTell = null;
    target.rlUserPwd = null;
    target.rlUserAddress = null;
    target.btnLogout = null;
    target.imgInformationIcon = null;
    target.txtInfomationPhone = null;
    target.txtInformationName = null;
    target.txtInformationGender = null;
    target.txtInformationDate = null;
    target.txtSetPwd = null;
  }
}
