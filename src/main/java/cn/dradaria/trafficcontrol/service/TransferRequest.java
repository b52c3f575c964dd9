/*
 * Sends a request Bundle to the remote service through requestData together with a fresh result
 * Bundle, then hands that result Bundle to the listener, as a RequestTask run on a worker thread.
 * The listener gets onStart first, then onResult, or onError with REMOTE_SERVICE_DIED if the
 * binder call throws a RemoteException.
 */
package cn.dradaria.trafficcontrol.service;

import android.os.Bundle;
import android.os.RemoteException;

import cn.dradaria.trafficcontrol.interfaces.IDataTransfer;
import app.report.SdkLog;
import service.ResultListener;

public class TransferRequest extends RequestTask {
    private static final String TAG = "d";
    private Bundle requestBundle;

    public TransferRequest(Bundle request, ResultListener callback) {
        super(callback);
        requestBundle = request;
    }

    @Override
    protected void processRequest(IDataTransfer serviceBinder) {
        Bundle resultBundle = new Bundle();

        // With no listener the request is skipped entirely.
        if (callback == null) {
            return;
        }
        try {
            callback.onStart();
            serviceBinder.requestData(requestBundle, resultBundle);
            SdkLog.infoTag(TAG, "transfer");
            callback.onResult(resultBundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            SdkLog.errorTag(TAG, "processRequest RemoteException");
            callback.onError(ResultCode.REMOTE_SERVICE_DIED);
        }
    }
}
