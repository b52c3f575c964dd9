// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): why an upgrade failed.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeErrorStatus {
    GAIA_INITIALISATION_ERROR,
    UPGRADE_PROCESS_ERROR,
    FILE_ERROR,
    NOT_SUPPORTED
}
