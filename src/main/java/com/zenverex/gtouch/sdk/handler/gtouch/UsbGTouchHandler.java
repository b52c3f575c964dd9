/*
 * Runs the GTouch mapping session on the phone. It tracks whether the game is in the foreground,
 * loads a saved key-mapping config or fetches one for the game, and then either starts local event
 * injection or writes the config to the gamepad before reporting back. Screen rotation is watched
 * through an orientation listener and a configuration-change broadcast, and landscape turns are
 * forwarded to GTouchController. The settings window, key-tip window and floating icon are created
 * lazily and shown or hidden only on the main thread through uiHandler, with message arg1 carrying
 * the show state and arg2 the window type. One instance, built with the first context passed to
 * getInstance, is shared.
 */
package com.zenverex.gtouch.sdk.handler.gtouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.zenverex.gtouch.sdk.handler.device.DeviceConnectCallback;

import com.zenverex.gtouch.device.touch.gtouch.GTouchController;
import com.zenverex.gtouch.sdk.GTouchHandlerInstance;
import com.zenverex.gtouch.sdk.GameSirDeviceUtil;
import com.zenverex.gtouch.sdk.ZenverexSDK;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.entity.ConnectData;
import com.zenverex.gtouch.sdk.entity.GamePkgInfo;
import com.zenverex.gtouch.ui.config.JsonConfigUtil;
import com.zenverex.gtouch.ui.configManager.OfficialConfigManager;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.entity.OfficialConfigurationCallback;
import com.zenverex.gtouch.ui.ui.FloatingIconWindow;
import com.zenverex.gtouch.ui.ui.KeyTipWindow;
import com.zenverex.gtouch.ui.ui.SettingsWindow;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.gtouch.ui.util.SharedPrefsPaths;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.DisplayUtil;
import com.zenverex.gwlibrary.utils.SPConfig;

import touch.utils.TouchManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * GTouch处理器
 */
public class UsbGTouchHandler implements GTouchHandler<ConnectData> {

    private static final String TAG = "UsbGTouchHandler";
    private static final String TAG_GAMEPAD = "IGamePadHandler";

    /**
     * Type 1 is the key-tip and floating-icon group; showUI gives repeat calls of this type per
     * game their own show code.
     */
    private static final int TYPE_DEFAULT = 1;
    private static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;
    private static final int STATE_UNKNOWN = -1;

    private static UsbGTouchHandler instance;
    private WindowManager windowManager;
    /**
     * -1 means no landscape rotation has been sent yet; only 90 or 270 are ever stored, so the
     * first landscape reading after a reset always triggers a send.
     */
    private int lastRotation = -1;
    //游戏是否前台标记
    boolean gameForeground = false;
    private FloatingIconWindow overlayWindow;
    private KeyTipWindow keyTipWindow;
    private SettingsWindow settingsWindow;
    private final Context context;
    private final SharedPreferences preferences;
    private String gamePackage = "";
    /**
     * Marks a game package once showUI has run for it; entries are never removed, so the
     * first-show branch runs once per package per process.
     */
    private final Map<String, Boolean> shownGames = new HashMap<>();
    private String currentPackage;


