package com.dalvolin.common.intf;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 已安装APP信息
 */
public interface InstalledAppsProvider {

    /**
     * 获取已安装APP信息
     * @return {@link InstalledApplication}
     */
    @Nullable
    Iterable<InstalledApplication> getInstalledApplications(@NonNull Context context);
}
