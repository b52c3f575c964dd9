// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): told of the music processing (EQ) values (obfuscated name n_2), or why one could not be had.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.data.MusicProcessingInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;

public interface n_2 {
    /** Why a value could not be had. */
    void u(MusicProcessingInfo info, Reason reason);

    /** A music processing value. */
    void d0(MusicProcessingInfo info, Object value);
}
