// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): told of the audio-curation (ANC) values the device reports, or why one could not be had.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.data.ACInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;

public interface AudioCurationListener {
    void onAudioCurationInfo(ACInfo info, Object value);

    void onAudioCurationError(ACInfo info, Reason reason);
}
