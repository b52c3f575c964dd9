// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the failure of an upgrade.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public class UpgradeData {
    private final UpgradeErrorStatus status;

    public UpgradeData(UpgradeErrorStatus status) {
        this.status = status;
    }

    public UpgradeErrorStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "UpgradeData{status=" + status + '}';
    }
}
