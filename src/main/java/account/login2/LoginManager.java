/*
 * Process-wide facade over one AccountLogin backend: every public method forwards to the single
 * impl, so listeners, callbacks and login state all live in that backend. The first getInstance
 * call builds the backend and so fixes which one is used. login(Context) goes through the
 * backend's logout path rather than startLogin, so it needs no Activity.
 */
package account.login2;

import android.app.Activity;
import android.content.Context;

import cn.dradaria.game.networkacceleration.AccelerationStateListener;
import cn.dradaria.game.networkacceleration.account.nubia.NBAccountLogin2;
import cn.dradaria.game.networkacceleration.service.AccelerationCallback;

public class LoginManager {
    private static LoginManager instance;
    private static final Object lock = new Object();
    private AccountLogin impl;

    /**
     * The backend is always NBAccountLogin2, built from the Context passed to the first
     * getInstance call.
     */
    private LoginManager(Context ctx) {
        impl = new NBAccountLogin2(ctx);
    }

    /**
     * Creation is guarded by lock so that concurrent first calls build one instance; ctx is
     * ignored once the instance exists.
     */
    public static LoginManager getInstance(Context ctx) {
        synchronized (lock) {
            if (instance == null) {
                instance = new LoginManager(ctx);
            }
        }
        return instance;
    }

    public void registerListener(AccelerationStateListener listener) {
        impl.addAccelListener(listener);
    }

    public void unregisterListener(AccelerationStateListener listener) {
        impl.removeAccelListener(listener);
    }

    public String getUserId() {
        return impl.getUserId();
    }

    /**
     * Gives callers the backend itself, for members not forwarded here such as run().
     */
    public AccountLogin getImpl() {
        return impl;
    }

    public String getUserName() {
        return impl.getUserName();
    }

    public String getToken() {
        return impl.getToken();
    }

    public boolean isLoggedIn(Context context) {
        return impl.isLoggedIn(context);
    }

    public void startLogin(Activity activity) {
        impl.startLogin(activity);
    }

    public void logout(Context context) {
        impl.logout(context);
    }

    /**
     * Starts the login from any Context (the accelerator's view model holds no Activity):
     * NBAccountLogin2 signs in again through logout(Context).
     */
    public void login(Context context) {
        impl.logout(context);
    }

    public void registerAccelerationCallback(AccelerationCallback callback) {
        impl.registerAccelerationCallback(callback);
    }

    public void unregisterAccelerationCallback(AccelerationCallback callback) {
        impl.unregisterAccelerationCallback(callback);
    }
}
