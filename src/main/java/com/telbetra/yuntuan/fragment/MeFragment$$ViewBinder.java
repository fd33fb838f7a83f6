/*
 * Binds MeFragment's views by resource id and wires its click rows. Each view is looked up in the
 * inflated layout, cast, and stored in the fragment's matching field. Seven rows get a debouncing
 * listener that forwards to the fragment's single onClick(View). MeFragment calls ButterKnife.bind
 * in onCreateView, so bind runs only after the layout exists. ButterKnife.unbind in onDestroyView
 * calls unbind, which nulls the twelve fields again.
 */
package com.telbetra.yuntuan.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.yuntuan.R;

/**
 * The type bound T lets the same binder fill a MeFragment or any subclass, assigning straight to
 * its package-visible fields.
 */
public class MeFragment$$ViewBinder<T extends com.telbetra.yuntuan.fragment.MeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its own lookup,
    // so the order of find, cast and setOnClickListener pairs every listener with the right view.
    View view;
    view = finder.findRequiredView(source, R.id.img_user_login, "field 'imgUserLogin'");
    target.imgUserLogin = finder.castView(view, R.id.img_user_login, "field 'imgUserLogin'");
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txtUserName, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.linear_login, "field 'linearLogin' and method 'onClick'");
    target.linearLogin = finder.castView(view, R.id.linear_login, "field 'linearLogin'");
    // DebouncingOnClickListener drops repeat clicks that arrive before its shared reset runs, so a
    // quick double tap does not call onClick twice and open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // Every row forwards to the same target.onClick, so the fragment must tell rows apart by
        // the clicked view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_tuan_count, "field 'txtTuanCount'");
    target.txtTuanCount = finder.castView(view, R.id.txt_tuan_count, "field 'txtTuanCount'");
    view = finder.findRequiredView(source, R.id.linear_tuan_count, "field 'linearTuanCount' and method 'onClick'");
    target.linearTuanCount = finder.castView(view, R.id.linear_tuan_count, "field 'linearTuanCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_integra, "field 'txtIntegra'");
    target.txtIntegra = finder.castView(view, R.id.txt_integra, "field 'txtIntegra'");
    view = finder.findRequiredView(source, R.id.linear_integral, "field 'linearIntegral' and method 'onClick'");
    target.linearIntegral = finder.castView(view, R.id.linear_integral, "field 'linearIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The relative_* rows are cast to the RelativeLayout fields they are bound to; a layout that
    // changed their view type would fail in castView.
    view = finder.findRequiredView(source, R.id.relative_address_info, "field 'relativeAddressInfo' and method 'onClick'");
    target.relativeAddressInfo = finder.castView(view, R.id.relative_address_info, "field 'relativeAddressInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_about_yuntuan, "field 'relativeAboutYuntuan' and method 'onClick'");
    target.relativeAboutYuntuan = finder.castView(view, R.id.relative_about_yuntuan, "field 'relativeAboutYuntuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_contact_service, "field 'relativeContactService' and method 'onClick'");
    target.relativeContactService = finder.castView(view, R.id.relative_contact_service, "field 'relativeContactService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.include_title_txt, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.include_title_txt, "field 'mTitleTextView'");
    // The refresh layout is stored but gets no listener here; MeFragment sets its delegate itself
    // in initRefresh.
    view = finder.findRequiredView(source, R.id.BGARefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.BGARefreshLayout, "field 'mRefreshLayout'");
    // The update-check row has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.relative_check_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgUserLogin = null;
    target.txtUserName = null;
    target.linearLogin = null;
    target.txtTuanCount = null;
    target.linearTuanCount = null;
    target.txtIntegra = null;
    target.linearIntegral = null;
    target.relativeAddressInfo = null;
    target.relativeAboutYuntuan = null;
    target.relativeContactService = null;
    target.mTitleTextView = null;
    target.mRefreshLayout = null;
  }
}
