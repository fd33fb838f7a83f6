/*
 * Decides whether an update applies by comparing the server's version code with the installed one.
 * The installed code is found through the current Application, because check receives no Context.
 */
package com.telbetra.yuntuan.update;

import android.content.Context;

import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateChecker;

/**
 * 服务器版本号大于已安装的versionCode时才更新
 */
public class CustomUpdateChecker extends UpdateChecker {

    @Override
    public boolean check(Update update) {
        // Strictly greater: an equal code is not an update. If reading the installed code fails it
        // counts as 0, so any server code above 0 is treated as newer.
        return update.getVersionCode() > installedVersionCode();
    }

    /**
     * 已安装的versionCode，读取失败时为0。check没有传入Context，取当前Application
     */
    private static int installedVersionCode() {
        try {
            // Reflection on ActivityThread.currentApplication supplies a Context without one being
            // passed in.
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
