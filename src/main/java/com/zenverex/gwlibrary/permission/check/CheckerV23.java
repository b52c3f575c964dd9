/*
 * Checks the permission with Settings.canDrawOverlays, which needs API 23. canHandle declines
 * MIUI, Flyme, Huawei and 360 ROMs, so it only claims contexts on other ROMs.
 */
package com.zenverex.gwlibrary.permission.check;

import android.annotation.TargetApi;
import android.content.Context;
import android.provider.Settings;

import com.zenverex.gwlibrary.utils.RomUtils;

public class CheckerV23 implements ICheckInterceptor {
    @Override
    public boolean canHandle(Context context) {
        if (RomUtils.isMIUI() || RomUtils.isFlyme() || RomUtils.isHuaweiRom() || RomUtils.is360Rom())
        {
            return false;
        }
        return true;
    }

    @Override
    @TargetApi(23)
    public boolean hasAllowed(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
