// Stand-in for the update plugin's UpdateBuilder (not served): runs one update check. There is no
// check URL: the caller already has the server reply, so the parser runs on "" and fills the
// Update itself; then the checker decides, the strategy picks the dialogs, the APK is downloaded
// (plain HTTP GET, background thread) into the app's files dir and opened with ACTION_VIEW.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.callback.UpdateCheckCB;
import org.lzh.framework.updatepluginlib.creator.DialogCreator;
import org.lzh.framework.updatepluginlib.creator.InstallCreator;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateChecker;
import org.lzh.framework.updatepluginlib.model.UpdateParser;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateBuilder {

    private UpdateChecker updateChecker;
    private DialogCreator updateDialogCreator;
    private InstallCreator installDialogCreator;
    private UpdateStrategy strategy;
    private UpdateParser jsonParser;
    private UpdateCheckCB checkCB;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder updateChecker(UpdateChecker checker) { this.updateChecker = checker; return this; }

    public UpdateBuilder updateDialogCreator(DialogCreator creator) { this.updateDialogCreator = creator; return this; }

    public UpdateBuilder installDialogCreator(InstallCreator creator) { this.installDialogCreator = creator; return this; }

    public UpdateBuilder strategy(UpdateStrategy strategy) { this.strategy = strategy; return this; }

    public UpdateBuilder jsonParser(UpdateParser parser) { this.jsonParser = parser; return this; }

    public UpdateBuilder checkCB(UpdateCheckCB checkCB) { this.checkCB = checkCB; return this; }

    public UpdateCheckCB getCheckCB() {
        return checkCB;
    }

    /**
     * Runs synchronously on the caller's thread. Every part must be set on the builder, because a
     * null parser, checker, callback, strategy or creator throws NullPointerException here; the
     * library falls back to its configured defaults instead.
     */
    public void check(Activity activity) {
        Update update;
        try {
            update = jsonParser.parse("");
        } catch (Exception e) {
            checkCB.onCheckError(-1, e.toString());
            return;
        }
        if (update == null || !updateChecker.check(update)) {
            checkCB.noUpdate();
            return;
        }
        checkCB.hasUpdate(update);
        if (strategy.isShowUpdateDialog(update)) {
            updateDialogCreator.show(this, update, activity);
        } else {
            download(update, activity);
        }
    }

    /** 后台下载 APK 到 files/update_<versionCode>.apk，结果在主线程交付 */
    public void download(final Update update, final Activity activity) {
        final File file = new File(activity.getFilesDir(), "update_" + update.getVersionCode() + ".apk");
        // No progress is reported and no download dialog is shown. A failed download is passed to
        // onCheckError, and an earlier file with the same version code is overwritten.
        new Thread(() -> {
            int code = -1;
            String error;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(update.getUpdateUrl()).openConnection();
                code = conn.getResponseCode();
                if (code / 100 == 2) {
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    mainHandler.post(() -> downloaded(update, file.getAbsolutePath(), activity));
                    return;
                }
                error = "HTTP " + code;
            } catch (IOException e) {
                error = e.toString();
            }
            final int failCode = code;
            final String failMsg = error;
            mainHandler.post(() -> checkCB.onCheckError(failCode, failMsg));
        }).start();
    }

    private void downloaded(Update update, String filePath, Activity activity) {
        if (strategy.isShowInstallDialog(update)) {
            installDialogCreator.show(this, update, filePath, activity);
        } else {
            install(filePath, activity);
        }
    }

    public void install(String filePath, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
