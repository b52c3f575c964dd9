// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the music-processing (EQ) values a request reads or writes.
package com.qualcomm.qti.gaiaclient.core.data;

public enum MusicProcessingInfo {
    SELECTED_SET,
    USER_SET_BANDS_NUMBER,
    USER_SET_CONFIGURATION
}
