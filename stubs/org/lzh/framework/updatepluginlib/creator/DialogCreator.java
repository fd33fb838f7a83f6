// Stand-in for the update plugin's DialogCreator (not served): base of the "new version found"
// dialog; the app's subclass builds the dialog, this class wires its answers back to the flow.
package org.lzh.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class DialogCreator {

    private UpdateBuilder builder;
    private Activity activity;

    /**
     * Builds (does not show) the dialog offering this update, on the main thread. Wire its
     * buttons to: confirm -> sendDownloadRequest(update); cancel -> sendUserCancel(). Dismissing
     * the dialog is up to the subclass.
     *
     * @return the dialog; UpdateBuilder shows it (null shows nothing)
     */
    public abstract Dialog create(Update update, Activity activity);

    /** 用户确认：后台下载 update.getUpdateUrl() */
    protected final void sendDownloadRequest(Update update) {
        builder.download(update, activity);
    }

    /** 用户取消：回调 onUserCancel */
    protected final void sendUserCancel() {
        builder.getCheckCB().onUserCancel();
    }

    /** Called by UpdateBuilder: creates the dialog and shows it. */
    public final void show(UpdateBuilder builder, Update update, Activity activity) {
        this.builder = builder;
        this.activity = activity;
        Dialog dialog = create(update, activity);
        if (dialog != null) {
            dialog.show();
        }
    }
}
