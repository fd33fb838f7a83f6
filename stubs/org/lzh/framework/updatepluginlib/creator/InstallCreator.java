// Stand-in for the update plugin's InstallCreator (not served): base of the "download finished,
// install?" dialog; the app's subclass builds the dialog, this class wires its answers back.
package org.lzh.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class InstallCreator {

    private UpdateBuilder builder;
    private Activity activity;

    /**
     * Builds (does not show) the install dialog, on the main thread, once the APK is saved at
     * filePath. Wire its buttons to: confirm -> sendToInstall(filePath); cancel ->
     * sendUserCancel(). Dismissing the dialog is up to the subclass.
     *
     * @return the dialog; UpdateBuilder shows it (null shows nothing)
     */
    public abstract Dialog create(Update update, String filePath, Activity activity);

    /** 用户确认安装：以 ACTION_VIEW 打开该 APK */
    protected final void sendToInstall(String filePath) {
        builder.install(filePath, activity);
    }

    /** 用户取消：回调 onUserCancel */
    protected final void sendUserCancel() {
        builder.getCheckCB().onUserCancel();
    }

    /** Called by UpdateBuilder: creates the dialog and shows it. */
    public final void show(UpdateBuilder builder, Update update, String filePath, Activity activity) {
        this.builder = builder;
        this.activity = activity;
        Dialog dialog = create(update, filePath, activity);
        if (dialog != null) {
            dialog.show();
        }
    }
}
