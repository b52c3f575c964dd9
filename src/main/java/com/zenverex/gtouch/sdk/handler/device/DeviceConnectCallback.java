package com.zenverex.gtouch.sdk.handler.device;

import android.os.Bundle;

/** Outcome of a request to the pad: success with a code and optional data, an error, or no answer in time. */
public interface DeviceConnectCallback {
    void onSuccess(int code, Bundle result);

    void onError(int code, String message);

    void onTimeout(int code, String message);
}
