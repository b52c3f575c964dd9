// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): told of the device's time (obfuscated name o_2), or why it could not be had.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.data.Reason;

public interface o_2 {
    /** Why a value could not be had. */
    void J(Object value, Reason reason);

    /** The device's time stamp. */
    default void M(long time) {
    }
}
