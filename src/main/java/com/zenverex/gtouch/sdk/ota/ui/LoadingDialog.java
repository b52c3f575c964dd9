/*
 * Shows a dialog built from the progress layout, with a message set through setHintText.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.sdk.R;

public class LoadingDialog extends Dialog {

    private TextView hintText;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        // Inflated through getContext(), which after super is the dialog's own themed context. The
        // hint view is looked up before the view becomes the content.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
        hintText = contentView.findViewById(R.id.tv_hint);
        setContentView(contentView);
    }

    public void setHintText(String hintTextContent) {
        hintText.setText(hintTextContent);
    }
}
