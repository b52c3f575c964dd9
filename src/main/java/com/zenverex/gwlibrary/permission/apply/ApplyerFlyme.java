package com.zenverex.gwlibrary.permission.apply;

import android.content.Context;
import android.content.Intent;

import com.zenverex.gwlibrary.utils.RomUtils;

/**
 * Flyme: the security app's page of the app.
 */
public class ApplyerFlyme extends BaseApplyer {

    @Override
    public boolean canHandle(Context context) {
        return RomUtils.isFlyme();
    }

    @Override
    public void realStart(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
