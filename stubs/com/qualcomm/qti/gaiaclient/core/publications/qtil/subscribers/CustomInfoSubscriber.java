// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): told of the vendor-specific values the device reports, or why one could not be had.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.data.CustomInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;

public interface CustomInfoSubscriber {
    void onCustomInfoError(CustomInfo info, Reason reason);

    void onCustomInfoUpdated(CustomInfo info, Object data);
}
