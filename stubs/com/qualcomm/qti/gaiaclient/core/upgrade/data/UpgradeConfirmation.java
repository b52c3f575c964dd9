// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the confirmations an upgrade asks for.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeConfirmation {
    TRANSFER_COMPLETE,
    COMMIT,
    IN_PROGRESS,
    WARNING_FILE_IS_DIFFERENT
}
