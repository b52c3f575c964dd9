/*
 * Completes UpgradeBaseController by executing requests through
 * GaiaClientService.getRequestManager() and by turning events received by one UpgradeSubscriber
 * into the base class's LiveData updates. The start and confirm requests carry an error callback
 * that records a failure with a fixed UpgradeErrorStatus. The subscriber receives events only
 * between registerListener and unregisterListener.
 */
package cn.dradaria.device.manager3.upgrade;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.a_2;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.c_2;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.StartUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeErrorStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeAlert;

import cn.dradaria.device.manager3.deviceinfo.DeviceInfoRepository;

import gaia.service.GaiaClientService;

import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeData;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfo;

public final class UpgradeManager extends UpgradeBaseController {
    /**
     * setError, setSuccess and most updateProgress paths use setValue, so these callbacks must
     * arrive on the main thread; chunk sizes and alerts use postValue and work from any thread.
     */
    private final UpgradeSubscriber chunkListener = new UpgradeSubscriber() {

        @Override
        public void onChunkSizeChanged(ChunkSizeType sizeType, int size) {
            // A null sizeType throws NullPointerException here; any other constant is ignored, so
            // the EXPECTED slot is written by doStart instead.
            switch (sizeType) {
                case SET:
                    setChunkSize(SizeType.SET, size);
                    break;
                case AVAILABLE:
                    setChunkSize(SizeType.AVAILABLE, size);
                    break;
                case DEFAULT:
                    setChunkSize(SizeType.DEFAULT, size);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAlert(UpgradeAlert alert, boolean confirmationRequired) {
            postAlert(alert, confirmationRequired);
        }

        @Override
        public void onError(UpgradeData data) {
            setError(data);
        }

        @Override
        public void onUpgradeInfo(UpgradeInfo info) {
            UpgradeInfoType type = info.getType();
            // END becomes a SUCCESS result; every other type, including UPLOAD_PROGRESS, goes to
            // updateProgress as an in-progress result.
            if (type == UpgradeInfoType.END) {
                setSuccess(info);
            } else {
                updateProgress(info);
            }
        }
    };

    /**
     * Only onError acts: it wraps the status fixed at creation in UpgradeData and records an error.
     * onProgress and onComplete do nothing.
     */
    private RequestListener2<Void, Void, Void> errorCallback(final UpgradeErrorStatus errorStatus) {
        // Each call builds a new listener, so start and confirm requests report different
        // statuses.
        return new RequestListener2<Void, Void, Void>() {
            @Override
            public void onProgress(Void payload) {

            }

            @Override
            public void onError(Void error) {
                UpgradeData data = new UpgradeData(errorStatus);
                setError(data);
            }

            @Override
            public void onComplete(Void complete) {

            }
        };
    }

    public UpgradeManager(DeviceInfoRepository deviceInfoControl) {
        super(deviceInfoControl);
    }

    @Override
    protected void startGaiaConnection(Context context) {
        // context must be non-null since getApplicationContext is called on it; the same holds for
        // the other two request methods.
        a_2 request = new a_2();

        GaiaClientService.getRequestManager().execute(context.getApplicationContext(), request);
    }

    @Override
    protected void confirmUpgradeImpl(Context context, UpgradeConfirmation confirmationIdentifier,
                                      @NonNull ConfirmationOptions confirmation) {
        // A failure of this request is recorded through setError as UPGRADE_PROCESS_ERROR, keeping
        // the last progress info.
        c_2 request = new c_2(confirmationIdentifier,
                confirmation,
                errorCallback(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));

        GaiaClientService.getRequestManager().execute(context.getApplicationContext(), request);
    }

    @Override
    protected void startInitialisation(Context context, UpdateOptions options) {
        // Called from doStart after the EXPECTED chunk size is posted; a failure is recorded as
        // GAIA_INITIALISATION_ERROR.
        StartUpgradeRequest request = new StartUpgradeRequest(options,
                errorCallback(UpgradeErrorStatus.GAIA_INITIALISATION_ERROR));
        GaiaClientService.getRequestManager().execute(context.getApplicationContext(), request);
    }

    public void registerListener() {
        // Needed for chunk sizes, alerts and progress to reach the LiveData; pair it with
        // unregisterListener to stop the updates.
        GaiaClientService.getPublicationManager().subscribe(chunkListener);
    }

    public void unregisterListener() {
        GaiaClientService.getPublicationManager().unsubscribe(chunkListener);
    }

}
