// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): told of a running upgrade's chunk sizes, alerts, reports and failure.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeData;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfo;
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeAlert;

public interface UpgradeSubscriber {
    void onChunkSizeChanged(ChunkSizeType sizeType, int size);

    void onAlert(UpgradeAlert alert, boolean confirmationRequired);

    void onError(UpgradeData data);

    void onUpgradeInfo(UpgradeInfo info);
}
