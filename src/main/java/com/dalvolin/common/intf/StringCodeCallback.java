/*
 * Callback delivering a code, an optional data string and an extra integer.
 */
package com.dalvolin.common.intf;

import androidx.annotation.Nullable;

/**
 * 返回字符串和状态码的回调
 */
public interface StringCodeCallback {
    void onStringCode(int code, @Nullable String dataString, int reserved);
}
