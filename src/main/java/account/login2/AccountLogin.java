/*
 * Contract for an account login backend that can also be run as a Runnable. It supplies the
 * signed-in user's ID, name and token, starts login or logout, and keeps acceleration state
 * listeners and acceleration callbacks.
 */
package account.login2;

import android.app.Activity;
import android.content.Context;

import cn.dradaria.game.networkacceleration.AccelerationStateListener;
import cn.dradaria.game.networkacceleration.service.AccelerationCallback;

public interface AccountLogin extends Runnable {
    void addAccelListener(AccelerationStateListener listener);
    void removeAccelListener(AccelerationStateListener listener);

    String getUserId();
    String getUserName();
    String getToken();

    boolean isLoggedIn(Context context);

    void startLogin(Activity activity);
    void logout(Context context);

    void registerAccelerationCallback(AccelerationCallback accelerationCallback);
    void unregisterAccelerationCallback(AccelerationCallback accelerationCallback);
}
