/*
 * Callback delivering an integer result paired with a separate error code.
 */
package com.dalvolin.common.intf;

/**
 * 有返回int结果回调
 */
public interface IntResultCallback {
    void onIntResult(int result, int errorCode);
}
