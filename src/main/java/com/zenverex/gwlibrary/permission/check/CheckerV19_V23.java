/*
 * Reads the window permission from AppOpsManager by calling its checkOp method through reflection
 * with the calling uid and package name. The private check yields 1 when allowed, -1 when the
 * service is missing or both ops are errored, and 0 otherwise. hasAllowed turns only 1 into true.
 */
package com.zenverex.gwlibrary.permission.check;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import com.zenverex.gwlibrary.utils.ReflectUtil;

public class CheckerV19_V23 implements ICheckInterceptor {
    private static int checkAlertWindowsPermission(Context context) {
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return -1;
            }

            // 24: system alert window op
            int n = 24;
            // Op 45 is consulted only when op 24 is errored. For example, errored then allowed
            // gives 1, so hasAllowed is true. Any other mode of op 24, such as ignored, falls
            // through to 0.
            int mode = (Integer) ReflectUtil.invokeMethod(appOpsManager, "checkOp", n, Binder.getCallingUid(),
                    context.getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED) {
                return 1;
            } else if (mode == AppOpsManager.MODE_ERRORED) {
                // 45: toast window op
                n = 45;
                mode = (Integer) ReflectUtil.invokeMethod(appOpsManager, "checkOp", n, Binder.getCallingUid(),
                        context.getPackageName());

                if (mode == AppOpsManager.MODE_ALLOWED) {
                    return 1;
                } else if (mode == AppOpsManager.MODE_ERRORED) {
                    return -1;
                }
            }
        } catch (Exception e) {
            // A failed reflective call, or a null result that fails to unbox, lands here and reads
            // as not allowed.
            return 0;
        }
        return 0;
    }

    @Override
    public boolean hasAllowed(Context context) {
        return checkAlertWindowsPermission(context) == 1;
    }

    @Override
    public boolean canHandle(Context context) {
        return true;
    }
}
