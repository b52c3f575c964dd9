// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the voice assistants a device offers.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public enum VoiceAssistant {
    NONE,
    AUDIO_TUNNELING,
    GOOGLE,
    AMAZON
}
