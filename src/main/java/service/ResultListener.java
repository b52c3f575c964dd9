/*
 * Callback for an operation that reports its start, then either an integer error code or a Bundle
 * result.
 */
package service;

import android.os.Bundle;

public interface ResultListener
{
    public void onStart();

    public void onError(int errorCode);

    public void onResult(Bundle bundle);
}
