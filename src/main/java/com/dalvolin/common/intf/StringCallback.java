/*
 * Callback delivering a single string value to its implementer.
 */
package com.dalvolin.common.intf;

/**
 * 返回字符串的回调
 */
public interface StringCallback {
    void onString(String s);
}
