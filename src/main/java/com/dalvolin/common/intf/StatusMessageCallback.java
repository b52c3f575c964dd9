/*
 * Callback delivering an integer status together with a descriptive message string.
 */
package com.dalvolin.common.intf;

/**
 * 带状态和消息的回调接口。消息以字符串格式描述
 */
public interface StatusMessageCallback {
    void onStatusMessage(int status, String message);
}
