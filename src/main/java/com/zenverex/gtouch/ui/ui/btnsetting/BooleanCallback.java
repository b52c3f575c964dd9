/*
 * Single-method callback that receives a new boolean value when it changes.
 */
package com.zenverex.gtouch.ui.ui.btnsetting;

public interface BooleanCallback {
    void onValueChanged(boolean value);
}
