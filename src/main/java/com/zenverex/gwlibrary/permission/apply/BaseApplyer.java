/*
 * Subclasses supply realStart; gotoSettings returns true when it completes and turns any thrown
 * Exception into false.
 */
package com.zenverex.gwlibrary.permission.apply;

import android.content.Context;

public abstract class BaseApplyer implements IapplyInterceptor {
    public boolean gotoSettings(Context context) {
        try {
            realStart(context);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
