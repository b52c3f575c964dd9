package touch.utils;

import android.content.Context;

import com.zenverex.gtouch.device.gcm.GcmSdk;
import com.zenverex.gtouch.device.touch.gtouch.GTouchController;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.GTouchHandlerInstance;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.evvevel.EvveVelManager;

/**
 * Routes touch control to GTouch or EvveVel according to the mode at call time.
 */
public class TouchManager {
    private static final String TAG = "TouchUtils";
    private static TouchManager instance;
    private final Context context;

    private TouchManager(Context ctx) {
        // The application context is kept so the singleton never holds an Activity.
        context = ctx.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static TouchManager getInstance(Context context) {
        synchronized (TouchManager.class) {
            if (instance == null) {
                instance = new TouchManager(context);
            }
        }
        return instance;
    }

    public void disableTouch() {
        LogUtils.debug(TAG, "disableTouchEvent");
        // Mode is checked on every call; enable and disable must run in the same mode to reach the
        // same controller.
        if (GTouchHandlerInstance.getInstance().isGTouchMode()) {
            GTouchController.getInstance(context).disableTouchEvent();
        } else {
            EvveVelManager.getInstance(context).disableTouch();
        }
    }

    public void fetchTouchMethod(boolean enable, Function1<Integer, Unit> callback) {
        // true selects the EVVEVEL method and false selects GTOUCH; callback is passed through
        // unchanged.
        String action = enable ? "PLAY_GAME_METHOD_EVVEVEL" : "PLAY_GAME_METHOD_GTOUCH";
        GcmSdk.Companion.getInstance().setPlayGameMethod(action, callback);
    }

    public void enableTouch() {
        LogUtils.debug(TAG, "enableTouchEvent");
        if (GTouchHandlerInstance.getInstance().isGTouchMode()) {
            GTouchController.getInstance(context).enableTouchEvent();
        } else {
            EvveVelManager.getInstance(context).enableTouch();
        }
    }

    public void switchToKeyTest() {
        // Outside GTouch mode this method does nothing.
        if (GTouchHandlerInstance.getInstance().isGTouchMode()) {
            GcmSdk.Companion.getInstance().switchModeByAction(
                    "ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST");
        }
    }
}
