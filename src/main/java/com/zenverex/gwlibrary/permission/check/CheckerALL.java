/*
 * Catch-all checker that claims every context and always reports the permission as allowed.
 */
package com.zenverex.gwlibrary.permission.check;

import android.content.Context;

public class CheckerALL implements ICheckInterceptor{
    @Override
    public boolean canHandle(Context context) {
        return true;
    }

    @Override
    public boolean hasAllowed(Context context) {
        return true;
    }
}
