/*
 * Callback interface delivering one integer code through its single method.
 */
package com.dalvolin.common.intf;

public interface CodeCallback {

    void onCode(int code);
}
