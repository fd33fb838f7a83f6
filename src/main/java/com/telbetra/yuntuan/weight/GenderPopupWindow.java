/*
 * Full-width popup from pop_gender. Its two option rows go to the caller's listener, while its
 * cancel row only dismisses the popup. The listener tells the options apart by view id. The popup
 * does not close itself after an option, so the listener must dismiss it if needed.
 */
package com.telbetra.yuntuan.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telbetra.yuntuan.R;

/**
 * 修改性别弹窗(也用于选择头像来源)：男、女交给传入的监听器处理
 */
public class GenderPopupWindow extends PopupWindow {

    public View mMenuView;

    public GenderPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_gender, null);
        mMenuView.findViewById(R.id.txtMale).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.txtFemale).setOnClickListener(itemsOnClick);
        // Cancel is handled inside the popup, so the caller's listener only ever sees the two
        // option rows.
        mMenuView.findViewById(R.id.txtPopCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the transparent background drawable, this lets a touch outside the popup
        // dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
