// Stand-in for the Qualcomm upgrade library (not served; absent from the tree): the alerts a device raises during an upgrade.
package com.qualcomm.qti.libraries.upgrade.messages;

public enum UpgradeAlert {
    BATTERY_LOW,
    RECONNECTION_ISSUE,
    TRANSFER_ISSUE,
    CHARGER_REQUIRED,
    EARBUDS_IN_CASE_REQUIRED
}
