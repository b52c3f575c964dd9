// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the audio-curation features whose state can be read or set.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration;

public enum Feature {
    ANC
}
