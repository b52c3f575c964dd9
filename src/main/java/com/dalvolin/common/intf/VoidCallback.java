/*
 * Callback with a no-argument method signalling that an operation finished.
 */
package com.dalvolin.common.intf;

/**
 * 返回类型为void的回调
 */
public interface VoidCallback {
    void onFinish();
}
