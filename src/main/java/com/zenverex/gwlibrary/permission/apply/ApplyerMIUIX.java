package com.zenverex.gwlibrary.permission.apply;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zenverex.gwlibrary.utils.RomUtils;

/**
 * MIUI V11 and later: the system overlay permission page of the app.
 */
public class ApplyerMIUIX extends BaseApplyer {

    @Override
    public boolean canHandle(Context context) {
        return RomUtils.isMIUI() && RomUtils.getMIUIVersion() > 10;
    }

    @Override
    public void realStart(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
