/*
 * Checker contract: canHandle picks an implementation, and hasAllowed reports whether the
 * permission is granted.
 */
package com.zenverex.gwlibrary.permission.check;

import android.content.Context;

public interface ICheckInterceptor{
    public boolean canHandle(Context context);
    public boolean hasAllowed(Context context);

}
