package com.zenverex.gtouch.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Tells the user to switch the pad to the mode a play method needs: a picture of the pad's mode
 * keys and a line of text. A tap anywhere closes it.
 */
public class ModeSwitchHintDialog extends Dialog {

    private final ImageView hintImage;
    private final TextView hintText;

    public ModeSwitchHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        hintImage = new ImageView(context);
        hintText = new TextView(context);
        hintText.setGravity(Gravity.CENTER);
        root.addView(hintImage);
        root.addView(hintText);
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    public void setHintText(@StringRes int text) {
        hintText.setText(text);
    }

    public void setHintImage(@DrawableRes int image) {
        hintImage.setImageResource(image);
    }
}
