/*
 * Declares the upgrade contract that UpgradeBaseController implements: start, confirm, cancel and
 * reset calls plus LiveData for alerts, per-SizeType chunk sizes and the UpgradeResult state.
 */
package cn.dradaria.device.manager3.upgrade;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeAlert;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeData;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfo;

public interface UpgradeController {
    /**
     * Default for the SET, AVAILABLE and DEFAULT slots of SizeType.
     */
    int DEFAULT_CHUNK_SIZE = 250;
    /**
     * Default for the EXPECTED slot and what getChunkSize returns for an empty slot; doStart also
     * stores -1 for any non-positive size.
     */
    int NO_CHUNK_SIZE = -1;
    void cancelUpgrade(Context context);

    void confirmUpgrade(@Nullable Context context, @Nullable UpgradeConfirmation confirmation, @NonNull ConfirmationOptions options);

    @NonNull
    LiveData<Pair<UpgradeAlert, Boolean>> getAlertLiveData();

    int getChunkSize(SizeType sizeType);

    @NonNull
    LiveData<Integer> getChunkSizeLiveData(SizeType sizeType);

    @NonNull
    LiveData<UpgradeResult<UpgradeInfo, UpgradeData>> getUpgradeStateLiveData();

    void reset();


    void startUpgrade(Context context, boolean resume, UpdateOptions options);
}
