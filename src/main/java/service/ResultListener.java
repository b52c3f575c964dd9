package service;

import android.os.Bundle;

public interface ResultListener
{
    public void onStart();

    /**
     * Errors arrive as a bare int code; results arrive as a Bundle.
     */
    public void onError(int paramInt);

    public void onResult(Bundle paramBundle);
}
