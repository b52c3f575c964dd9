// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the QTIL features a device can offer.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public enum QTILFeature {
    BASIC,
    EARBUD,
    ANC,
    VOICE_UI,
    DEBUG,
    MUSIC_PROCESSING,
    UPGRADE,
    HANDSET_SERVICE,
    AUDIO_CURATION,
    BATTERY,
    STATISTICS
}
