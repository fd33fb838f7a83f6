/*
 * Runs the app update prompts. MainActivity's launch check and MeFragment's check-update row each
 * raise a confirm dialog titled with the new version. Confirming downloads the file into the app's
 * files directory and raises an install dialog, whose confirm starts a view intent for a package
 * archive. shownDialog is the only wait, keyed on the title and on the dialog differing from the
 * previous one. The forced case sets a flag in the server's "apk" state before launch.
 */
package com.telbetra.yuntuan;

import static com.telbetra.yuntuan.MeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.telbetra.yuntuan.activity.MainActivity;
import com.telbetra.yuntuan.fragment.MeFragment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update flow started by MainActivity and by MeFragment's check-update entry. */
public class UpdateFlowTest extends AppTestBase {

    @Test
    public void askDownloadAndInstall() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog ask = shownDialog("发现新版本 1.1.0", null);
        assertEquals("1. 新增积分明细\n2. 修复已知问题", text(ask.getWindow().getDecorView(), R.id.confirm_msg));
        // Declining closes the dialog with a toast. The fragment's row then asks again through a
        // new dialog.
        tap(ask.findViewById(R.id.btnCancelConfirm));
        assertFalse(ask.isShowing());
        assertEquals("用户取消更新", ShadowToast.getTextOfLatestToast());

        tap(WebPagesTest.fragment(main, MeFragment.class).getView().findViewById(R.id.relative_check_update));
        ask = shownDialog("发现新版本 1.1.0", ask);
        tap(ask.findViewById(R.id.btnConfirm));
        Dialog install = shownDialog("新版本 1.1.0 已下载完成", ask);
        File apk = new File(main.getFilesDir(), "update_2.apk");
        assertEquals("yuntuan stand-in apk\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        tap(install.findViewById(R.id.btnConfirm));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(apk.getPath(), intent.getData().getPath());
    }

    @Test
    public void forcedUpdateCannotBeIgnored() {
        ((JsonObject) serverState("apk")).addProperty("force", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog ask = shownDialog("发现新版本 1.1.0", null);
        assertEquals(View.GONE, ask.findViewById(R.id.btnCancelConfirm).getVisibility());
        assertFalse(shadowOf(ask).isCancelable());
        tap(ask.findViewById(R.id.btnConfirm));
        Dialog install = shownDialog("新版本 1.1.0 已下载完成", ask);
        assertEquals(View.GONE, install.findViewById(R.id.btnCancelConfirm).getVisibility());
        assertFalse(shadowOf(install).isCancelable());
    }

    /** Waits for a dialog other than the previous one, showing this title. */
    private static Dialog shownDialog(String title, Dialog previous) {
        // The previous dialog is kept out so a stale one with the same title, still the latest
        // until the new one shows, cannot end the wait. A null previous accepts any dialog.
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != previous && d.isShowing()
                    && title.equals(text(d.getWindow().getDecorView(), R.id.confirm_title));
        });
        return ShadowDialog.getLatestDialog();
    }
}
