/*
 * Pushes one Bundle to the remote service as a one-way notification when run as a RequestTask. The
 * listener sees onStart, then onResult, or onError with REMOTE_SERVICE_DIED if the binder call
 * throws a RemoteException.
 */
package cn.dradaria.trafficcontrol.service;

import android.os.Bundle;
import android.os.RemoteException;

import cn.dradaria.trafficcontrol.interfaces.IDataTransfer;
import app.report.SdkLog;
import service.ResultListener;

public class ProcessBundleRequest extends RequestTask {

    private static final String TAG = "a";
    private Bundle requestBundle;

    public ProcessBundleRequest(Bundle request, ResultListener callback) {
        super(callback);
        requestBundle = request;
    }

    @Override
    protected void processRequest(IDataTransfer serviceBinder) {
        Bundle resultBundle = new Bundle();

        // Without a listener nothing is sent at all, not even the notification.
        if (callback == null) {
            return;
        }

        try {
            callback.onStart();
            serviceBinder.notifyData(requestBundle);
            // The result Bundle is always empty here, since notifyData never receives it.
            callback.onResult(resultBundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            SdkLog.errorTag(TAG, "processRequest RemoteException");
            callback.onError(ResultCode.REMOTE_SERVICE_DIED);
        }
    }
}
