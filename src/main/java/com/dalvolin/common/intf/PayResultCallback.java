/*
 * Callback reporting two code and message pairs plus a channel type and a balance.
 */
package com.dalvolin.common.intf;

/**
 * 充值的返回结果回调
 */
public interface PayResultCallback {
    void onPayResult(int code0, String message0, int code1, String message1, int channelType, int balance);
}
