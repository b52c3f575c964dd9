/*
 * Holds upgrade state in LiveData and leaves the request work to subclasses. startUpgrade sets an
 * INITIALISATION result at once, then on the main-thread handler rebuilds the options, records the
 * EXPECTED chunk size and calls startInitialisation; confirmUpgrade and cancelUpgrade also post to
 * that handler before calling confirmUpgradeImpl or startGaiaConnection. Subclasses report back
 * through setSuccess, setError, updateProgress, setChunkSize and postAlert, which write the
 * result, alert and chunk-size LiveData that the getters return.
 */
package cn.dradaria.device.manager3.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.manager3.deviceinfo.DeviceInfo2;
import cn.dradaria.device.manager3.deviceinfo.DeviceInfoRepository;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeAlert;

import java.util.concurrent.ConcurrentHashMap;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeData;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfo;

public abstract class UpgradeBaseController
        implements UpgradeController {
    /**
     * Null before the first start and after reset clears a finished result; because
     * UpgradeValueLiveData stores its own copy, getValue reflects a postValue at once.
     */
    private final UpgradeValueLiveData<UpgradeResult<UpgradeInfo, UpgradeData>> resultLiveData = new UpgradeValueLiveData<>();
    /**
     * A pair of two nulls means no alert is pending.
     */
    private final UpgradeValueLiveData<Pair<UpgradeAlert, Boolean>> alertLiveData = new UpgradeValueLiveData<>();
    /**
     * Filled for every SizeType in the constructor, so writers and observers share one instance
     * per type.
     */
    private final ConcurrentHashMap<SizeType, UpgradeValueLiveData<Integer>> chunkSizeLiveData = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final DeviceInfoRepository deviceInfoControl;

    protected UpgradeBaseController(DeviceInfoRepository deviceInfoControl) {
        this.deviceInfoControl = deviceInfoControl;

        // Seeds each slot with its default: -1 for EXPECTED, 250 for SET, AVAILABLE and DEFAULT.
        for (SizeType sizeType : SizeType.getValues()) {
            int defaultSize = sizeType.getDefault();
            chunkSizeLiveData.put(sizeType, new UpgradeValueLiveData<>(defaultSize));
        }
    }

    @NonNull
    private UpgradeValueLiveData<Integer> chunkSizeLiveDataFor(SizeType sizeType) {
        // ConcurrentHashMap.get throws NullPointerException on a null key; the fallback below is
        // not stored, so values posted to it reach no other caller.
        UpgradeValueLiveData<Integer> liveData = chunkSizeLiveData.get(sizeType);
        if (liveData != null) {
            return liveData;
        }

        // This would be an error since we populate all the
        // LiveData in advance but provide a fallback for
        // robustness.
        return new UpgradeValueLiveData<>(sizeType.getDefault());
    }

    private UpgradeInfo currentUpgradeData() {
        UpgradeResult<UpgradeInfo, UpgradeData> upgradeResult = resultLiveData.getValue();

        // Null when no result exists yet; setError uses this to keep the last progress info.
        return upgradeResult == null ? null : upgradeResult.getData();
    }

    protected abstract void startGaiaConnection(Context context);

    private void doStartGaiaConnection(Context context) {
        startGaiaConnection(context);
    }

    private void doStart(final UpdateOptions options, final boolean forceResume,
                         final Context context) {
        // Uses the chunk size configured in the caller's options.
        int chunkSize = options.getChunkSize();


        // With supportsAudioCurationResume false, applyChunkOptions rebuilds the options from the
        // resume point and chunk size, and forceResume does not change them.
        UpdateOptions modifiedOptions = applyChunkOptions(options, chunkSize,
                forceResume, false);

        int updatedChunkSize = modifiedOptions.getChunkSize();
        // A non-positive size is stored as -1, matching NO_CHUNK_SIZE: 0 becomes -1, 250 stays
        // 250.
        setChunkSize(SizeType.EXPECTED, (updatedChunkSize <= 0) ? -1 : updatedChunkSize);

        startInitialisation(context, modifiedOptions);
    }

    protected abstract void startInitialisation(Context context, UpdateOptions options);

    private void setInitialising() {
        UpgradeResult<UpgradeInfo, UpgradeData> results =
                UpgradeResult.inProgress(UpgradeInfo.fromState(UpgradeState.INITIALISATION));
        resultLiveData.setValue(results);
    }

    @Override
    @NonNull
    public LiveData<Pair<UpgradeAlert, Boolean>> getAlertLiveData() {
        return alertLiveData;
    }

    @Override
    public final int getChunkSize(SizeType sizeType) {
        UpgradeValueLiveData<Integer> sizeLive = chunkSizeLiveDataFor(sizeType);

        Integer size = sizeLive.getValue();

        return size == null ? -1 : size;
    }

    @Override
    public final void startUpgrade(final Context context, final boolean forceResume,
                                   final UpdateOptions options) {
        // Set synchronously with setValue before the posted start runs, so startUpgrade must be
        // called on the main thread and observers see INITIALISATION at once.
        setInitialising();
        handler.post(() -> doStart(options, forceResume, context));
    }

    @Override
    public void cancelUpgrade(Context context) {
        handler.post(() -> doStartGaiaConnection(context));
    }

    @Override
    @NonNull
    public LiveData<Integer> getChunkSizeLiveData(SizeType sizeType) {
        return chunkSizeLiveDataFor(sizeType);
    }

    @VisibleForTesting
    protected UpdateOptions applyChunkOptions(final UpdateOptions options, int chunkSize,
                                              boolean forceResume,
                                              boolean supportsAudioCurationResume) {
        final UpdateOptions modifiedOptions;
        // The true branch builds resume options that keep shouldEraseAtResume when forceResume is
        // set, and otherwise returns the caller's options, ignoring chunkSize.
        if (!supportsAudioCurationResume) {
            return UpdateOptions.create(options.getResumePoint(), chunkSize);
        } else {
            if (forceResume) {
                modifiedOptions = UpdateOptions.createForResume(options.getResumePoint(), chunkSize,
                        options.shouldEraseAtResume());
            } else {
                modifiedOptions = options;
            }
        }
        return modifiedOptions;
    }

    protected void clearAlertState() {
        // Uses setValue, so setSuccess, setError and updateProgress must also run on the main
        // thread.
        alertLiveData.setValue(new Pair<>(null, null));
    }

    @Override
    public void confirmUpgrade(Context context, UpgradeConfirmation confirmationIdentifier,
                               @NonNull ConfirmationOptions confirmation) {
        handler.post(() -> doConfirm(context, confirmationIdentifier, confirmation));
    }

    private void doConfirm(Context context, UpgradeConfirmation confirmationIdentifier,
                           ConfirmationOptions confirmation) {
        confirmUpgradeImpl(context, confirmationIdentifier, confirmation);
    }

    protected abstract void confirmUpgradeImpl(Context context, UpgradeConfirmation confirmationIdentifier,
                                               @NonNull ConfirmationOptions confirmation);

    @Override
    @NonNull
    public LiveData<UpgradeResult<UpgradeInfo, UpgradeData>> getUpgradeStateLiveData() {
        return resultLiveData;
    }

    protected void setSuccess(UpgradeInfo returnedValue) {
        clearAlertState();
        resultLiveData.setValue(UpgradeResult.success(returnedValue));
    }

    protected void setError(UpgradeData data) {
        clearAlertState();

        // The failure keeps the last UpgradeInfo as its data, such as the last upload progress,
        // and data as its reason; with no prior result its data is null.
        UpgradeInfo currentData = currentUpgradeData();

        UpgradeResult<UpgradeInfo, UpgradeData> update = UpgradeResult.failure(currentData, data);

        resultLiveData.setValue(update);
    }

    protected void updateProgress(UpgradeInfo payload) {
        // A null payload leaves both result and alert unchanged.
        if (payload == null) {
            return;
        }

        UpgradeInfoType type = payload.getType();

        // Upload progress goes through postValue and every other type through setValue. Both receive an
        // in-progress result.
        if (type == UpgradeInfoType.UPLOAD_PROGRESS) {
            UpgradeResult<UpgradeInfo, UpgradeData> update = UpgradeResult.inProgress(payload);
            // postValue allows calls from any thread; of several posts made before the main thread
            // handles them, only the last reaches observers.
            resultLiveData.postValue(update);
        } else {
            UpgradeResult<UpgradeInfo, UpgradeData> update = UpgradeResult.inProgress(payload);
            resultLiveData.setValue(update);
        }

        UpgradeState state = payload.getState();

        // Other states keep the current alert.
        if (state == UpgradeState.RECONNECTING || state == UpgradeState.REBOOT) {
            clearAlertState();
        }
    }

    protected void setChunkSize(SizeType sizeType, int size) {
        // postValue is allowed from any thread, and getChunkSize sees the new size before
        // observers do.
        chunkSizeLiveDataFor(sizeType).postValue(size);
    }

    @Override
    public void reset() {
        UpgradeResult<UpgradeInfo, UpgradeData> value = resultLiveData.getValue();

        // An IN_PROGRESS result is kept so a running upgrade is not lost; SUCCESS and FAIL become
        // null, and a null state stays null.
        if (value != null && value.getStatus() != ResultStatus.IN_PROGRESS) {
            resultLiveData.setValue(null);
        }

    }

    protected void postAlert(UpgradeAlert alert, boolean confirmationRequired) {
        // Delivered later through postValue, so it lands after any setValue made before the post
        // is handled.
        alertLiveData.postValue(new Pair<>(alert, confirmationRequired));
    }
}
