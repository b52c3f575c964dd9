/*
 * Callback contract with many no-argument events covering acceleration start and stop, login
 * outcome, page loading, lifecycle, user actions, timeouts, progress and service binding, plus one
 * event that carries data. None of the methods has a default body, so every implementer must
 * supply them all.
 */
package listeners;

import org.jetbrains.annotations.NotNull;

public abstract interface AccelerationStateListener {

    public abstract void onAccelerationStart();

    public abstract void  onAccelerationStop();

    public abstract void  onLoginSuccess();

    public abstract void onLoginFailed();

    public abstract void  onPageLoaded();

    public abstract void onPageStarted();

    public abstract void onNetworkChanged();

    public abstract void onRefresh();

    public abstract void onCancel();

    public abstract void onDismiss();

    public abstract void onResume();

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void onStop();

    public abstract void onClick();

    public abstract void onItemSelected();

    public abstract void onTimeout();

    public abstract void onRetry();

    public abstract void onProgress();

    public abstract void onComplete();

    public abstract void onSwitch();

    public abstract void onReset();

    public abstract void onConfirm();

    public abstract void onSettingsChanged();

    public abstract void onGameStarted();

    /**
     * The two strings and the byte array are annotated NotNull, a contract callers are expected to
     * keep that the annotation does not check at run time; what flag means is decided by the
     * caller.
     */
    public abstract void onDataReceived(@NotNull String first, @NotNull String second, @NotNull byte[] data, boolean flag);

    public abstract void  onRequestSent();

    public abstract void onServiceBound();

    public abstract void onServiceUnbound();
}
