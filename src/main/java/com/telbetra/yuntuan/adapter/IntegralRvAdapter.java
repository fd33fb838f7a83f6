/*
 * Binds each points record to a list row: the change type, the formatted happen time, a signed
 * whole-number change and the resulting balance.
 */
package com.telbetra.yuntuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.model.param.IntegralReturn;
import com.telbetra.yuntuan.utils.StrUtil;

import java.util.List;

public class IntegralRvAdapter extends BaseQuickAdapter<IntegralReturn> {

    public IntegralRvAdapter(int layoutResId, List<IntegralReturn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IntegralReturn model) {
        baseViewHolder.setText(R.id.item_integral_txt_moneyclassl, model.getMoneyclass());
        baseViewHolder.setText(R.id.item_integral_txt_time, YCO.timeStamp2Date(model.getHappentime(), "yyyy-MM-dd HH:mm:ss"));
        double score = StrUtil.str2double(model.getMoneychange());
        // The sign is written explicitly and the magnitude is cast to int, which truncates toward
        // zero: "3.9" shows "+3", "-12.5" shows "-12", and 0 shows "+0".
        if (score >= 0) {
            baseViewHolder.setText(R.id.item_integral_txt_score, "+" + (int) score);
        } else {
            baseViewHolder.setText(R.id.item_integral_txt_score, "-" + (int) (-score));
        }
        // The balance is likewise truncated to an int, and appending the empty string turns it
        // into text for setText.
        baseViewHolder.setText(R.id.item_integral_integral_info, (int) StrUtil.str2double(model.getBalance())+"");
    }
}
