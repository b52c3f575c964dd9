/*
 * Callback contract through which a listener is handed the received touch points as a non-null
 * list.
 */
package com.zenverex.module.echo;

import com.zenverex.sdk.entity.TouchPointData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 触点数据的回调
 */

public interface EchoTouchCallback {

    void onReceived(@NotNull List<? extends TouchPointData> touchPoints);
}
