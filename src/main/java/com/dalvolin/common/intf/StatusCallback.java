/*
 * Callback reporting a single integer status code to its implementer.
 */
package com.dalvolin.common.intf;

/**
 * 返回整型状态码的回调
 */
public interface StatusCallback {
    void onStatus(int status);
}
