// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the audio-curation values a request reads or writes.
package com.qualcomm.qti.gaiaclient.core.data;

public enum ACInfo {
    AC_FEATURE_STATE,
    MODE,
    MODES_COUNT,
    GAIN
}
