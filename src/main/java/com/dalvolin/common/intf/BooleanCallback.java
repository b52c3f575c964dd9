/*
 * Callback interface through which a single boolean result is delivered to a caller.
 */
package com.dalvolin.common.intf;

/**
 * 返回bool结果回调
 */
public interface BooleanCallback {
    void onBoolean(boolean result);
}
