/*
 * Wraps a platform Dialog around an inflated layout that holds title, content, cancel and confirm
 * text views. Everything is built in the constructor, so show can be called right away. By default
 * either button just dismisses. The setConfirmButton and setCancelButton methods replace those
 * listeners, so a listener passed in must call dismiss itself if the dialog should close.
 */
package com.zenverex.gtouch.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.sdk.R;

public class ResetHintDialog {

    private Context context;

    private final Dialog dialog;

    private final TextView titleView;
    private final TextView cancelView;
    private final TextView contentView;
    private final TextView confirmView;
    public ResetHintDialog(@NonNull Context context) {
        this.context = context;
        // With a null parent, the layout params on the layout file's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gcm_configuration_reset_hint, null);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A color of 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setBackgroundResource(android.R.color.transparent);
        titleView = view.findViewById(R.id.tvTitle);
        cancelView = view.findViewById(R.id.tvCancel);
        contentView = view.findViewById(R.id.tvContent);
        confirmView = view.findViewById(R.id.tvConfirm);
        cancelView.setOnClickListener(v -> onCancelClick(v));
        confirmView.setOnClickListener(v -> onConfirmClick(v));
    }

    public void show() {
        dialog.show();
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }
    private void onConfirmClick(View view) {
        dialog.dismiss();
    }
    /**
     * False stops the back key and outside touches from dismissing the dialog.
     */
    public void setCancelable(boolean b) {
        dialog.setCancelable(b);
    }
    public void setTitle(String title) {
        titleView.setText(title);
    }
    public void setContent(String title) {
        contentView.setText(title);
    }
    /**
     * The new listener replaces the default one, which dismissed the dialog.
     */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        confirmView.setText(text);
        confirmView.setOnClickListener(listener);
    }
    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelView.setText(text);
        cancelView.setOnClickListener(listener);
    }
    public void setConfirmButton(int text, View.OnClickListener listener) {
        confirmView.setText(text);
        confirmView.setOnClickListener(listener);
    }
    public void setCancelButton(int text, View.OnClickListener listener) {
        cancelView.setText(text);
        cancelView.setOnClickListener(listener);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
