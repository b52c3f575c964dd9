/*
 * Listener for input type: query and change notification give an int, switch gives success and
 * type.
 */
package com.zenverex.sdk.callback;

public interface DevInputTypeCallback {
    void onGetInputType(int result);
    void onInputTypeChangedNotify(int result);
    void onSwitchInputType(boolean result,int inputType);

}
