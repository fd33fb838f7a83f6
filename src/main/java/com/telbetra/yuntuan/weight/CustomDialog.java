/*
 * Builds and shows the app's alert and confirm dialogs through static factory methods. Each
 * factory creates a new CustomDialog, stores it in a static field (customAlertDialog or
 * customConfirmDialog), sets its layout and centre gravity, and wires its buttons to dismiss it.
 * The instance setters look up views on that static dialog rather than on this, and return it.
 * Calls therefore act on whichever dialog that factory created most recently. show() declines to
 * display a dialog whose message text is empty.
 */
package com.telbetra.yuntuan.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbetra.yuntuan.R;

public class CustomDialog extends Dialog {

    /**
     * Both constructors keep the context so that show() can refuse to display when it is null.
     */
    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    private Context context = null;


    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }


    /**
     * Of these fields, this class assigns customAlertDialog and customConfirmDialog. Every create
     * call overwrites the previous value, so later setter calls reach the newest dialog.
     */
    private static CustomDialog customAlertDialog = null;
    private static CustomDialog customConfirmDialog = null;
    private static CustomDialog customGenderPickerDialog = null;
    private static CustomDialog customDatePickerDialog = null;
    private static CustomDialog customAvatarDialog = null;
    private static CustomDialog customExitDialog = null;
    private static CustomDialog customDelCollectionDialog = null;
    private static CustomDialog myConfirm = null;

    // ConfirmDialog
    public static CustomDialog createConfirmDialog(Context context,
                                                   String btnOKCaption, String _btnCancelCaption) {
        // Captions are applied only when non-empty, so "" keeps the layout's text, while a null
        // caption throws NullPointerException at length(). The layout must contain btnConfirm and
        // btnCancelConfirm, because the button helpers call setOnClickListener on the lookup
        // result without a null check.
        customConfirmDialog = new CustomDialog(context,
                R.style.CustomConfirmDialog);
        customConfirmDialog.setContentView(R.layout.confirm);
        customConfirmDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customConfirmDialog.setCancelable(false);

        Button btnOK = customConfirmDialog.buttonConfirm();
        if (btnOKCaption.length() > 0)
            btnOK.setText(btnOKCaption);
        Button btnCancel = customConfirmDialog.buttonCancelConfirm();
        if (_btnCancelCaption.length() > 0)
            btnCancel.setText(_btnCancelCaption);

        return customConfirmDialog;
    }

    public static CustomDialog createConfirm(Context context,
                                             String btnOKCaption, String _btnCancelCaption) {
        // Same steps as createConfirmDialog but with the dialog_version_update layout, which needs
        // the same two button ids; it also replaces customConfirmDialog.
        customConfirmDialog = new CustomDialog(context,
                R.style.CustomConfirmDialog);
        customConfirmDialog.setContentView(R.layout.dialog_version_update);
        customConfirmDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customConfirmDialog.setCancelable(false);

        Button btnOK = customConfirmDialog.buttonConfirm();
        if (btnOKCaption.length() > 0)
            btnOK.setText(btnOKCaption);
        Button btnCancel = customConfirmDialog.buttonCancelConfirm();
        if (_btnCancelCaption.length() > 0)
            btnCancel.setText(_btnCancelCaption);

        return customConfirmDialog;
    }

    public CustomDialog setConfirmTitle(String strTitle) {
        // The title is made visible only when the view exists; if it is missing, the call does
        // nothing but still returns the dialog.
        TextView tvTitle = (TextView) customConfirmDialog
                .findViewById(R.id.confirm_title);
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(strTitle);
        }
        return customConfirmDialog;
    }

    public CustomDialog setConfirmMessage(String strMessage) {
        TextView tvMsg = (TextView) customConfirmDialog
                .findViewById(R.id.confirm_msg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return customConfirmDialog;
    }

    /**
     * setConfirmMessage 只改变中间字体的颜色
     */
    public CustomDialog setConfirmMessage(String stratMessage,
                                          String colorMessage, String endMessage) {
        // The three parts are joined into HTML, so markup characters in any part are interpreted
        // by Html.fromHtml. For example, ("Pay ", "5", " yuan") shows only the 5 in the set
        // colour.
        TextView tvMsg = (TextView) customConfirmDialog
                .findViewById(R.id.confirm_msg);
        if (tvMsg != null) {
            tvMsg.setText(Html.fromHtml(stratMessage + "<font color=\"#FF5500\">"
                    + colorMessage + "</font>" + endMessage));
        }
        return customConfirmDialog;
    }

    /**
     * setConfirmHtmlMessage:(设置html 文本).
     */
    public CustomDialog setConfirmHtmlMessage(String strMessage) {
        TextView tvMsg = (TextView) customConfirmDialog
                .findViewById(R.id.confirm_msg);
        if (tvMsg != null) {
            tvMsg.setText(Html.fromHtml(strMessage));
        }
        return customConfirmDialog;
    }

    /**
     * Attaches a dismiss listener. A caller that sets its own listener on the returned button
     * replaces it, so that handler must dismiss the dialog itself if needed.
     */
    public Button buttonConfirm() {
        Button btn = (Button) customConfirmDialog.findViewById(R.id.btnConfirm);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customConfirmDialog.dismiss();
            }
        });
        return btn;
    }

    public Button buttonCancelConfirm() {
        Button btn = (Button) customConfirmDialog
                .findViewById(R.id.btnCancelConfirm);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customConfirmDialog.dismiss();
            }
        });
        return btn;
    }

    // AlertDialog
    public static CustomDialog createAlertDialog(Context context) {
        // Unlike confirm dialogs, alerts can be cancelled with back, and their OK button is wired
        // to dismiss at creation.
        customAlertDialog = new CustomDialog(context,
                R.style.CustomAlertDialog);
        customAlertDialog.setContentView(R.layout.alert);
        customAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        customAlertDialog.setCancelable(true);
        customAlertDialog.buttonAlertOK();

        return customAlertDialog;
    }

    public Button buttonAlertOK() {
        Button btn = (Button) customAlertDialog.findViewById(R.id.btnAlertOK);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
            }
        });
        return btn;
    }

    /**
     * Set only by setAlertMessage on this instance; show() reads it to detect an empty message.
     */
    TextView tvMsg;

    /**
     * Stores the message view on the instance it is called on, but writes the text to, and
     * returns, the static customAlertDialog.
     */
    public CustomDialog setAlertMessage(String strMessage) {
        tvMsg = (TextView) customAlertDialog.findViewById(R.id.alert_msg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return customAlertDialog;
    }

    public CustomDialog setAlertTitle(String strTitle) {
        TextView tvTitle = (TextView) customAlertDialog.findViewById(R.id.alert_title);
        if (tvTitle != null) {
            tvTitle.setText(strTitle);
        }
        return customAlertDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Nothing is shown with a null context. Once any alert exists, a dialog whose tvMsg is set
        // and empty returns without showing, while dialogs that never had setAlertMessage called
        // keep tvMsg null and show normally. Any exception from Dialog.show is printed and
        // swallowed, leaving the dialog hidden.
        if (context != null) {
            try {
                // 提示框消息为空时不显示
                if (customAlertDialog != null && tvMsg != null) {
                    if (tvMsg.getText().length() == 0) {
                        return;
                    }

                }
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
