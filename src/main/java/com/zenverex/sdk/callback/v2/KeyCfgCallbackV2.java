package com.zenverex.sdk.callback.v2;

import com.zenverex.sdk.device.config.base.KeyMapping;

import org.jetbrains.annotations.Nullable;

/**
 * Get, set and reset calls report results the app asked for, while the Notify variants come
 * unprompted from the controller. Every argument may be null.
 */
public interface KeyCfgCallbackV2 {
    /**
     * 查询按键映射值
     *
     * @param data 按键映射值指令数据
     */
    void onGetKeyMapping(@Nullable KeyMapping data);

    /**
     * 设置按键映射值
     *
     * @param data 按键映射值指令数据
     */
    void onSetKeyMapping(@Nullable KeyMapping data);

    /**
     * 重置按键映射值
     *
     * @param data 按键映射值指令数据
     */
    void onResetKeyMapping(@Nullable KeyMapping data);

    /**
     * 按键映射发生变化时由手柄通知应用
     *
     * @param data 按键映射值指令数据
     */
    void onKeyMappingChangedNotify(@Nullable KeyMapping data);

    /**
     * 按键布局变化回调
     *
     * @param layoutType 当前按键布局
     */
    void onKeyLayoutChanged(@Nullable Integer layoutType);

    /**
     * 按键布局发生变化时由手柄通知应用
     *
     * @param layoutType 当前按键布局
     */
    void onKeyLayoutChangedNotify(@Nullable Integer layoutType);
}
