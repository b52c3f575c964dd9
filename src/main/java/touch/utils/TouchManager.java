/*
 * Keeps one instance bound to the application context and picks a touch backend on each call.
 * enableTouch and disableTouch ask GTouchHandlerInstance whether GTouch mode is on, and
 * switchToKeyTest acts only in that mode. fetchTouchMethod sends the chosen play method to GcmSdk
 * and relays the answer.
 */
package touch.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
        // Only the application context is stored, so the singleton keeps no Activity alive.
        context = ctx.getApplicationContext();
    }

    /**
     * Synchronized on the class so that concurrent first calls build one instance; later calls
     * ignore their context.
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
        // The mode is read on every call, so a switch between backends takes effect at the next
        // call.
        if (GTouchHandlerInstance.getInstance().isGTouchMode()) {
            GTouchController.getInstance(context).disableTouchEvent();
        } else {
            EvveVelManager.getInstance(context).disableTouch();
        }
    }

    public void fetchTouchMethod(boolean enable, Function1<Integer, Unit> callback) {
        // true selects the EVVEVEL method and false selects GTOUCH. The pad answers on the SDK's
        // own thread; callback runs on the main thread, since it opens dialogs and starts games.
        String action = enable ? "PLAY_GAME_METHOD_EVVEVEL" : "PLAY_GAME_METHOD_GTOUCH";
        Handler main = new Handler(Looper.getMainLooper());
        GcmSdk.Companion.getInstance().setPlayGameMethod(action, mode -> {
            main.post(() -> callback.invoke(mode));
            // The Kotlin Function1 must return a value, so Unit is returned after posting.
            return Unit.INSTANCE;
        });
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
        // Outside GTouch mode nothing is sent and the call returns silently.
        if (GTouchHandlerInstance.getInstance().isGTouchMode()) {
            GcmSdk.Companion.getInstance().switchModeByAction(
                    "ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST");
        }
    }
}
