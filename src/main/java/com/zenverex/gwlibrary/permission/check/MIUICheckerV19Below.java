/*
 * Checker that canHandle always declines; hasAllowed reads one application flag bit.
 */
package com.zenverex.gwlibrary.permission.check;

import android.content.Context;

import com.zenverex.gwlibrary.utils.RomUtils;

public class MIUICheckerV19Below implements ICheckInterceptor {
    @Override
    public boolean canHandle(Context context) {
        RomUtils.isMIUI();
        return false;
    }

    @Override
    public boolean hasAllowed(Context context) {
        // 1 << 27 equals 134217728, so the result is true only when bit 27 of the application
        // flags is set.
        return (context.getApplicationInfo().flags & 1 << 27) == 134217728;
    }
}
