// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): one report of a running upgrade: its type and, by type, the state, the upload progress (percent) or the confirmation asked with its options.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

public class UpgradeInfo {
    private final UpgradeInfoType type;
    private final UpgradeState state;
    private final double progress;
    private final UpgradeConfirmation confirmation;
    private final ConfirmationOptions[] options;

    public UpgradeInfo(UpgradeInfoType type, UpgradeState state, double progress,
                        UpgradeConfirmation confirmation, ConfirmationOptions[] options) {
        this.type = type;
        this.state = state;
        this.progress = progress;
        this.confirmation = confirmation;
        this.options = options;
    }

    public static UpgradeInfo fromState(UpgradeState state) {
        return new UpgradeInfo(UpgradeInfoType.STATE, state, 0, null, null);
    }


    public UpgradeInfoType getType() {
        return type;
    }

    public UpgradeState getState() {
        return state;
    }

    public double getProgress() {
        return progress;
    }

    public UpgradeConfirmation getConfirmation() {
        return confirmation;
    }

    public ConfirmationOptions[] getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "UpgradeInfo{type=" + type + ", state=" + state + ", progress=" + progress
                + ", confirmation=" + confirmation + '}';
    }
}
