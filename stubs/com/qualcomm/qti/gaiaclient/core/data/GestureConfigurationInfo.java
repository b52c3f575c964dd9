// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the gesture values a request reads or writes.
package com.qualcomm.qti.gaiaclient.core.data;

public enum GestureConfigurationInfo {
    SET_GESTURE_CONFIGURATION
}
