package com.zenverex.gwlibrary.permission.apply;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;


/**
 * Before Android 6 there is no overlay page: the app's details page.
 */
public class ApplyerV23Below extends BaseApplyer {

    @Override
    public boolean canHandle(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    @Override
    public void realStart(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
