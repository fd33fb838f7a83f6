/*
 * Wraps every layout given to setContentView(int) in a vertical container with a title bar on top.
 * It also provides a progress dialog and an alert dialog for subclasses. The progress dialog is
 * created on first use and reused after that. showAlert builds a new alert on each call and keeps
 * only the latest one for closeAlert.
 */
package com.telbetra.yuntuan.weight;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 所有页面的基类：内容上方加标题栏(左侧图标返回)，加载框和提示框
 */
public class BaseActivity extends FragmentActivity {

    protected CustomTitleBar titleBar;
    private CustomProgressDialog progress;
    private CustomDialog alert;

    @Override
    public void setContentView(int layoutResID) {
        // Only the int overload is wrapped; layouts set any other way get no title bar.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(this);
        titleBar = new CustomTitleBar(this, bar);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Inflating with attachToRoot true puts the page below the bar inside root, and the
        // layout's own layout params apply in the LinearLayout.
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        // titleBar exists only after this method runs, so subclasses must call setContentView(int)
        // before using it. The left icon closes the page.
        titleBar.setLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showProgress() {
        if (progress == null) {
            progress = CustomProgressDialog.createDialog(this);
        }
        // The isFinishing check avoids showing a dialog on an activity that is closing, where
        // adding its window could throw.
        if (!isFinishing() && !progress.isShowing()) {
            progress.show();
        }
    }

    public void closeProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void showAlert(String msg) {
        // Replaces the earlier reference, so closeAlert can only reach the newest alert.
        alert = CustomDialog.createAlertDialog(this).setAlertMessage(msg);
        alert.show();
    }

    public void closeAlert() {
        if (alert != null) {
            alert.dismiss();
        }
    }
}
