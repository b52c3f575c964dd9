package com.zenverex.gwlibrary.permission.apply;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zenverex.gwlibrary.utils.RomUtils;

/**
 * Huawei: the system manager's floating-window list.
 */
public class ApplyerHuawei extends BaseApplyer {

    @Override
    public boolean canHandle(Context context) {
        return RomUtils.isHuaweiRom();
    }

    @Override
    public void realStart(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
