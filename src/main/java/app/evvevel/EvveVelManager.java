/*
 * Turns virtual touch off or on by handing work to DeviceManager's execute. Disabling calls
 * EventInjectUtil.begin, waits 500 ms, then asks GcmSdk to switch mode; enabling calls
 * EventInjectUtil.end, waits, then switches back. The singleton holds no state of its own.
 */
package app.evvevel;

import android.content.Context;
import android.os.SystemClock;

import com.zenverex.gtouch.device.DeviceManager;
import com.zenverex.gtouch.device.gcm.GcmSdk;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.ui.util.EventInjectUtil;

public class EvveVelManager {

    private static final String TAG = "EvveVelUtils";
    /**
     * Created lazily under the class lock in getInstance, so concurrent first calls still produce
     * one instance.
     */
    private static EvveVelManager instance;

    /**
     * The context is not stored, so the first caller's context is not kept alive by the singleton.
     */
    private EvveVelManager(Context context) {

    }

    public static EvveVelManager getInstance(Context context) {
        synchronized (EvveVelManager.class) {
            if (instance == null) {
                instance = new EvveVelManager(context);
            }
            return instance;
        }
    }


    private static void disableVirtualTouch() {
        EventInjectUtil.begin();
        // The 500 ms pause blocks whichever thread DeviceManager.execute runs this on, and puts
        // the gap between the inject call and the mode switch.
        SystemClock.sleep(500L);
        GcmSdk.Companion.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_DISABLE_V_TOUCH");
    }

    private static void enableVirtualTouch() {
        EventInjectUtil.end();
        SystemClock.sleep(500L);
        GcmSdk.Companion.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_ENABLE_V_TOUCH");
    }


    public void disableTouch() {
        LogUtils.debug(TAG, "disableTouchEvent");
        DeviceManager.getInstance().execute(EvveVelManager::disableVirtualTouch);
    }

    public void enableTouch() {
        LogUtils.debug(TAG, "enableTouchEvent");
        DeviceManager.getInstance().execute(EvveVelManager::enableVirtualTouch);
    }
}
