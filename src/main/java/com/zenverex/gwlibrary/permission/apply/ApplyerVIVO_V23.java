package com.zenverex.gwlibrary.permission.apply;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenverex.gwlibrary.utils.RomUtils;

/**
 * vivo from Android 6: the permission manager's page of the app.
 */
public class ApplyerVIVO_V23 extends BaseApplyer {

    @Override
    public boolean canHandle(Context context) {
        return RomUtils.isvivoRom() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void realStart(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        intent.putExtra("packagename", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
