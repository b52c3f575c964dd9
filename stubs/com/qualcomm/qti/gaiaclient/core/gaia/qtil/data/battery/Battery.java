// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the batteries of a pair of earbuds.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery;

public enum Battery {
    SINGLE_DEVICE,
    LEFT_DEVICE,
    RIGHT_DEVICE,
    CHARGER_CASE
}
