/*
 * Static entry point for starting games and for sending touch output to the device. initialize
 * stores the application context and registers a callback with EchoHelper. Each batch of touch
 * points from that callback goes either to the inject service as command strings or, in ECHO mode,
 * into one packet that a single background thread writes to the device. startGame checks the
 * connection, DFU mode and function support, then picks GTouch or EvveVel. Both start methods ask
 * TouchManager for a touch mode, then show a hint, do nothing, or launch the game and start
 * GTouch. The remaining methods build a gamepad profile from the manager's current device and open
 * its screens.
 */
package com.zenverex.gtouch.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.EchoPacketBuilder;
import com.zenverex.gtouch.device.DeviceConnector;
import com.zenverex.gtouch.sdk.dev.comfig.DeviceProfileFactory;
import com.zenverex.gtouch.sdk.dev.comfig.IntQuad;
import com.zenverex.gtouch.sdk.gamepad.BaseGamepadProfile;
import com.zenverex.gtouch.sdk.gamepad.GamepadFactory;
import com.zenverex.gtouch.sdk.util.InjectInitializeManager;
import com.zenverex.gtouch.sdk.view.ModeSwitchHintDialog;
import com.zenverex.gtouch.ui.dialog.GamePadModeSelectDialog;
import com.zenverex.gtouch.ui.dialog.EvveVelPermissionDialog;
import com.zenverex.gtouch.ui.util.CommonUtils2;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.module.echo.EchoHelper;
import com.zenverex.module.echo.EchoTouchCallback;
import com.zenverex.sdk.entity.TouchPointData;
import com.zenverex.sdk.gcm.GcmProtocol;

import java.util.concurrent.LinkedBlockingQueue;

import touch.utils.TouchManager;

public class ZenverexSDK {
    private static final String TAG = "ZenverexSDK";

    /**
     * Set by initialize before the touch callback is registered, so the callback's ECHO branch
     * sees it set.
     */
    private static Context applicationContext;

    /**
     * Stamps generateTouchTime first, even when neither branch applies and the points are dropped;
     * inject mode wins when both modes report true.
     */
    private static final EchoTouchCallback mEchoTouchCallback = touchPointDatas -> {
        generateTouchTime = System.currentTimeMillis();
        LogUtil.i(TAG, "EchoTouchCallback ");

        String commandString;
        if (EventInjectUtil.getDelegate().isInjectMode()) {
            for (TouchPointData touchPointData : touchPointDatas) {
                // Inject mode sends one command per point, with coordinates truncated to int and
                // no conversion through the context.
                commandString = EchoHelper.INSTANCE.convertTouchEventString(touchPointData.getAction(), (int) touchPointData.getX(), (int) touchPointData.getY(), touchPointData.getSlotId());
                EventInjectUtil.sendCommand(commandString);

            }
        } else if (GcmProtocol.INSTANCE.isECHOMode()) {
            // All points of one callback go into a single packet, so a multi-touch frame is
            // written to the device as one unit.
            EchoPacketBuilder builder = new EchoPacketBuilder();
            for (TouchPointData touchPointData : touchPointDatas) {
                // Each point is first converted by EchoHelper using the application context, then
                // copied with its coordinates truncated to int.
                TouchPointData appEvent = EchoHelper.INSTANCE.convertMultiTouchEvent(applicationContext, touchPointData.getAction(), touchPointData.getX(), touchPointData.getY(), touchPointData.getSlotId());
                builder.addTouchPoint(new TouchPointData(appEvent.getSlotId(), appEvent.getAction(), (int) appEvent.getX(), (int) appEvent.getY()));
            }
            writeEchoTemplate(builder.build());
        }
    };

    /**
     * 退出练习启动中的游戏
     *
     * @param context
     */
    public static void exitGame(Context context) {
        ConfigUtil.setGamePackage(context, "");
        GTouchHandlerInstance.getInstance().exitGTouch(context);
    }

