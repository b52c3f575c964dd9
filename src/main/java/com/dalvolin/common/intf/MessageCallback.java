/*
 * Callback carrying an integer discriminator and an optional, possibly null, message string.
 */
package com.dalvolin.common.intf;

import androidx.annotation.Nullable;

/**
 * 带消息的回调，消息以字符串格式描述
 */
public interface MessageCallback {
    void onMessage(int what, @Nullable String message);
}
