// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the steps an upgrade goes through.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeState {
    INITIALISATION,
    UPLOAD,
    VALIDATION,
    VERIFICATION,
    REBOOT,
    RECONNECTING,
    COMPLETE,
    ABORTING,
    ABORTED
}
