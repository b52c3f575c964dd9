/*
 * Central entry point for touch, mode, combo and config actions on a connected handle. Each of
 * these actions is posted to DeviceManager and then routed by connection type: to event injection
 * in ECHO mode, to UsbUtils when a USB handle is connected, or to the Bluetooth client, where
 * model 3 handles take different writes from other handles. Waits use ConditionVariable timeouts
 * inside the posted tasks. Config writes are split into helper classes in this package, which
 * reach private members through the static accessors.
 */
package com.zenverex.gtouch.device.touch.gtouch;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.ConditionVariable;

import callback.GTouchCallback;
import control.TouchControl;

import com.zenverex.gtouch.device.DeviceManager;
import com.zenverex.gtouch.device.bluetooth.ble.BleUtils;
import com.zenverex.gtouch.device.bluetooth.ble.BluetoothLeService;
import com.zenverex.gtouch.device.bluetooth.ble.runnable.GTouchUsbConfigWriter;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.gcm.GcmSdk;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.ZenverexSDK;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GTouchController implements TouchControl {
    /**
     * Set once by getInstance and handed to every later caller.
     */
    private static GTouchController instance;
    public static Map<String,String> configCache = new HashMap<>();
    private final BleUtils bleService;
    private Context context;
    private byte[] gamePadConfig;
    private GTouchCallback callback;
    private final static String TAG = GTouchController.class.getSimpleName();

    private GTouchController(Context context){
        bleService  = BleUtils.getInstance(context);
        this.context = context;
    }

    /**
     * Package-level accessors let ConfigWriteTask, CharacteristicResultHandler and
     * ChecksumVerifier reach private members of a given controller.
     */
    static BleUtils bleServiceOf(GTouchController controller) {
        return controller.bleService;
    }

    static void runOnDeviceThread(GTouchController controller, Runnable runnable) {
        controller.runOnDevice(runnable);
    }

    static boolean waitForBleService(GTouchController controller) {
        return controller.waitForService();
    }

    static String getTag() {
        return TAG;
    }

    public void setCallback(GTouchCallback callback) {
        this.callback = callback;
    }





    @Override
    public void enableCombo() {
            runOnDevice(this::rotateMode);

    }

    @Override
    public void switchModeAsync() {


        runOnDevice(this::switchModeSync);
    }

    @Override
    public void enableTouchEvent() {
        LogUtil.d(TAG, "enableTouchEvent");

        runOnDevice(this::enableTouchEventInternal);
    }

    /**
     * Callers in this class check the returned client for null before using it.
     */
    public BluetoothLeService getBleService() {
        return bleService.getGattClient();
    }

    private void disableTouchEventInternal() {
        // In ECHO mode no command goes to the handle; only event injection is ended.
        if (ZenverexSDK.isECHOMode()) {
            EventInjectUtil.end();
        } else {
            if (HandleStateInfoUtil.isModel3()) {
                if (getBleService() != null) {
                    getBleService().writeBytes(new byte[]{});
                }
            } else {

                GcmSdk.Companion.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_DISABLE_G_TOUCH");
            }
        }
    }

    private void runOnDevice(Runnable runnable) {
        DeviceManager.getInstance().execute(runnable);
    }

    private void enableTouchEventInternal() {
        if (ZenverexSDK.isECHOMode()) {
            EventInjectUtil.end();
        } else {
            if (HandleStateInfoUtil.isModel3()) {
                if (getBleService() != null) {
                    getBleService().writeNotify(new byte[]{});
                }
            } else {
                GcmSdk.Companion.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_ENABLE_G_TOUCH");
            }
        }
    }

    private void switchModeSync() {
        ConditionVariable waitVariable = new ConditionVariable();
        // USB handles get the command directly, and nothing opens waitVariable on this path, so
        // block(50) acts as a fixed 50 ms pause before returning.
        if (HandleStateInfoUtil.isUsbConnected()) {
            UsbUtils.getInstance().sendData(new byte[]{},3,null);
            waitVariable.block(50);
            LogUtil.e("","");

            return;
        }
        // 蓝牙手柄
        if (getBleService() != null && waitForService()) {
            boolean result;
            // Model 3 handles get a plain write, so nothing opens waitVariable and a successful
            // write ends in a full 500 ms pause; other handles register openOnNotify, which ends
            // the wait as soon as a notification arrives.
            if (HandleStateInfoUtil.isModel3()) {
                result = getBleService().writeBytes(new byte[]{});
            } else {
                result = getBleService().writeNotifyWithCallback(new byte[]{},
                        (characteristic, isSuccess) -> openOnNotify(waitVariable, characteristic, isSuccess));
            }
            if (result) {
                // If the write fails there is no wait and no error is reported.
                waitVariable.block(500);
            }

        }
    }

    /**
     * Same routing as switchModeSync, except that the model 3 write result is not kept, so that
     * path never waits.
     */
    private void rotateMode(){
        ConditionVariable waitVariable = new ConditionVariable();
        if (HandleStateInfoUtil.isUsbConnected()) {
            UsbUtils.getInstance().sendData(new byte[]{},3,null);
            waitVariable.block(50);
            LogUtil.e("","");

            return;
        }

        LogUtil.i(TAG,"modeRotation bluetoothLeService is null " + (getBleService()==null));
        if (getBleService() != null && waitForService()) {
            boolean result = false;
            if (HandleStateInfoUtil.isModel3()) {
                getBleService().writeBytes(new byte[]{});
            } else {
                result = getBleService().writeNotifyWithCallback(new byte[]{},
                        (characteristic, isSuccess) -> openOnNotify(waitVariable, characteristic, isSuccess));
            }

            if (result) {
                waitVariable.block(500);
            }
        }
    }


    /**
     * Polls readiness up to 10 times with a one-second sleep after each miss, so a client that
     * never becomes ready costs about 10 seconds; an interrupt is only logged and polling
     * continues.
     */
    private boolean waitForService() {
        for (int i = 0; i < 10; i++) {
            if (getBleService().isReady()) {
                return true;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // region 单例模式

    public static GTouchController getInstance(Context context) {
        // Double-checked creation under the class lock; the first call's context is kept and later
        // contexts are ignored.
        if (instance == null) {
            synchronized (GTouchController.class) {
                if (instance == null) {
                    instance = new GTouchController(context);
                }
            }
        }
        return instance;
    }


    /**
     * Ignores the characteristic and the success flag, so any notification ends the caller's wait.
     */
    private static void openOnNotify(ConditionVariable waitVariable, BluetoothGattCharacteristic characteristic, boolean isSuccess) {
        waitVariable.open();
    }

    @Override
    public void disableTouchEvent() {
        LogUtil.d(TAG, "disableTouchEvent");

        runOnDevice(this::disableTouchEventInternal);
    }

    private void writeConfigWithCallback(byte[] data, ConfigCallback callback) {
        // Sends the USB request whose reply ChecksumVerifier checks, so the config is rewritten
        // only when the handle's checksum differs from the one computed over data.
        UsbUtils.getInstance().sendData(new byte[]{},3, new ChecksumVerifier(this, data, callback));
    }


    /**
     * Arrays.equals compares contents, so two distinct arrays with equal bytes match, and two
     * nulls also match.
     */
    public boolean isCurrentConfig(byte[] config) {
        LogUtil.o("isCurrentConfig:" + Arrays.equals(config,  this.gamePadConfig) + " current gamePad config:" + StringUtil.bytesToHexString(gamePadConfig)+ "\n config:" + StringUtil.bytesToHexString(config));
        return Arrays.equals(config,  this.gamePadConfig);
    }


    /**
     * Receives true or false for a config write; some paths end without calling it at all.
     */
    public interface ConfigCallback {
        void onConfigResult(boolean isSuccess);
    }


    /**
     * In this class comboState is 0 with the mode read from the reply, 1 when there is no
     * Bluetooth client and 2 on any failure or timeout, with comboValue -1 whenever no mode is
     * known.
     */
    public interface ComboStateCallback {
        void onComboState(int keyCode, int comboState, int comboValue);
    }

    /**
     * write config to gamepad
     *
     * @param config   config needed to write
     * @param callback callback to handle result
     */
    @Override
    public void writeConfigData(byte[] config, ConfigCallback callback) {

            LogUtil.i("GTouchUtils","wrtieConfigData isUsbHandle:"+HandleStateInfoUtil.isUsbConnected());
            // Two Type-C handle types take the checksum-first USB path, other USB handles go to
            // GTouchUsbConfigWriter, and everything else goes to the Bluetooth ConfigWriteTask.
            if (HandleStateInfoUtil.isGameSirX2TypeC() || HandleStateInfoUtil.isGameSirX3TypeC()) {
                runOnDevice(() -> writeConfigWithCallback(config, callback));
            } else {
                if (HandleStateInfoUtil.isUsbConnected()) {
                    LogUtil.i(TAG, "writeConfigData: 开始写入手柄");
                    runOnDevice(new GTouchUsbConfigWriter(config,callback));

                } else{
                    runOnDevice(new ConfigWriteTask(this, config, callback));
                }

            }

    }

    @Override
    public void getComboState(int keyCode, ComboStateCallback callback) {
        runOnDevice(new Runnable() {
            // Each request has its own wait condition and flag.
            final ConditionVariable waitVariable = new ConditionVariable();
            // Set as soon as any reply arrives, so a false value after the wait means no reply
            // came within 500 ms.
            boolean isTimeout = false;

            @Override
            public void run() {
                if (getBleService() == null) {
                    if (callback != null) {
                        callback.onComboState(keyCode, 1, -1);
                    }
                    LogUtil.d(TAG, "getComboState be called getBluetoothLeService is null");
                    return;
                }
                LogUtil.i(TAG,"disableTouchEvent 2");
                if (waitForBleService(GTouchController.this)) {
                    // Only the two handle models tested here are asked; every other model gets
                    // state 2 at once.
                    if (HandleStateInfoUtil.isVivoGp2031() || HandleStateInfoUtil.isIqooGp2031()) {
                        int key = keyCode;
                        byte[] requestData = new byte[] {  };
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < 3; i++) {
                            sb.append(String.format("", requestData[i]));
                        }
                        LogUtil.i(TAG,"getComboState writeDataForExamplepad "+sb);
                        boolean result = getBleService().writeWithDataCallback(requestData, (data) -> {
                            isTimeout = true;
                            if (data.length >= 3) {
                                int type = data[0] & 0xff;
                                // A valid reply has type 28 and a check byte in position 2 that
                                // must equal the sum computed from the first two bytes; the mode
                                // is then taken from byte 1.
                                if (type == 28) {
                                    int sum = data[0] + data[1] & 0xff;
                                    //校验数据正确性
                                    if (sum == (data[2] & 0xff)) {
                                        if (callback != null) {
                                            int mode = data[1] & 0xff;
                                            callback.onComboState(key, 0, mode);
                                        }
                                        waitVariable.open();
                                        return;
                                    }
                                }
                            }
                            // Short replies, wrong-type replies and replies with a bad check byte
                            // all report state 2.
                            if (callback != null) {
                                callback.onComboState(key, 2, -1);
                            }
                            waitVariable.open();
                        });
                        // A failed write skips the wait and reports state 2 straight away.
                        if (result) {
                            waitVariable.block(500);
                            if (!isTimeout) {
                                if (callback != null) {
                                    callback.onComboState(keyCode, 2, -1);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onComboState(keyCode, 2, -1);
                            }
                        }
                    } else if (callback != null) {
                        callback.onComboState(keyCode, 2, -1);
                    }
                } else if (callback != null) {
                    callback.onComboState(keyCode, 2, -1);
                }
            }
        });
    }



}
