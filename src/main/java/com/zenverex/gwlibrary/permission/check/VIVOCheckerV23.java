package com.zenverex.gwlibrary.permission.check;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenverex.gwlibrary.utils.RomUtils;

import java.io.File;

public class VIVOCheckerV23 implements ICheckInterceptor {
    /**
     * checks whether has floating windows permission for vivo and so on.
     *
     * @param context
     * @param packageName package name to look up
     * @return true if has permission
     */
    private boolean checkVIVOFw(Context context, String packageName) {
        // The provider row is looked up by package name.
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission" + File.separator + "float_window_apps");
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id", "pkgname", "pkguid", "setbyuser", "currentmode",
                        "hasshowed"},
                "pkgname=?", new String[]{packageName}, null);
        // A null cursor or a missing row keeps this at 0, which counts as allowed.
        int currentMode = 0; //allowed
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Index 4 is "currentmode" in the projection above, so reordering the columns breaks
            // this read. Only the first row is read.
            currentMode = cursor.getInt(4);
            // currentmode: 0 = allowed, 1 = forbidden
        }
        if (cursor != null) {
            cursor.close();
        }
        return currentMode==0;
    }

    @Override
    public boolean canHandle(Context context) {
        return RomUtils.isvivoRom();
    }

    @Override
    public boolean hasAllowed(Context context) {
        return  checkVIVOFw(context,context.getPackageName());
    }
}
