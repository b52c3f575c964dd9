/*
 * Applier contract: canHandle picks an implementation for a context, and gotoSettings starts it
 * and reports success.
 */
package com.zenverex.gwlibrary.permission.apply;

import android.content.Context;

public interface IapplyInterceptor{
    public boolean canHandle(Context context);
    public void realStart(Context context);
    public boolean gotoSettings(Context context);
}
