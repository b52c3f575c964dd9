// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the gesture settings.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures;

public enum GestureSettings {
    DEFAULT
}
