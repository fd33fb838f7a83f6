/*
 * Full-width popup from pop_nickname. The confirm button goes to the caller's listener, which is
 * expected to read the entered name and dismiss the popup. The cancel button only dismisses the
 * popup.
 */
package com.telbetra.yuntuan.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telbetra.yuntuan.R;

/**
 * 修改昵称弹窗：确定交给传入的监听器处理
 */
public class NicknamePopupWindow extends PopupWindow {

    public View mMenuView;

    public NicknamePopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_nickname, null);
        mMenuView.findViewById(R.id.btnNicknameConfirm).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btnNicknameCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that an input field in the layout can receive keyboard input.
        setFocusable(true);
        // ADJUST_RESIZE resizes the popup's window when the soft keyboard opens, so the fields and
        // buttons stay visible above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
