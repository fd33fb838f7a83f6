/*
 * Wires AddAddressInfoActivity to its layout. bind looks up each required view by id, casts it
 * into the matching field on the target, and routes clicks on the save button and on the region
 * row to the target's onClick(View). unbind nulls the same fields so the activity stops
 * referencing those views. The debouncing listeners drop rapid repeat clicks before they reach
 * onClick.
 */
package com.telbetra.yuntuan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbetra.yuntuan.R;

public class AddAddressInfoActivity$$ViewBinder<T extends com.telbetra.yuntuan.activity.AddAddressInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source
    // layout, so every view bound here must exist in activity_add_address_info.
    view = finder.findRequiredView(source, R.id.edit_addaddress_name, "field 'editAddaddressName'");
    target.editAddaddressName = finder.castView(view, R.id.edit_addaddress_name, "field 'editAddaddressName'");
    view = finder.findRequiredView(source, R.id.edit_addaddress_tell, "field 'editAddaddressTell'");
    target.editAddaddressTell = finder.castView(view, R.id.edit_addaddress_tell, "field 'editAddaddressTell'");
    view = finder.findRequiredView(source, R.id.edit_addaddress_region, "field 'editAddaddressRegion'");
    target.editAddaddressRegion = finder.castView(view, R.id.edit_addaddress_region, "field 'editAddaddressRegion'");
    view = finder.findRequiredView(source, R.id.edit_addaddress_address, "field 'editAddaddressAddress'");
    target.editAddaddressAddress = finder.castView(view, R.id.edit_addaddress_address, "field 'editAddaddressAddress'");
    view = finder.findRequiredView(source, R.id.cb_addaddress_default, "field 'cbAddaddressDefault'");
    target.cbAddaddressDefault = finder.castView(view, R.id.cb_addaddress_default, "field 'cbAddaddressDefault'");
    // The save button gets both a field and a listener, so the same view reference is reused for
    // setOnClickListener after the cast.
    view = finder.findRequiredView(source, R.id.btn_sava_address, "field 'btnSavaAddress' and method 'onClick'");
    target.btnSavaAddress = finder.castView(view, R.id.btn_sava_address, "field 'btnSavaAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The region row is looked up only to attach a listener and has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.linear3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editAddaddressName = null;
    target.editAddaddressTell = null;
    target.editAddaddressRegion = null;
    target.editAddaddressAddress = null;
    target.cbAddaddressDefault = null;
    target.btnSavaAddress = null;
  }
}