    /**
     * 初始化 SDK
     *
     * @param applicationContext
     */
    public static void initialize(Context applicationContext) {

        LogUtil.i(TAG, "initialize ver:1.5.9");
        InjectInitializeManager.INSTANCE.init();
        // Stored before echoHelper.init reads it through getApplicationContext; swapping the two
        // lines would pass null.
        ZenverexSDK.applicationContext = applicationContext;

        EchoHelper echoHelper = EchoHelper.INSTANCE;
        echoHelper.init(getApplicationContext());
        echoHelper.setForceLandscape(true);
        // Registered last, so touch batches can only arrive after the context and the landscape
        // setting are in place.
        echoHelper.registerEchoTouchCallback(mEchoTouchCallback);
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static boolean isECHOMode() {
        return GcmProtocol.INSTANCE.isECHOMode();
    }

    /**
     * 启动游戏
     *
     * @param context
     * @param pkgName
     */
    public static void startGame(Context context, String pkgName) {
        LogUtil.i(TAG, "start Game");
        // Checks run in order: connection, DFU mode, then support for function code 3. The first
        // failure shows a toast and returns without launching anything.
        if (!GTouchDeviceManager.getInstance().isGCMConnected()){
            LogUtil.w(TAG, "start Game error:Device disconnect");
            Toast.makeText(context, R.string.gtouch_str_device_disconnect,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The profile is built fresh from the manager's current device name and status info on
        // each call, not cached.
        BaseGamepadProfile gpProfile = GamepadFactory.create(GTouchDeviceManager.getInstance().getConnectedDeviceName(),
                GTouchDeviceManager.getInstance().getDeviceStatusInfo());
        if (gpProfile.isInDfuMode()) {
            LogUtil.w(TAG, "start Game error:in dfu mode");
            Toast.makeText(context, R.string.gtouch_device_dfu_not_support_handle_function_hint,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!gpProfile.supportsFunction(3)) {
            LogUtil.w(TAG, "start Game error:not support");
            Toast.makeText(context, R.string.gtouch_not_support_handle_function_hint,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Only gamepads matched by these HandleStateInfoUtil checks offer the GTouch or EvveVel
        // choice; all others always start with EvveVel.
        if (HandleStateInfoUtil.isPeldetraShadowBlade2() || HandleStateInfoUtil.isNubiaGamepad()
                || HandleStateInfoUtil.isPeldetraCyber() || HandleStateInfoUtil.isPeldetraBlade3() || HandleStateInfoUtil.isNubiaGamepad2()) {
            LogUtil.i(TAG, "startGame:选择手柄模式");
            // The dialog only forwards the choice; nothing starts until one of its two listener
            // methods is called.
            GamePadModeSelectDialog gamePadModeSelectDialog = new GamePadModeSelectDialog(context, new GamePadModeSelectDialog.ModeSelectListener() {
                @Override
                public void GTouch() {
                    startWithGTouch(context, pkgName);
                }

                @Override
                public void EvveVel() {
                    startWithEvveVel(context, pkgName);
                }
            });
            gamePadModeSelectDialog.show();
        }else {
            startWithEvveVel(context,pkgName);
        }

    }


    /**
     * 手柄模式下启动游戏
     *
     * @param context
     * @param pkgName
     */
    public static void startWithGTouch(Context context, String pkgName) {
        // Passing false here, and true in startWithEvveVel, is the only difference between the two
        // modes' TouchManager requests.
        TouchManager.getInstance(context).fetchTouchMethod(false, (touchMode) -> {
            // 102：需要先切换手柄模式，201：不做处理
            switch (touchMode) {
                case 102:
                    IntQuad intQua = getModeSwitchModel();
                    if (intQua != null) {
                        // The GTouch hint uses the third and fourth values of the quad as the
                        // string and drawable resources; startWithEvveVel uses the first and
                        // second.
                        showModeSwitchHintDialog(context, intQua.getThird(), intQua.getFourth());
                    }
                    break;
                case 201:
                    break;
                default:
                    // Unlike the EvveVel path, GTouch mode checks only overlay permission; the
                    // inject service and ADB are not checked.
                    boolean isFwPermission = CommonUtils2.canDrawOverlays(context);
                    if (isFwPermission) {
                        boolean gameStart = CommonUtils2.launchApp(context, pkgName);
                        LogUtil.i(TAG, "startWithGTouch gameStart:" + gameStart);
                        if (gameStart){
                            // Passes mode 1 for GTouch, while startWithEvveVel passes 0;
                            // startGTouch runs only if launchApp reported success.
                            GTouchHandlerInstance.getInstance().startGTouch(context,pkgName,1);
                        }
                    } else {
                        LogUtil.i(TAG, "startWithGTouch failed,isFwPermission:" + isFwPermission);
                        // The false flag opens the permission dialog for GTouch mode.
                        EvveVelPermissionDialog evveVelPermission = new EvveVelPermissionDialog(context, pkgName,false);
                        evveVelPermission.show();
                    }
                    break;
            }
            // The callback must return a value; null is returned because it carries no result.
            return null;
        });
    }

    private static IntQuad getModeSwitchModel(){
        // Uses only the connected device name, not the status info that GamepadFactory also takes.
        String name = GTouchDeviceManager.getInstance().getConnectedDeviceName();
        // The profile's hint may be null; both callers check for this before showing the dialog.
        return DeviceProfileFactory.Companion.createProfile(name).getListener();
    }

    /**
     * 手机模式下启动游戏
     *
     * @param context
     * @param pkgName
     */
    public static void startWithEvveVel(Context context, String pkgName) {
        TouchManager.getInstance(context).fetchTouchMethod(true, (touchMode) -> {
            // 102：需要先切换手柄模式，201：不做处理
            switch (touchMode) {
                case 102:
                    IntQuad intQua = getModeSwitchModel();
                    if (intQua != null) {
                        showModeSwitchHintDialog(context, intQua.getFirst(), intQua.getSecond());
                    }
                    break;
                case 201:
                    break;
                default:
                    boolean isFwPermission = CommonUtils2.canDrawOverlays(context);
                    boolean isOpenUsb = CommonUtils2.isAdbEnabled(context);
                    boolean injectStatus = EventInjectUtil.checkAlive();
                    // The EvveVel path needs all three: a live inject service, overlay permission
                    // and ADB enabled. Otherwise the permission dialog opens in EvveVel mode
                    // (true).
                    if (injectStatus && isFwPermission && isOpenUsb) {
                        boolean gameStart = CommonUtils2.launchApp(context, pkgName);
                        LogUtil.i(TAG, "startWithEvveVel gameStart:" + gameStart);
                        if (gameStart){
                            GTouchHandlerInstance.getInstance().startGTouch(context,pkgName,0);
                        }
                    } else {
                        LogUtil.i(TAG, "startWithEvveVel failed,injectStatus:" + injectStatus + ",isFwPermission:" + isFwPermission + ",isOpenUsb:" + isOpenUsb);
                        EvveVelPermissionDialog evveVelPermission = new EvveVelPermissionDialog(context, pkgName,true);
                        evveVelPermission.show();
                    }
                    break;

            }
            return null;
        });
    }

    private static void showModeSwitchHintDialog(Context context,@StringRes int title,@DrawableRes int image){
        // title must be a string resource and image a drawable resource, as the annotations
        // require; callers pass values taken from the IntQuad.
        ModeSwitchHintDialog dialog = new ModeSwitchHintDialog(context, R.style.gtouch_Dialog);
        dialog.setHintText(title);
        dialog.setHintImage(image);
        dialog.show();
    }

    /**
     * 获取注入状态
     *
     * @return
     */
    public static boolean isInjectStatus() {
        // The same liveness check that gates the EvveVel launch path.
        return EventInjectUtil.checkAlive();
    }

    /**
     * 释放资源
     */
    public static void release() {
        // Only the touch callback is removed; the writer thread keeps waiting on the queue, and
        // the application context stays set.
        if (mEchoTouchCallback != null) {
            EchoHelper.INSTANCE.unregisterEchoTouchCallback(mEchoTouchCallback);
        }
    }

    /**
     * 手柄测试
     */
    public static void toGamePadTest(Activity context) {
        // Each screen method builds a new profile for the current device; what happens with no
        // device connected depends on GamepadFactory.
        GamepadFactory.create(GTouchDeviceManager.getInstance().getConnectedDeviceName(),
                GTouchDeviceManager.getInstance().getDeviceStatusInfo()).openGamePadTest((Activity) context);
    }

    /**
     * 按键自定义
     *
     * @param context
     */
    public static void toKeyCustom(Activity context) {
        GamepadFactory.create(GTouchDeviceManager.getInstance().getConnectedDeviceName(),
                GTouchDeviceManager.getInstance().getDeviceStatusInfo()).openKeyCustom(context);
    }

    /**
     * 手柄OTA升级
     *
     * @param context
     */
    public static void toOTA(Activity context) {
        GamepadFactory.create(GTouchDeviceManager.getInstance().getConnectedDeviceName(),
                GTouchDeviceManager.getInstance().getDeviceStatusInfo()).openOTA((Activity) context);
    }

    /**
     * Created on the first ECHO packet and never replaced; it then loops forever, waiting on
     * queue.
     */
    private static Thread queuethread;

    private static void writeEchoTemplate(byte[] data) {
        // Lazy start: the first call creates and starts the consumer thread, and later calls only
        // enqueue.
        if (null == queuethread) {
            queuethread = new Thread(new Runnable() {
                Object msg;

                @Override
                public void run() {
                    while (true) {
                        try {
                            msg = queue.take();
                            // Each packet is written with arguments 1 and 500; between packets the
                            // thread blocks in take.
                            DeviceConnector.Companion.getInstance().writeData((byte[]) msg, 1, 500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            queuethread.start();
        }
        // The queue is unbounded, so add never blocks the touch callback; packets pile up if
        // writes are slower than incoming touches.
        queue.add(data);
    }

    /**
     * Public and typed Object, but the consumer casts every item to byte[], so adding anything
     * else makes the cast fail on the writer thread.
     */
    public static final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    /**
     * Epoch milliseconds of the latest touch callback, or 0 before the first one; public so other
     * code can read it.
     */
    public static long generateTouchTime = 0l;

}
