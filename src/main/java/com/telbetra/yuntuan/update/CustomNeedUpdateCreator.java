/*
 * Builds the new-version dialog for the update library. The confirm button dismisses the dialog
 * and starts the download with sendDownloadRequest. The cancel button dismisses the dialog and
 * reports sendUserCancel, but only for updates that are not forced. A forced update hides the
 * cancel button, so downloading is the only choice.
 */
package com.telbetra.yuntuan.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.telbetra.yuntuan.weight.CustomDialog;

import org.lzh.framework.updatepluginlib.creator.DialogCreator;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 发现新版本对话框：立即更新开始下载；强制更新时没有取消按钮
 */
public class CustomNeedUpdateCreator extends DialogCreator {

    @Override
    public Dialog create(final Update update, Activity activity) {
        final CustomDialog dialog = CustomDialog.createConfirm(activity, "立即更新", "以后再说");
        // For version name "2.0", the title reads "发现新版本 2.0".
        dialog.setConfirmTitle("发现新版本 " + update.getVersionName());
        dialog.setConfirmMessage(update.getUpdateContent());
        dialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Passes the same Update that create received; the parameter is final so this
                // listener can capture it.
                sendDownloadRequest(update);
            }
        });
        View cancel = dialog.buttonCancelConfirm();
        if (update.isForced()) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    sendUserCancel();
                }
            });
        }
        return dialog;
    }
}
