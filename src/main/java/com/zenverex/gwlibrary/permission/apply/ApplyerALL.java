/*
 * Fallback applier that accepts every context and, instead of opening a settings screen, shows a
 * short toast with a fixed message.
 */
package com.zenverex.gwlibrary.permission.apply;

import android.content.Context;
import android.widget.Toast;

import com.zenverex.gwlibrary.R;

public class ApplyerALL extends BaseApplyer {

    public boolean canHandle(Context context) {
        return true;
    }

    @Override
    public void realStart(Context context) {
        Toast.makeText(context, R.string.gwlibrary_unable_to_jump_to_the_window_setting, Toast.LENGTH_SHORT).show();

    }
}
