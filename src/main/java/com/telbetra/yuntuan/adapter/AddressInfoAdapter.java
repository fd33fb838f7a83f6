/*
 * Binds each address record to one list row: recipient name, phone, a one-line address, and a
 * default-address checkbox with its label. The base adapter calls convert each time a row is bound
 * or recycled, so every view is set on each call. The delete, edit and set-default areas are then
 * registered as child click targets, leaving the actual actions to the hosting screen.
 */
package com.telbetra.yuntuan.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.model.param.address.AddresslistReturn;

import java.util.List;

public class AddressInfoAdapter extends BaseQuickAdapter<AddresslistReturn> {


    private Context context;

    public AddressInfoAdapter(Context context, int layoutResId, List<AddresslistReturn> data) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddresslistReturn addressInfoParam) {
        baseViewHolder.setText(R.id.rv_item_address_info_name, addressInfoParam.getRealname());
        baseViewHolder.setText(R.id.rv_item_address_info_tell, addressInfoParam.getMobile());
        // Joins province, city, district and street address in that order, with single spaces,
        // into one line.
        baseViewHolder.setText(R.id.rv_item_address_info_address, addressInfoParam.getProvince() + " " + addressInfoParam.getCity() + " " + addressInfoParam.getDistrict() + " " + addressInfoParam.getAddress());
        // Status 1 marks the default address. Both branches set the checkbox, label and colour so
        // a recycled row never keeps the previous row's state.
        if (addressInfoParam.getStatus() == 1) {
            baseViewHolder.setChecked(R.id.rv_item_address_info_defualt_ck, true);
            baseViewHolder.setTextColor(R.id.rv_item_address_info_defualt_txt, Color.parseColor("#ff6666"));
            baseViewHolder.setText(R.id.rv_item_address_info_defualt_txt, "默认地址");
        } else {
            baseViewHolder.setChecked(R.id.rv_item_address_info_defualt_ck, false);
            baseViewHolder.setTextColor(R.id.rv_item_address_info_defualt_txt, Color.parseColor("#BBBBBB"));
            baseViewHolder.setText(R.id.rv_item_address_info_defualt_txt, "设为默认地址");
        }
        // Registering these three child views sends their clicks to the adapter's child-click
        // listener rather than the whole-row click; chaining works because each call returns the
        // holder.
        baseViewHolder.addOnClickListener(R.id.rv_item_address_info_delete).addOnClickListener(R.id.rv_item_address_info_edit)
                .addOnClickListener(R.id.rv_item_address_info_defualt_ll);
    }
}
