/*
 * Application subclass whose onCreate only defers to the platform default.
 */
package cn.dradaria.game.networkacceleration;

import android.app.Application;

public class NetworkAccelerationApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
