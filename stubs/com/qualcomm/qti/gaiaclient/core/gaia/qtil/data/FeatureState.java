// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the state of one feature to set.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public class FeatureState extends r_2 {
    private final QTILFeature feature;
    private final boolean enabled;

    public FeatureState(QTILFeature feature, boolean enabled) {
        this.feature = feature;
        this.enabled = enabled;
    }

    public QTILFeature getFeature() {
        return feature;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
