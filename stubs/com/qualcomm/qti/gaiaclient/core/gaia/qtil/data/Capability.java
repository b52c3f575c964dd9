// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): one capability of the device.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public class Capability {
    private final QTILFeature feature;
    private final int version;

    public Capability(QTILFeature feature, int version) {
        this.feature = feature;
        this.version = version;
    }

    public QTILFeature getFeature() {
        return feature;
    }

    public int getVersion() {
        return version;
    }
}
