// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the vendor-specific values a request reads or writes.
package com.qualcomm.qti.gaiaclient.core.data;

public enum CustomInfo {
    MODE,
    LANGUAGE,
    IN_EAR_DETECTION,
    TOUCH_CONTROL_SETTING,
    LIGHT_MODE,
    LIGHT_SPEED,
    LIGHT_STRENGTH,
    LIGHT_HALL,
    MIMI_ENABLE,
    MIMI_INTENSITY,
    MIMI_PRESET_ID,
    MIMI_TECH_LEVEL,
    MIMI_PRESET_PAYLOAD,
    MIMI_CAPABILITY_VERSION,
    MIMI_CLEAR_PRESET
}
