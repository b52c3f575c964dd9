/*
 * Runs a gamepad touch session for one game package through UsbGTouchHandler. startGTouch stores
 * the context and mode and registers a configuration-change receiver. It then sends the foreground
 * state and the config file; only when the config succeeds does it send rotation, enable touch
 * and, one second later, show the UI. The shared fields phoneInfo, startGTouch, pauseGTouch,
 * touchMode and context gate pauseGTouch, reStartGTouch and exitGTouch, which act only after a
 * start, with pause and restart alternating on the pauseGTouch flag. In TOUCH_MODE_G_TOUCH,
 * rotation 0 or 180 pauses and 90 or 270 restarts, and a device watcher registered in the
 * constructor refreshes the session when the bilateral state flips during a foreground game.
 */
package com.zenverex.gtouch.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import com.zenverex.gtouch.sdk.handler.device.DeviceConnectCallback;

import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.entity.ConnectData;
import com.zenverex.gtouch.sdk.entity.GTouchDevice;
import com.zenverex.gtouch.sdk.entity.GamePkgInfo;
import com.zenverex.gtouch.sdk.handler.gtouch.UsbGTouchHandler;
import com.zenverex.gtouch.sdk.keycustom.g8.G8SettingActivity;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.thread.PRunnable;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import app.overlay.MainThreadUiHelper;

/**
 * GTouch 触控模式的启动、暂停、恢复与退出处理
 */
public class GTouchHandlerInstance implements IGTouchHandler {
    private static final String TAG = "GTouchHandlerInstance";

    /**
     * Mode values passed to startGTouch and kept in touchMode. Only TOUCH_MODE_V_TOUCH starts the
     * socket loop, and isGTouchMode/isEvveVelMode compare touchMode against these two values.
     */
    public static final int TOUCH_MODE_V_TOUCH = 0; //虚拟摇杆
    public static final int TOUCH_MODE_G_TOUCH = 1; //分区手柄

    /**
     * Created on the first getInstance call. Because the constructor registers a device watcher,
     * each created instance registers one watcher.
     */
    private static GTouchHandlerInstance instance;

    /**
     * Registers a watcher with BTDeviceManager under TAG. watch does nothing; only
     * watchDeviceInfor reacts.
     */
    private GTouchHandlerInstance(){
        // 注册监听硬件设备的状态信息
        BTDeviceManager.registerWatcher(new BTDeviceManager.DeviceWatcher(TAG) {
            @Override
            public void watch(BTDeviceManager.DeviceWrap hid) {
            }

            @Override
            public void watchDeviceInfor(DeviceStatusInfo deviceStatusInfo) {
                LogUtil.i(TAG, "watchDeviceInfor deviceStatusInfo:" + deviceStatusInfo + ",phoneInfo:" + phoneInfo);
                // Reacts only when the bilateral device state has changed, a session from
                // startGTouch is marked foreground and a context is stored. phoneInfo is null
                // before the first start, which makes isForeground false, so early events are
                // ignored.
                if (deviceStatusInfo.isBilateralDeviceStateChanged()) {
                    boolean isForeground = (phoneInfo != null) && phoneInfo.isGameForeground();
                    final Context context = GTouchHandlerInstance.this.context;
                    if ((context != null) && isForeground) {
                        // The new bilateral state goes to the overlay UI first. refreshGTouch then
                        // hides role-2 UI and reruns startGTouch with the saved package and
                        // touchMode.
                        MainThreadUiHelper.postUpdate(context, deviceStatusInfo.isBilateralDeviceState());
                        refreshGTouch(GTouchHandlerInstance.this.context);
                    }
                }
            }

        });
    }

    /**
     * -1 matches none of the Surface rotations (0 to 3), so the first rotation read in
     * getRotationAndSend always counts as a change.
     */
    private static final int ROTATION_UNKNOWN = -1;

    // 记录上一次屏幕方向
    private int oldRotation = ROTATION_UNKNOWN;
    /**
     * Mode from the last startGTouch. refreshGTouch reuses it, and the mode checks read it.
     */
    private int touchMode;

    public static GTouchHandlerInstance getInstance() {
        if (instance == null) {
            instance = new GTouchHandlerInstance();
        }
        return instance;
    }

