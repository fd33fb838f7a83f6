/*
 * Launches MainActivity against the test server and dumps what appears. The dump covers the
 * visible texts of the screen, the latest toast and each showing dialog, plus a picture of the
 * decor view written to target/start.png. The wait for a toast may time out, and the dump still
 * runs when the update check gets no reply.
 */
package com.telbetra.yuntuan;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbetra.yuntuan.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start (not part of the test run): the backend stand-in on loopback, MainActivity
 * launched as the launcher would, then what the screen shows printed and drawn to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        System.out.println("backend stand-in at http://127.0.0.1:" + server.getPort());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleUntil reports a timeout as an AssertionError; catching it lets the run go on and
        // print whatever the screen holds.
        try {
            idleUntil(() -> ShadowToast.getLatestToast() != null);
        } catch (AssertionError e) {
            System.out.println("(no reply to the update check)");
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // The bitmap takes the decor view's laid-out size. The FileOutputStream below throws if
        // the target directory does not exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not shown or has no on-screen area is skipped together with its whole
        // subtree, so hidden texts stay out of the dump.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
