package com.zenverex.sdk.callback.v2;

import com.zenverex.sdk.device.config.base.KeyModeV2Cfg;

import org.jetbrains.annotations.Nullable;

/**
 * Results of key/mouse mode queries and changes arrive here, and either callback may receive null,
 * so check before use.
 */
public interface DevModeCallbackV2 {
    /**
     * 获取键鼠模式
     *
     * @param mode 键鼠模式
     */
    void onGetMode(@Nullable KeyModeV2Cfg mode);

    /**
     * 设置键鼠模式结果
     *
     * @param keyModeV2Cfg 结果数据
     */
    void onSetMode(@Nullable KeyModeV2Cfg keyModeV2Cfg);
}