    /**
     * Every call, including the one from refreshGTouch, builds a fresh GamePkgInfo marked
     * foreground and resets pauseGTouch to false. Sending the config comes first. Rotation, touch
     * enable and the delayed showUi run only from its onSuccess, so when applyConfigFile returns
     * early for lack of a current device, none of them run.
     */
    @Override
    public void startGTouch(Context context, String pkgName, int touchMode){
        // Context is stored before registerRotationReceiver, which returns without registering
        // while context is null.
        this.context = context;
        this.touchMode = touchMode;
        LogUtil.i(TAG,"startGTouch: touchMode:" + touchMode);
        // 注册屏幕方向变化监听
        registerRotationReceiver();

        // Only virtual-joystick mode starts the socket loop; G_TOUCH mode skips it.
        if (touchMode == TOUCH_MODE_V_TOUCH) {
            EventInjectUtil.startSocketLoop();
        }

        // Replaces any earlier GamePkgInfo. The callbacks below and the later pause, restart and
        // exit calls all use this same object.
        phoneInfo = new GamePkgInfo();
        // Setting startGTouch opens the gates in pause, restart and exit. Because pauseGTouch is
        // false, a reStartGTouch before any pause is ignored.
        startGTouch = true;
        pauseGTouch = false;
        // 设置游戏前台状态和包名
        phoneInfo.setGameForeground(true);
        phoneInfo.setGamePkg(pkgName);

        // 发送游戏包前后台状态
        onGameStateChanged(context, phoneInfo, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
                LogUtil.i(TAG, "onGameStateChanged onSuccess " + code);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.w(TAG, "onGameStateChanged onError: " + code + ": " + msg);
            }

            @Override
            public void onTimeout(int code, String msg) {
                LogUtil.w(TAG, "onGameStateChanged onTimeout: " + code + ": " + msg);
            }
        });

        // 发送配置文件
        applyConfigFile(context, phoneInfo, "", new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
                LogUtil.i(TAG, "applyConfigFile onSuccess " + code);
                // Reached only after the device accepted the config. The rotation send and the
                // touch enable are issued back to back, without waiting for each other's
                // callbacks.
                sendRotation(context, phoneInfo, new DeviceConnectCallback() {
                    @Override
                    public void onSuccess(int code, Bundle result) {
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onTimeout(int code, String msg) {

                    }
                });
                enableTouchEvent(context, phoneInfo, true, new DeviceConnectCallback() {
                    @Override
                    public void onSuccess(int code, Bundle result) {
                        LogUtil.i(TAG, "enableTouchEvent onSuccess " + code);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.w(TAG, "enableTouchEvent onError: " + code + ": " + msg);
                    }

                    @Override
                    public void onTimeout(int code, String msg) {
                        LogUtil.w(TAG, "enableTouchEvent onError: " + code + ": " + msg);
                    }
                });
                // 发送虚拟按键
                new Handler(Looper.getMainLooper()).postDelayed(new PRunnable() {
                    @Override
                    public void run() {
                        // This runs on the main looper one second after the config succeeded. It
                        // shows role-1 UI only if GTouchDeviceManager still reports isGCMConnected
                        // at that moment; otherwise nothing is shown.
                        if (!GTouchDeviceManager.getInstance().isGCMConnected()) {
                            return;
                        }
                        showUi(phoneInfo, context, true, 1, new DeviceConnectCallback() {
                            @Override
                            public void onSuccess(int code, Bundle result) {
                                LogUtil.i(TAG, "showUi onSuccess " + code);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                LogUtil.w(TAG, "showUi onError: " + code + ": " + msg);
                            }

                            @Override
                            public void onTimeout(int code, String msg) {
                                LogUtil.w(TAG, "showUi onError: " + code + ": " + msg);
                            }
                        });
                    }
                }, 1000);
            }

            // Config failures and timeouts are only logged. The session flags stay set, so pause,
            // restart and exit still act as if started.
            @Override
            public void onError(int code, String msg) {
                LogUtil.w(TAG, "applyConfigFile onError: " + code + ": " + msg);
            }

            @Override
            public void onTimeout(int code, String msg) {
                LogUtil.w(TAG, "applyConfigFile onError: " + code + ": " + msg);
            }
        });

    }

    /**
     * Acts only when a session exists and is foreground; after pauseGTouch or exitGTouch set
     * foreground false, it does nothing. It requests hiding role-2 UI and then calls startGTouch
     * at once, without waiting for the hide callback.
     */
    @Override
    public void refreshGTouch(Context context) {
        // 当切换双设备的模式时，重新隐藏仿真手柄按键
        if ((phoneInfo != null) && phoneInfo.isGameForeground()) {
            showUi(phoneInfo, context, false, 2, new DeviceConnectCallback() {
                @Override
                public void onSuccess(int code, Bundle result) {
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onTimeout(int code, String msg) {

                }
            });
            startGTouch(context, phoneInfo.getGamePkg(), touchMode);
        }
    }

    /**
     * Forwards straight to UsbGTouchHandler. Unlike applyConfigFile and sendRotation, it does not
     * check for a current device.
     */
    private void onGameStateChanged(Context context, GamePkgInfo phoneInfo, DeviceConnectCallback callback) {
        UsbGTouchHandler.getInstance(context).onGameStateChanged(phoneInfo, callback);
    }

    /**
     * With no current device this only logs a warning and still forwards the request, whereas
     * applyConfigFile and sendRotation return early.
     */
    private void enableTouchEvent(Context context, GamePkgInfo phoneInfo, boolean enableTouch, DeviceConnectCallback callback) {
        GTouchDevice gTouchDevice = GTouchDeviceManager.getInstance().getCurrentDevice();
        if (gTouchDevice == null) {
            LogUtil.w(TAG, "enableTouchEvent currentDevice is null");
        }

        UsbGTouchHandler.getInstance(context).enableTouchEvent(phoneInfo, enableTouch, callback);
    }

    /**
     * Passes touchrole through unchanged. This class uses the values 1 and 2.
     */
    private void showUi(GamePkgInfo phoneInfo, Context context, boolean showUi, int touchrole, DeviceConnectCallback callback) {
        UsbGTouchHandler.getInstance(context).showUI(phoneInfo, context, showUi, touchrole, callback);
    }

    /**
     * Turns a Surface rotation into a log label. Any other value prints as its number, so
     * ROTATION_UNKNOWN appears as "-1".
     */
    public static String rotationToString(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return "ROTATION_0";
            case Surface.ROTATION_90:
                return "ROTATION_90";
            case Surface.ROTATION_180:
                return "ROTATION_180";
            case Surface.ROTATION_270:
                return "ROTATION_270";
        }
        return Integer.toString(rotation);
    }

    /**
     * Null until the first startGTouch. pause, restart and exit dereference it without a check;
     * this holds because they return early unless startGTouch is true, which is set only after
     * phoneInfo is assigned.
     */
    private GamePkgInfo phoneInfo;

    // 向当前设备发送配置文件
    public void applyConfigFile(Context context, GamePkgInfo phoneInfo, String filePath, DeviceConnectCallback callback) {
        // With no current device it returns without calling the callback, so a caller's onSuccess
        // chain never starts. Otherwise it sends that device's ConnectData with filePath, which
        // startGTouch passes as an empty string.
        GTouchDevice gTouchDevice = GTouchDeviceManager.getInstance().getCurrentDevice();
        if (gTouchDevice == null) {
            LogUtil.w(TAG, "applyConfigFile currentDevice is null");
            return;
        }
        UsbGTouchHandler.getInstance(context).applyConfigFile(gTouchDevice.getConnectData(),
                phoneInfo, filePath, callback);
    }

    //用户按了开启GTouch
    private boolean startGTouch;
    //GTouch是否已暂停
    private boolean pauseGTouch;

    /**
     * 手势手柄是否正在工作
     */
    public boolean isGTouchMode() {
        // Stays true while paused, because pauseGTouch does not clear startGTouch. The rotation
        // handler relies on this to restart a paused session.
        return startGTouch && touchMode == TOUCH_MODE_G_TOUCH;
    }

    /**
     * Rotation handling never looks at this mode, so a virtual-joystick session is not paused or
     * restarted by rotation.
     */
    public boolean isEvveVelMode() {
        return startGTouch && touchMode == TOUCH_MODE_V_TOUCH;
    }

    /**
     * Context from the last startGTouch. The device watcher, registerRotationReceiver and
     * getRotationAndSend read it.
     */
    private Context context;
    /**
     * Fetched once from the application context on the first getRotationAndSend and reused after
     * that.
     */
    private WindowManager mWindowManager;

    /**
     * Called from the configuration-change receiver and acts only when the display rotation
     * differs from the last one recorded. For example, the first call reads 1 (ROTATION_90)
     * against -1, records 1 and restarts if in G_TOUCH mode; a later change that still reads 1
     * returns early. Exceptions are caught and only logged.
     */
    public void getRotationAndSend() {
        try {
            if (mWindowManager == null)
                mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            int rotation = mWindowManager.getDefaultDisplay().getRotation();
            if (rotation == oldRotation)
                return;
            LogUtil.w(TAG, "rotation = " + rotationToString(rotation) + ", old = " + rotationToString(oldRotation));
            // The rotation is recorded before the mode check, so a turn made outside G_TOUCH mode
            // is never acted on later.
            oldRotation = rotation;

            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180: {
                    // Uses the SDK application context, not the stored one. pauseGTouch itself
                    // ignores the call unless the session is started and not yet paused.
                    if(isGTouchMode()) pauseGTouch(ZenverexSDK.getApplicationContext());
                    break;
                }
                case Surface.ROTATION_90:
                case Surface.ROTATION_270: {
                    // reStartGTouch ignores the call unless the session is currently paused, so
                    // turning between 90 and 270 does nothing.
                    if(isGTouchMode()) reStartGTouch(ZenverexSDK.getApplicationContext());
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "getRotation Exception" + e.getMessage());
        }
    }
    
    /**
     * exitGTouch checks startGTouch as well, so this guard only skips a call that would return at
     * once.
     */
    protected void onGTouchDeviceDetached(Context context) {
        if (startGTouch) {
            exitGTouch(context);
        }
    }

    //只允许手势手柄工作
    @Override
    public void reStartGTouch(Context context) {
        // Resumes only a session that is started and paused. It clears the flag, marks foreground,
        // then sends the state, enables touch and shows role-1 UI; config and rotation are not
        // re-sent and there is no one-second delay. Every callback is empty, so failures leave no
        // trace.
        LogUtil.i(TAG, "reStartGTouch " + startGTouch);
        if (!startGTouch) {
            LogUtil.w(TAG, "reStartGTouch abort not startGTouch");
            return;
        }
        if (!pauseGTouch) {
            LogUtil.w(TAG, "reStartGTouch abort not pauseGTouch");
            return;
        }
        pauseGTouch = false;
        // 发送游戏包前后台状态
        phoneInfo.setGameForeground(true);
        onGameStateChanged(context, phoneInfo, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onTimeout(int code, String msg) {

            }
        });
        // 开启双侧设备触屏功能
        enableTouchEvent(context, phoneInfo, true, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onTimeout(int code, String msg) {

            }
        });

        showUi(phoneInfo, context, true, 1, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onTimeout(int code, String msg) {

            }
        });
    }

    //只允许虚拟摇杆工作
    @Override
    public void pauseGTouch(Context context) {
        // Only a started, unpaused session pauses. The flag turns repeated pauses into no-ops
        // until reStartGTouch clears it.
        LogUtil.d(TAG, "pauseGTouch: startGTouch=" + startGTouch);
        if (!startGTouch) {
            LogUtil.w(TAG, "pauseGTouch abort not startGTouch");
            return;
        }
        if (pauseGTouch) {
            LogUtil.w(TAG, "pauseGTouch abort has pauseGTouch");
            return;
        }
        pauseGTouch = true;
        // 发送游戏包前后台状态
        phoneInfo.setGameForeground(false);
        onGameStateChanged(context, phoneInfo, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onTimeout(int code, String msg) {

            }
        });
        // Touch stays enabled when the top activity's short class name contains
        // G8SettingActivity's simple name. When no top activity is found, topAty stays empty and
        // touch is disabled.
        ComponentName componentName = ZenveRexUtils.getTopActivity(context);
        String topAty = "";
        if (componentName != null) {
            topAty = componentName.getShortClassName();
            LogUtil.d(TAG, "pauseGTouch: topAty=" + topAty);
        }
        if (TextUtils.isEmpty(topAty) || !topAty.contains(G8SettingActivity.class.getSimpleName())) {
            // 关闭双侧设备触屏功能
            enableTouchEvent(context, phoneInfo, false, new DeviceConnectCallback() {
                @Override
                public void onSuccess(int code, Bundle result) {
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onTimeout(int code, String msg) {

                }
            });
        }
        // Both UI roles, 1 and 2, are hidden, while startGTouch and reStartGTouch show only role
        // 1.
        showUi(phoneInfo, context, false, 1, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onTimeout(int code, String msg) {

            }
        });
        showUi(phoneInfo, context, false, 2, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onTimeout(int code, String msg) {

            }
        });
    }

    //退出GTouch，隐藏虚拟按键和摇杆
    @Override
    public void exitGTouch(Context context) {
        // Clears startGTouch and marks the game background. After that, pause, restart and exit
        // return early, and refreshGTouch skips because foreground is false. pauseGTouch is left
        // as it was; the next startGTouch resets it.
        LogUtil.i(TAG, "exitGTouch " + startGTouch);
        if (!startGTouch) {
            return;
        }
        // 发送游戏包前后台状态
        phoneInfo.setGameForeground(false);
        startGTouch = false;
        onGameStateChanged(context, phoneInfo, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onTimeout(int code, String msg) {

            }
        });
        // Touch is disabled without the top-activity exception that pauseGTouch applies.
        enableTouchEvent(context, phoneInfo, false, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onTimeout(int code, String msg) {

            }
        });
        showUi(phoneInfo, context, false, 1, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onTimeout(int code, String msg) {

            }
        });
        showUi(phoneInfo, context, false, 2, new DeviceConnectCallback() {
            @Override
            public void onSuccess(int code, Bundle result) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onTimeout(int code, String msg) {

            }
        });
    }

    /**
     * Only forwards the connection data to UsbGTouchHandler.onConnect; it starts no session.
     */
    protected void onConnectGCM(Context context, ConnectData connectData, DeviceConnectCallback callback) {
        UsbGTouchHandler.getInstance(context).onConnect(connectData, callback);
    }

    /**
     * connectData is not used; a disconnect simply ends any running session.
     */
    protected void onDisconnectGCM(Context context, ConnectData connectData) {
        exitGTouch(context);
    }

    /**
     * Like applyConfigFile, it returns without calling the callback when there is no current
     * device. It hands over only phoneInfo and reads no rotation itself.
     */
    private void sendRotation(Context context, GamePkgInfo phoneInfo, DeviceConnectCallback callback) {
        GTouchDevice gTouchDevice = GTouchDeviceManager.getInstance().getCurrentDevice();
        if (gTouchDevice == null) {
            LogUtil.w(TAG, "sendRotation currentDevice is null");
            return;
        }
        UsbGTouchHandler.getInstance(context).sendRotation(phoneInfo, callback);
    }

    // 系统屏幕方向变化监听广播
    private boolean registerRotationReceiver;
    /**
     * Registers at most once per instance. The flag is set only after the context check, so a call
     * with no context leaves registration to a later startGTouch.
     */
    private void registerRotationReceiver() {
        if (context == null) {
            LogUtil.w(TAG, "registerReceiver abort context == null");
            return;
        }
        if (!registerRotationReceiver) {
            registerRotationReceiver = true;
            IntentFilter localIntentFilter = new IntentFilter();
            // CONFIGURATION_CHANGED fires for many kinds of change, not only rotation;
            // getRotationAndSend filters by comparing rotations.
            localIntentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
            BroadcastReceiver mScreenOrientationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogUtil.d(TAG, "Receiver broadcast,action: " + intent.getAction());
                    if ("android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())) {
                        // Rotation handling is skipped whenever ConfigUtil.isConfigLoaded()
                        // returns true.
                        if (!ConfigUtil.isConfigLoaded())
                            getRotationAndSend();
                    }
                }
            };
            LogUtil.w(TAG, "registerReceiver");
            context.registerReceiver(mScreenOrientationReceiver, localIntentFilter);
        }
    }
}
