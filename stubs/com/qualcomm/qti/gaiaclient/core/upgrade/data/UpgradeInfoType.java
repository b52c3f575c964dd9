// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): what an upgrade report tells: a new state, upload progress, a confirmation to answer, or the end.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeInfoType {
    STATE,
    UPLOAD_PROGRESS,
    CONFIRMATION,
    END
}
