package com.zenverex.gtouch.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog base of the overlay dialogs, built with the theme its subclass names.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
