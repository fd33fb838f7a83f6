/*
 * Gives fragments a progress dialog that is created on first use and bound to the host activity.
 */
package com.telbetra.yuntuan.weight;

import android.support.v4.app.Fragment;

/**
 * Fragment基类：加载框
 */
public class BaseFragment extends Fragment {

    private CustomProgressDialog progress;

    public void showProgress() {
        // Before the fragment is attached, or after it is detached, there is no activity to build
        // the dialog on, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (progress == null) {
            progress = CustomProgressDialog.createDialog(getActivity());
        }
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    public void closeProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
