package com.zenverex.gwlibrary.permission.apply;

import android.content.Context;
import android.content.Intent;

import com.zenverex.gwlibrary.utils.RomUtils;

/**
 * MIUI V6 to V10: the security centre's permission editor of the app (V6/V7 name it AppPermissionsEditorActivity).
 */
public class ApplyerMIUI6_10 extends BaseApplyer {

    @Override
    public boolean canHandle(Context context) {
        return RomUtils.isMIUI() && RomUtils.getMIUIVersion() >= 6 && RomUtils.getMIUIVersion() <= 10;
    }

    @Override
    public void realStart(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        if (RomUtils.getMIUIVersion() <= 7) {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        } else {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        }
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
