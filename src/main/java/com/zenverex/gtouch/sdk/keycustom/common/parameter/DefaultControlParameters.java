/*
 * ControlParameters defaults, except startValue begins at 10 instead of 5.
 */
package com.zenverex.gtouch.sdk.keycustom.common.parameter;

public class DefaultControlParameters extends ControlParameters {

    public DefaultControlParameters() {
        super();
        startValue = 10;
    }
}
