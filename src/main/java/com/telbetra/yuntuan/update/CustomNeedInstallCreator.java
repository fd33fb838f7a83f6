/*
 * Builds the download-finished dialog for the update library. The confirm button dismisses the
 * dialog and passes the downloaded file path to sendToInstall. The cancel button, when shown,
 * dismisses the dialog and reports sendUserCancel. For a forced update the cancel button is
 * hidden, which leaves install as the only button.
 */
package com.telbetra.yuntuan.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.telbetra.yuntuan.weight.CustomDialog;

import org.lzh.framework.updatepluginlib.creator.InstallCreator;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 下载完成对话框：立即安装打开安装包；强制更新时没有取消按钮
 */
public class CustomNeedInstallCreator extends InstallCreator {

    @Override
    public Dialog create(Update update, final String filePath, Activity activity) {
        final CustomDialog dialog = CustomDialog.createConfirm(activity, "立即安装", "以后再说");
        // For version name "1.2.0", the title reads "新版本 1.2.0 已下载完成".
        dialog.setConfirmTitle("新版本 " + update.getVersionName() + " 已下载完成");
        dialog.setConfirmMessage(update.getUpdateContent());
        dialog.buttonConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // filePath is final so the click listener can capture it.
                sendToInstall(filePath);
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
