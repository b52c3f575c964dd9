package com.zenverex.gwlibrary.permission.apply;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zenverex.gwlibrary.utils.RomUtils;

/**
 * 360 (QiKU): the settings app's overlay list.
 */
public class ApplyerQiku extends BaseApplyer {

    @Override
    public boolean canHandle(Context context) {
        return RomUtils.is360Rom();
    }

    @Override
    public void realStart(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
