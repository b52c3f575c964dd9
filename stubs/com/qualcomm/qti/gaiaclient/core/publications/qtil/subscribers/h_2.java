// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): told of the device information values (obfuscated name h_2), or why one could not be had.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;

public interface h_2 {
    /** A device information value. */
    void m(DeviceInfo info, Object value);

    /** Why a device information value could not be had. */
    void A(DeviceInfo info, Reason reason);
}
