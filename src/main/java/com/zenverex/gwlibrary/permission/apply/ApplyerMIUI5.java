package com.zenverex.gwlibrary.permission.apply;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zenverex.gwlibrary.utils.RomUtils;

/**
 * MIUI V5: the floating-window switch sits on the app's details page.
 */
public class ApplyerMIUI5 extends BaseApplyer {

    @Override
    public boolean canHandle(Context context) {
        return RomUtils.isMIUI() && RomUtils.getMIUIVersion() == 5;
    }

    @Override
    public void realStart(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
