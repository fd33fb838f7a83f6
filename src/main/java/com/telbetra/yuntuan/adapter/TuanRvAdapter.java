/*
 * Binds each group-buy record to a list row: a radio control shown only for status "1", the
 * product name, the group size, the price and a picture loaded by Glide. The radio is registered
 * as a child click target.
 */
package com.telbetra.yuntuan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.model.param.tuan.TuanListReturn;
import com.telbetra.yuntuan.sys.AppConfig;

import java.util.List;

public class TuanRvAdapter extends BaseQuickAdapter<TuanListReturn> {

    public TuanRvAdapter(int layoutResId, List<TuanListReturn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TuanListReturn model) {
        if(model.getStatus().equals("1")){
            baseViewHolder.setVisible(R.id.rv_item_tuan_radio,true);
        }else{
            baseViewHolder.setVisible(R.id.rv_item_tuan_radio,false);
        }
        baseViewHolder.setText(R.id.rv_item_tuan_product_name, model.getProduct_name());
        // The users count is followed by the label text, so 3 gives "3人团".
        baseViewHolder.setText(R.id.rv_item_tuan_count, model.getUsers()+"人团");
        baseViewHolder.setText(R.id.rv_item_tuan_product_price, model.getPrice());
        // The picture path is appended to AppConfig.IMG_URL; the placeholder shows until the image
        // loads.
        Glide.with(mContext)
                .load(AppConfig.IMG_URL+model.getPicture())
                .crossFade()
                .placeholder(R.drawable.goods_bg)
                .into((ImageView) baseViewHolder.getView(R.id.rv_item_tuan_img));
        baseViewHolder.addOnClickListener(R.id.rv_item_tuan_radio);

    }
}
