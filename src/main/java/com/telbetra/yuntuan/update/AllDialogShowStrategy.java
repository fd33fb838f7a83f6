/*
 * Update strategy that answers true to both questions, so the update library shows both the
 * new-version dialog and the install dialog for every update.
 */
package com.telbetra.yuntuan.update;

import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

/**
 * 更新和安装对话框都显示
 */
public class AllDialogShowStrategy extends UpdateStrategy {

    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isShowInstallDialog(Update update) {
        return true;
    }
}
