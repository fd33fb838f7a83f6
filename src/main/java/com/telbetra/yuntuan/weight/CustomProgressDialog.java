/*
 * Factory for a centered loading dialog that uses the WeightProgressDialog style and the
 * progress_dialog layout. Callers go through createDialog rather than the constructor, so the
 * content and window settings are applied.
 */
package com.telbetra.yuntuan.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.telbetra.yuntuan.R;

/**
 * 加载中对话框：转圈进度条和提示文字
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.WeightProgressDialog);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Touches outside do not close it, but setCancelable is left at its default, so the back
        // key still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
