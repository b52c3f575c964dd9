/*
 * Builds a hint dialog with a title, a message and up to two buttons by wrapping a plain Dialog
 * rather than extending one, and exposes setters for its text, buttons and cancelability. The
 * views are inflated and bound in the constructor, so every other method can be called right after
 * construction. By default both buttons just dismiss the dialog. The title is made visible only by
 * setTitle, and the cancel button with its divider only by setCancelButton.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.sdk.R;

public class HintDialog {
    private Context context;

    private TextView titleView;
    private TextView cancelButton;
    private View cutOffLine;
    private TextView confirmButton;
    private TextView hintText;

    /**
     * Created in initViews with the gtouch_Dialog style; show, dismiss and isShowing are all
     * delegated to it.
     */
    private Dialog dialog;
    public HintDialog(@NonNull Context context) {
        this.context = context;
        initViews();
    }

    public boolean isHintShowing(){
        return dialog.isShowing();
    }

    public void showHint(){
        dialog.show();

    }

    public void closeHint(){
        dialog.dismiss();
    }

    public void setDialogCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setHintText(String hintTextContent) {
        hintText.setText(hintTextContent);
    }

    public void setTitle(int titleContentResId) {
        titleView.setText(titleContentResId);
        // Whatever visibility the layout gives the title, setting it here makes it shown.
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * The given listener replaces the default dismiss listener, so this button leaves the dialog
     * open unless the listener closes it. The divider is shown together with the button.
     */
    public void setCancelButton(String buttonTextContent, View.OnClickListener onClickListener) {
        cancelButton.setText(buttonTextContent);
        cancelButton.setOnClickListener(onClickListener);
        cancelButton.setVisibility(View.VISIBLE);
        cutOffLine.setVisibility(View.VISIBLE);
    }

    public void setCancelButton(int buttonTextResId, View.OnClickListener onClickListener) {
        cancelButton.setText(buttonTextResId);
        cancelButton.setOnClickListener(onClickListener);
        cancelButton.setVisibility(View.VISIBLE);
        cutOffLine.setVisibility(View.VISIBLE);
    }

    /**
     * As with setCancelButton, the listener replaces the default dismiss, but no visibility is
     * changed here.
     */
    public void setConfirmButton(String buttonTextContent, View.OnClickListener onClickListener) {
        confirmButton.setText(buttonTextContent);
        confirmButton.setOnClickListener(onClickListener);
    }

    public void setConfirmButton(int buttonTextResId, View.OnClickListener onClickListener) {
        confirmButton.setText(buttonTextResId);
        confirmButton.setOnClickListener(onClickListener);
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_hint, null);
        dialog = new Dialog(context, R.style.gtouch_Dialog);
        dialog.setContentView(contentView);

        titleView = contentView.findViewById(R.id.tvTitle);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        hintText = contentView.findViewById(R.id.hint);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        cutOffLine = contentView.findViewById(R.id.view_cut_off_line2);
        // Defaults that only dismiss; setCancelButton and setConfirmButton overwrite them.
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        dialog.dismiss();
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }
}
