/*
 * Checker whose canHandle always declines, though hasAllowed would report the permission as
 * allowed if called.
 */
package com.zenverex.gwlibrary.permission.check;

import android.content.Context;

public class CheckerV19Below implements ICheckInterceptor {
    @Override
    public boolean canHandle(Context context) {
        return false;
    }

    @Override
    public boolean hasAllowed(Context context) {
        return true;
    }
}
