package com.zenverex.gtouch.sdk.view;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * A title, a message and one confirm button (the OTA screens' result and warning dialogs). The
 * setters chain; show builds the dialog, isShowing and dismiss act on the one shown last.
 */
public class MessageDialog {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public MessageDialog(Context context) {
        builder = new AlertDialog.Builder(context).setCancelable(false);
    }

    public MessageDialog setTitle(@StringRes int title) {
        builder.setTitle(title);
        return this;
    }

    public MessageDialog setMessage(@StringRes int message) {
        builder.setMessage(message);
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public MessageDialog setConfirmButton(@StringRes int text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public MessageDialog show() {
        dialog = builder.show();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
