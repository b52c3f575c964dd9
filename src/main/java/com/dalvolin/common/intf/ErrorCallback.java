/*
 * Callback interface reporting a single integer error code to its implementer.
 */
package com.dalvolin.common.intf;

/**
 * 返回整型错误码的回调
 */
public interface ErrorCallback {
    void onError(int error);
}