    private UsbGTouchHandler(Context context) {
        LogUtil.d(TAG, "MyDeviceHandler ok");
        this.context = context;
        preferences = SPConfig.getWindowShowSharedPreferences(context);
        registerReceiver();
        // Rotation updates from both this listener and the broadcast are skipped while ConfigUtil
        // reports a config as loaded.
        OrientationEventListener orientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (!ConfigUtil.isConfigLoaded()) {
                    updateRotation();
                }
            }
        };
        // The listener is never disabled, so it keeps running for as long as the process does.
        orientationEventListener.enable();
        ConfigUtil.initScreenIfNeeded(context);
    }

    public static UsbGTouchHandler getInstance(Context context) {
        if (instance == null) {
            instance = new UsbGTouchHandler(context);
        }
        return instance;
    }

    //初始化Window
    private void ensureWindows(Context context) {
        if (settingsWindow == null) {
            LogUtil.d(TAG, "create mSettingsWindow");
            // The settings window is built on the SDK's application context, while the other two
            // windows use the context passed in.
            settingsWindow = new SettingsWindow(ZenverexSDK.getApplicationContext()) {
                @Override
                public void onDismissed(boolean isResetScene) {
                    /**
                     * 游戏在前台时：非重置场景且本地配置存在则重新加载配置，
                     * 然后刷新按键提示与悬浮图标
                     * */
                    LogUtil.d(TAG, "SettingsWindow onClose:" + UsbGTouchHandler.this.gameForeground);
                    if (UsbGTouchHandler.this.gameForeground) {
                        // On a reset scene, or when no saved file exists, the in-memory config is
                        // left as it is.
                        if (!isResetScene && SharedPrefsPaths.getPrefsJsonFile(UsbGTouchHandler.this.context, false).exists())
                            JsonConfigUtil.getInstance().reloadConfig(SharedPrefsPaths.getPrefsJsonFile(UsbGTouchHandler.this.context, false));
                        // Posts arg1 3 with type 1, which shows the key tips and floating icon and
                        // hides settings, the same branch a repeat showUI call takes.
                        Message.obtain(uiHandler, 1, 3, 1).sendToTarget();
                    }
                }
            };
        }
        if (keyTipWindow == null) {
            LogUtil.d(TAG, "create mKeyTipWindow");
            keyTipWindow = new KeyTipWindow(context);
        }
        if (overlayWindow == null) {
            // 创建悬浮图标
            overlayWindow = new FloatingIconWindow(context);
        }
    }

    //初始化监听广播
    private void registerReceiver() {
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(screenReceiver, intentFilter);
        }
    }

    //反注册广播
    private void unregisterReceiver() {
        // An IllegalArgumentException from unregistering is logged and swallowed, and the flag is
        // left unchanged.
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(screenReceiver);
                receiverRegistered = false;
            } catch (IllegalArgumentException e) {
                Log.e("MainActivity", "Failed to unregister receiver", e); // 捕获异常防止崩溃
            }
        }
    }

    private boolean receiverRegistered = false;

    /**
     * 更新转向
     */
    public void updateRotation() {
        //非GTouch模式不允许触发
        if (GTouchHandlerInstance.getInstance().isGTouchMode() && !ZenverexSDK.isECHOMode()) {
            try {
                if (windowManager == null) {
                    windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                }
                Display display = windowManager.getDefaultDisplay();
                int newRotation = display.getRotation();
                //变化的时候才会重新适配
                if (newRotation != lastRotation) {
                    LogUtil.w(TAG, "rotation = " + rotationToString(newRotation) + ", old = " + rotationToString(lastRotation));
                    //仅横屏（90/270）时记录并通知设备
                    switch ((newRotation)) {
                        case Surface.ROTATION_0:
                            break;
                        case Surface.ROTATION_90:
                            lastRotation = newRotation;
                            // A turn to 90 calls enableCombo, while a turn to 270 calls
                            // switchModeAsync on the same controller.
                            GTouchController.getInstance(context).enableCombo();
                            LogUtil.i(TAG, "Send Rotation 90");
                            break;
                        case Surface.ROTATION_180:
                            break;
                        case Surface.ROTATION_270:
                            lastRotation = newRotation;
                            GTouchController.getInstance(context).switchModeAsync();
                            LogUtil.i(TAG, "Send Rotation 270");
                            break;
                    }
                }
            } catch (Exception e) {
                // Any failure getting the display or rotation is logged and swallowed, leaving
                // lastRotation unchanged.
                LogUtil.i(TAG, "getRotation Exception" + e.getMessage());
            }
        }
    }

    /**
     * The local config is reloaded first. In EvveVel or ECHO mode, events are injected locally and
     * success is reported at once. Otherwise the config is written to the gamepad and the result
     * is reported asynchronously.
     */
    public void startGame(ConnectData deviceInfo, GamePkgInfo phoneInfo, DeviceConnectCallback callback) {
        // Reloads from the saved file on every start, so a config that applyConfigFile has just
        // saved is the one in use.
        JsonConfigUtil.getInstance().reloadConfig(SharedPrefsPaths.getPrefsJsonFile(context, false));
        LogUtil.i(TAG, "Start game,parse config save path:" + SharedPrefsPaths.getPrefsJsonFile(context, false));
        gamePackage = phoneInfo.getGamePkg();
        // Both modes take the local path: the injection delegate is initialised, its flag cleared
        // and it is started before success is reported.
        if (GTouchHandlerInstance.getInstance().isEvveVelMode() || ZenverexSDK.isECHOMode()) {
            LogUtil.i(TAG, "applyConfigFile EvveVel");
            EventInjectUtil.initDelegate(context);
            EventInjectUtil.setDelegateFlag(false);
            EventInjectUtil.startDelegate();
            callback.onSuccess(-1, null);
        } else {
            LogUtil.i(TAG, "applyConfigFile GTouch 启动游戏，将映射配置写入手柄");
            // The callback fires when the write finishes; notifyWriteResult turns true into
            // success and false into "写入手柄失败".
            EventInjectUtil.sendConfigData(context, false, result -> notifyWriteResult(callback, result));
        }
    }

    /**
     * Values outside the four rotations come back as decimal text, so the initial -1 prints as
     * "-1".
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
            default:
                return Integer.toString(rotation);
        }
    }

    //游戏状态发生变化
    @Override
    public void onGameStateChanged(GamePkgInfo phoneInfo, DeviceConnectCallback callback) {
        LogUtil.d(TAG_GAMEPAD, "onGameStateChanged " + phoneInfo);
        // Going to the background hides settings and key tips but leaves the floating icon as it
        // is; the windows may still be null before the first showUI.
        this.gameForeground = phoneInfo.gameForeground;
        if (!this.gameForeground) {
            if (settingsWindow != null) {
                settingsWindow.hide(false);
            }
            if (keyTipWindow != null) {
                keyTipWindow.hide();
            }
        }
        // Success is reported with -1 whether or not anything changed.
        callback.onSuccess(-1, null);
        LogUtil.d(TAG_GAMEPAD, "onGameStateChanged callback");
    }

    @Override
    public void onConnect(ConnectData data, DeviceConnectCallback callback) {
        BtnKey.switchSkinByDevice();
        LogUtil.i(TAG, "connect gcm successful");
        // Clearing lastRotation makes the next landscape reading resend rotation for the new
        // connection; the callback is never invoked here.
        lastRotation = -1;
    }

    //仅记录日志，不回调结果
    @Override
    public void isSupportTPMode(ConnectData info, GamePkgInfo phoneInfo, DeviceConnectCallback callback) {
        LogUtil.d(TAG_GAMEPAD, "isSupportTPMode be called device Name is " + info.getName());
    }

    private static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        String appLabel = null;
        try {
            // A missing package is logged and yields null, which then becomes the profile
            // description.
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            appLabel = pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "Get app name by package name,package name:" + packageName + ",app name:" + appLabel);
        return appLabel;
    }

    //执行应用映射配置
    @Override
    public void applyConfigFile(ConnectData info, GamePkgInfo phoneInfo, String filePath, DeviceConnectCallback callback) {

        LogUtil.d(TAG_GAMEPAD, "applyConfigFile phoneInfo：" + phoneInfo + "\nabsFilePath：" + (TextUtils.isEmpty(filePath) ? "null" : filePath) + "\noldApkPackageName:" + gamePackage);
        // The profile name comes from the connected device's name mapped by deviceNameToType, not
        // from the game.
        String deviceName = GameSirDeviceUtil.deviceNameToType(info.getName());

        ConfigUtil.setGamePackage(context, phoneInfo.getGamePkg());
        ConfigUtil.setProfileName(deviceName);
        ConfigUtil.setDescription(getAppLabel(context, phoneInfo.getGamePkg()));
        // 获取完整屏幕尺寸，而不是可用区域
        int[] screenSize = DisplayUtil.getRealSize(context);
        // 宽取短边，高取长边
        ConfigUtil.screenWidth = Math.min(screenSize[0], screenSize[1]);
        ConfigUtil.screenHeight = Math.max(screenSize[0], screenSize[1]);
        LogUtil.d(TAG, "applyConfigFile mScreenWidth:" + ConfigUtil.screenWidth + ",mScreenHeight:" + ConfigUtil.screenHeight);

        // The saved file wins; otherwise the cloud config is fetched, and success and failure both
        // end in startGame.
        if (SharedPrefsPaths.getPrefsJsonFile(context, false).exists()) {
            //本地配置存在，采用此配置
            LogUtil.i(TAG, "applyConfigFile getConfigFile true");
            startGame(info, phoneInfo, callback);
        } else {
            //本地不存在获取云端配置
            OfficialConfigManager.getInstance().fetchOfficialConfig(context, phoneInfo.getGamePkg(), 0, new DEResponse<OfficialConfigurationCallback, Exception>() {
                @Override
                public void onFailed(Exception e) {
                    startGame(info, phoneInfo, callback);
                }

                @Override
                public void onSuccessful(OfficialConfigurationCallback officialConfigurationCallback) {
                    // Only status 1 content is parsed and saved; any other status starts the game
                    // with whatever the saved-file path holds.
                    if (officialConfigurationCallback.getStatus() == 1) {
                        String config = officialConfigurationCallback.getContent();
                        JsonConfigUtil.getInstance().parseConfig(config);
                        // Saving must come before startGame, because startGame reloads from this
                        // same file.
                        JsonConfigUtil.getInstance().saveConfig(SharedPrefsPaths.getPrefsJsonFile(context, false));
                        LogUtil.i(TAG, "saveConfig:" + SharedPrefsPaths.getPrefsJsonFile(context, false).getAbsolutePath()
                                + "file exists:" + SharedPrefsPaths.getPrefsJsonFile(context, false).exists());
                    }
                    startGame(info, phoneInfo, callback);
                }
            });
        }
    }

    private static void notifyWriteResult(DeviceConnectCallback callback, boolean result) {
        if (result) {
            callback.onSuccess(-1, null);
        } else {
            callback.onError(-1, "写入手柄失败");
        }
    }

    private long lastTouchEnableTime;
    private boolean touchEnabled;

    //开启关闭触摸
    @Override
    public void enableTouchEvent(GamePkgInfo phoneInfo, boolean isEnable, DeviceConnectCallback callback) {
        LogUtil.d(TAG_GAMEPAD, "enableTouchEvent " + phoneInfo + ", " + isEnable);
        long now = new Date().getTime();
        // A repeat of the same state within 3000 ms is dropped without calling the callback;
        // enable at 0 ms and again at 2000 ms runs once, but enable then disable at 500 ms runs
        // both.
        if (isEnable == touchEnabled && now - lastTouchEnableTime < 3000) {
            LogUtil.d(TAG, "enableTouchEvent 又是enable=" + isEnable + "，并且间隔时间过短，不重复执行");
            return;
        }
        touchEnabled = isEnable;
        lastTouchEnableTime = now;
        if (isEnable) {
            LogUtil.i(TAG, "enableTouchEvent enable");
            TouchManager.getInstance(context).enableTouch();
        } else {
            LogUtil.i(TAG, "enableTouchEvent disable");
            TouchManager.getInstance(context).disableTouch();
        }
        // The callback is reached only when the toggle actually ran.
        callback.onSuccess(-1, null);
    }

    //发送旋转
    @Override
    public void sendRotation(GamePkgInfo phoneInfo, DeviceConnectCallback callback) {
        // The callback is never invoked; rotation is sent only when it changed to a landscape
        // value.
        updateRotation();
    }

    /**
     * Bound to the main looper so windows change on the UI thread whichever thread calls showUI or
     * onDismissed.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) return;
            // arg1 3 is not STATE_ON, so isShow is false here; type 1 handles 3 in its own branch,
            // while type 2 treats it as hide.
            final boolean isShow = msg.arg1 == STATE_ON;
            final int type = msg.arg2;
            LogUtil.d(TAG, "showUi  handle message \t" + isShow+"\t"+type);
            // Types other than 1 and 2 are ignored.
            if (type == 2) {
                if (isShow) {
                    settingsWindow.show();
                } else {
                    settingsWindow.hide(false);
                }
            } else if (type == 1) {
                if (isShow) {
                    keyTipWindow.show();
                    settingsWindow.hide(false);
                    overlayWindow.show();
                } else if (msg.arg1 == 3) {
                    keyTipWindow.show();
                    overlayWindow.show();
                    settingsWindow.hide(false);
                } else {
                    keyTipWindow.hide();
                    overlayWindow.hide();
                }
            }
        }
    };

    //显示隐藏各UI
    @Override
    public void showUI(GamePkgInfo phoneInfo, Context context, boolean show, int type, DeviceConnectCallback callback) {
        LogUtil.d(TAG_GAMEPAD, "showUI gamePkg:" + phoneInfo.gamePkg + ",show:" + show + ",type:" + type);
        ensureWindows(context);
        String packageName = phoneInfo.gamePkg;
        // The first call for a package, or any type other than 1, posts the show state as given; a
        // repeat type-1 show posts 3 instead of 1, and the two differ only in whether settings is
        // hidden before or after the icon is shown.
        if (shownGames.get(packageName) == null || !shownGames.get(packageName) || type != TYPE_DEFAULT) {
            LogUtil.d(TAG, "showUi 333333333333333333333333");
            // A hide call also marks the package as shown.
            shownGames.put(phoneInfo.gamePkg, true);
            int code = show ? STATE_ON : STATE_OFF;
            Message.obtain(uiHandler, MSG_SHOW_HIDE_UI, code, type).sendToTarget();
        } else {
            LogUtil.d(TAG, "showUi 222222222222222");
            int code = show ? 3 : STATE_OFF;
            Message.obtain(uiHandler, MSG_SHOW_HIDE_UI, code, type).sendToTarget();
        }
        // Success (0) is reported right after posting, before any window has changed.
        callback.onSuccess(STATE_OFF, null);
        LogUtil.d(TAG_GAMEPAD, "showUI callback");
    }

    /**
     * Must match the what value uiHandler accepts and the literal 1 posted from onDismissed.
     */
    private static final int MSG_SHOW_HIDE_UI = 1;

    /**
     * 配置变化时更新旋转；亮屏、灭屏时仅记录日志
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "Receiver broadcast,action: " + intent.getAction());
            // A configuration change triggers a rotation update only while no config is loaded.
            if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
                if (!ConfigUtil.isConfigLoaded()) {
                    updateRotation();
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // Screen-on and screen-off only write a log line.
                try {
                    LogUtil.d(TAG, "writeConfigData(new byte[]{0x03, 0x06}");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                try {
                    LogUtil.d(TAG, "writeConfigData(new byte[]{0x03, 0x05}");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
}
