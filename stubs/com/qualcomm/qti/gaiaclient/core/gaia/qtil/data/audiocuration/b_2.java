// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the on/off state of one audio-curation feature (obfuscated name b_2).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration;

import java.util.Objects;

public class b_2 {
    private final Feature feature;
    private final ToggleState state;

    public b_2(Feature feature, ToggleState state) {
        this.feature = feature;
        this.state = state;
    }

    /** Whether the feature is on. */
    public ToggleState c() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof b_2)) return false;
        b_2 that = (b_2) o;
        return feature == that.feature && Objects.equals(state, that.state);
    }

    @Override
    public int hashCode() {
        return Objects.hash(feature, state);
    }

    @Override
    public String toString() {
        return "FeatureState{" + feature + "=" + state + '}';
    }
}
