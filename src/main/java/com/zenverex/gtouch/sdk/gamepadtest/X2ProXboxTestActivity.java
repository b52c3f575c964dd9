/*
 * Runs a gamepad test screen. Pressed buttons mark their labels as selected, D-pad presses show
 * arrow views, two trigger bars fill up, and two stick knobs move inside their backgrounds. Input
 * comes two ways: Android's own key and generic-motion callbacks, and the SppDataHelper listener
 * callbacks. The listener callbacks post button and axis events to a main-looper Handler, which
 * replays them through onKeyDown/onKeyUp or the same trigger and knob code. Views are bound before
 * any listener is registered, and the listeners are removed in onDestroy by the class simple name.
 * A USB disconnect closes the screen.
 */
package com.zenverex.gtouch.sdk.gamepadtest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.util.HeadSetListener;
import com.zenverex.gwlibrary.log.LogUtil;

/**
 * @desc 适用于X2Pro等设备遥感按键测试
 */
public class X2ProXboxTestActivity extends Activity implements SppDataHelper.OnDataListener {
    private static final String TAG = X2ProXboxTestActivity.class.getSimpleName();

    private View leftRockerBackground;//摇杆背景
    private View leftRocker;//摇杆图
    private View rightRockerBackground;
    private View rightRocker;

    private ProgressBar progressL2;
    private TextView textL2;
    private ProgressBar progressR2;
    private TextView textR2;

    private View steeringWheelUp;//左侧十字按键布局的上下左右不存在同时被按下的情况
    private View steeringWheelDown;
    private View steeringWheelLeft;
    private View steeringWheelRight;

    /**
     * Each label is toggled with setSelected(true) on key down and setSelected(false) on key up;
     * how the selected state looks comes from the layout's drawables.
     */
    public TextView textA;
    public TextView textB;
    public TextView textX;
    public TextView textY;
    public TextView textC;
    public TextView textZ;
    public TextView textL1;
    public TextView textL3;
    public TextView textR1;
    public TextView textR3;

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtouch_activity_test_x2proxbox);

        bindViews();

        // This activity receives button and axis callbacks from SppDataHelper and forwards each
        // one to the main-looper handler, so the views are only touched on the UI thread.
        SppDataHelper.addListener(this);
        // The listener is registered under the class simple name; onDestroy removes it with the
        // same name, so the two strings must stay identical.
        USBDeviceManager.addListener(new USBDeviceManager.ConnectListener(X2ProXboxTestActivity.class.getSimpleName()) {

            @Override
            public void onStatusChanged(DeviceStatusInfo statusInfo) {
            }

            @Override
            public void onConnectChanged(USBDeviceManager.ConnectInfo connInfo) {
                // Only a connect type of NOT closes the screen; every other connect change is
                // ignored.
                if (connInfo.connectType == USBDeviceManager.ConnectType.NOT) {
                    // finish is posted with runOnUiThread because the callback's calling thread is
                    // not controlled here.
                    runOnUiThread(this::finishActivity);
                }
            }

            private void finishActivity() {
                finish();
            }
        });

        HeadSetListener.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops SppDataHelper from posting more events into this activity's handler
        // after it is destroyed.
        SppDataHelper.removeListener(this);
        //移除X2Proxbox手柄列表中蓝牙手柄的监听器
        BTDeviceManager.removeListener(X2ProXboxTestActivity.class.getSimpleName());
        USBDeviceManager.removeListenerByName(X2ProXboxTestActivity.class.getSimpleName());

        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Hover and scroll actions return false so they fall through to default handling; every
        // other motion action is read as a gamepad sample.
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER
                || event.getAction() == MotionEvent.ACTION_HOVER_MOVE
                || event.getAction() == MotionEvent.ACTION_HOVER_EXIT
                || event.getAction() == MotionEvent.ACTION_SCROLL) {
            return false;
        }

        // The hat axes carry the D-pad as -1, 0 or 1 on each axis.
        float x = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float y = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        float leftX = event.getAxisValue(MotionEvent.AXIS_X);
        float leftY = event.getAxisValue(MotionEvent.AXIS_Y);
        float rightX = event.getAxisValue(MotionEvent.AXIS_Z);
        float rightY = event.getAxisValue(MotionEvent.AXIS_RZ);
        //获取模拟扳机输入值，不同设备获取扳机输入的数据不一样
        float axisBrake = event.getAxisValue(MotionEvent.AXIS_BRAKE);
        // A released trigger also reads 0, so the fallback chain runs on every idle sample. Brake
        // falls back to LTRIGGER. Gas falls back to THROTTLE and then to RTRIGGER, and the first
        // nonzero value wins.
        if (axisBrake == 0) {
            axisBrake = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
        }
        float accelerator = event.getAxisValue(MotionEvent.AXIS_GAS);
        if (accelerator == 0) {
            accelerator = event.getAxisValue(MotionEvent.AXIS_THROTTLE);
        }
        if (accelerator == 0) {
            accelerator = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
        }

        // Trigger values in 0..1 become a 0..100 progress value and a 0..255 label; for example
        // 0.5 gives progress 50 and text "127", because the cast truncates 127.5.
        progressL2.setProgress((int) (axisBrake * 100));
        textL2.setText(String.valueOf((int) (axisBrake * 255)));
        progressR2.setProgress((int) (accelerator * 100));
        textR2.setText(String.valueOf((int) (accelerator * 255)));

        //左侧十字键布局
        steeringWheelUp.setVisibility((y == -1.0 && x == 0.0) ? View.VISIBLE : View.GONE);
        // Like the up check, each arrow needs the other hat axis at exactly 0, so a diagonal such
        // as x = 1.0, y = -1.0 hides all four arrows.
        steeringWheelDown.setVisibility((y == 1.0 && x == 0.0) ? View.VISIBLE : View.GONE);
        steeringWheelLeft.setVisibility((x == -1.0 && y == 0.0) ? View.VISIBLE : View.GONE);
        steeringWheelRight.setVisibility((x == 1.0 && y == 0.0) ? View.VISIBLE : View.GONE);

        //移动左摇杆
        moveLeftRocker(leftX, leftY);
        //移动右摇杆
        moveRightRocker(rightX, rightY);

        // Returning true consumes the motion event, so it does not reach default handling.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // eventKeyCode is only used for logging, and the switch reads event.getKeyCode(). When the
        // handler replays an event, the keyCode parameter is the same value.
        int eventKeyCode = event.getKeyCode();
        //event.getKeyCode()可能包括安卓点击屏幕触发的按键值，需要过滤
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_A:
                textA.setSelected(true);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                textB.setSelected(true);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                textX.setSelected(true);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                textY.setSelected(true);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                textC.setSelected(true);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                textZ.setSelected(true);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                textL1.setSelected(true);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                textR1.setSelected(true);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                textL3.setSelected(true);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                textR3.setSelected(true);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
            case KeyEvent.KEYCODE_BUTTON_R2://扳机默认使用模拟值，没有去过滤模拟值产生的按键触发
                LogUtil.e("key", eventKeyCode + "down");
                break;
            // D-pad keys show the arrows directly, for pads that send the D-pad as key events
            // rather than hat axes. Hat motion events can hide these arrows again.
            case KeyEvent.KEYCODE_DPAD_UP:
                steeringWheelUp.setVisibility(View.VISIBLE);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                steeringWheelDown.setVisibility(View.VISIBLE);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                steeringWheelLeft.setVisibility(View.VISIBLE);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                steeringWheelRight.setVisibility(View.VISIBLE);
                LogUtil.e("key", eventKeyCode + "down");
                break;
            // Unlisted keys change nothing on screen, but they are still consumed by the return
            // below.
            default:
                break;
        }

        // super.onKeyDown is never called, so this explicit finish is what makes Back close the
        // screen. It also runs for Back events replayed from the handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Every key is consumed, so no key-down reaches the activity's default handling.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Each case mirrors onKeyDown: labels are deselected and arrows hidden. Back needs nothing
        // here because it already finished on key down.
        int eventKeyCode = event.getKeyCode();

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_A:
                textA.setSelected(false);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                textB.setSelected(false);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                textX.setSelected(false);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                textY.setSelected(false);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                textC.setSelected(false);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                textZ.setSelected(false);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                textL1.setSelected(false);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                textR1.setSelected(false);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                textL3.setSelected(false);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                textR3.setSelected(false);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
            case KeyEvent.KEYCODE_BUTTON_R2://扳机默认使用模拟值，没有去过滤模拟值产生的按键触发
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                steeringWheelUp.setVisibility(View.GONE);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                steeringWheelDown.setVisibility(View.GONE);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                steeringWheelLeft.setVisibility(View.GONE);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                steeringWheelRight.setVisibility(View.GONE);
                LogUtil.e("key", eventKeyCode + "up");
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Must run after setContentView, or findViewById returns null and later view updates throw.
     * The back icon routes to onBackPressed through onBackClicked.
     */
    private void bindViews() {
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        leftRockerBackground = findViewById(R.id.iv_left_rocker_background);
        leftRocker = findViewById(R.id.iv_left_rocker);
        rightRockerBackground = findViewById(R.id.iv_right_rocker_background);
        rightRocker = findViewById(R.id.iv_right_rocker);

        steeringWheelUp = findViewById(R.id.iv_steering_wheel_up);
        steeringWheelDown = findViewById(R.id.iv_steering_wheel_down);
        steeringWheelLeft = findViewById(R.id.iv_steering_wheel_left);
        steeringWheelRight = findViewById(R.id.iv_steering_wheel_right);

        progressL2 = findViewById(R.id.progressBarL2thumb);
        textL2 = findViewById(R.id.tvL2thumb);
        progressR2 = findViewById(R.id.progressBarR2thumb);
        textR2 = findViewById(R.id.tvR2thumb);

        textA = findViewById(R.id.tv_A);
        textB = findViewById(R.id.tv_B);
        textX = findViewById(R.id.tv_X);
        textY = findViewById(R.id.tv_Y);
        textC = findViewById(R.id.tv_C);
        textZ = findViewById(R.id.tv_Z);
        textL1 = findViewById(R.id.tv_L1);
        textL3 = findViewById(R.id.tv_L3);
        textR1 = findViewById(R.id.tv_R1);
        textR3 = findViewById(R.id.tv_R3);
    }

    /**
     * 左摇杆偏移
     */
    private int leftRockerHalfWidth;
    /**
     * Half sizes are cached on the first knob move rather than in onCreate, because view sizes
     * read as 0 until layout has run.
     */
    private int leftRockerHalfHeight;
    private int leftKnobHalfWidth;
    private int leftKnobHalfHeight;
    private boolean leftRockerInitialized;

    /**
     * The boxed Float parameters take autoboxed floats from both input paths; a null would throw
     * on unboxing. x and y are expected in -1..1.
     */
    public void moveLeftRocker(Float x, Float y) {
        LogUtil.i(TAG, "摇杆x值为：" + x + "摇杆y值为: " + y + " rl_rocker_width is " + leftRockerHalfWidth + " rl_rocker_height is " + leftRockerHalfHeight);
        // Sizes are measured again while the cached half width is still 0, so a move that arrives
        // before the background is laid out does not lock in zero sizes.
        if (!leftRockerInitialized || leftRockerHalfWidth == 0) {
            leftRockerHalfWidth = leftRockerBackground.getWidth() / 2;
            leftRockerHalfHeight = leftRockerBackground.getHeight() / 2;
            leftKnobHalfWidth = leftRocker.getWidth() / 2;
            leftKnobHalfHeight = leftRocker.getHeight() / 2;

            leftRockerInitialized = true;
        }
        // The knob's left edge is the background half width plus the scaled offset, and its size
        // is kept at twice its half size. For example, a 200 px background and a 40 px knob give
        // halves 100 and 20, and x = 0.5 yields left 150 and right 190. x = -1 gives left 0, and x
        // = 0 puts the left edge at 100. Coordinates are in the knob's parent.
        leftRocker.layout(leftRockerHalfWidth + roundToInt(leftRockerHalfWidth * x),
                leftRockerHalfHeight + roundToInt(leftRockerHalfHeight * y),
                leftRockerHalfWidth + roundToInt(leftRockerHalfWidth * x) + leftKnobHalfWidth * 2,
                leftRockerHalfHeight + roundToInt(leftRockerHalfHeight * y) + leftKnobHalfHeight * 2);
    }


    /**
     * 右摇杆偏移
     */
    private int rightRockerHalfWidth;
    private int rightRockerHalfHeight;
    private int rightKnobHalfWidth;
    private int rightKnobHalfHeight;
    private boolean rightRockerInitialized;

    /**
     * Raw key data is ignored; buttons arrive through onButtonDown/onButtonUp.
     */
    @Override
    public void onRawKeyDown(int deviceID, int keyCode, int value, int repeatCount) {

    }

    @Override
    public void onRawKeyUp(int deviceID, int keyCode, int value, int repeatCount) {

    }

    /**
     * Handle changes are ignored.
     */
    @Override
    public void onHandleChanged(int contsHandle) {

    }

    /**
     * Uses the same geometry as moveLeftRocker with the right-side views, but does not log.
     */
    public void moveRightRocker(Float x, Float y) {
        if (!rightRockerInitialized || rightRockerHalfWidth == 0) {
            rightRockerHalfWidth = rightRockerBackground.getWidth() / 2;
            rightRockerHalfHeight = rightRockerBackground.getHeight() / 2;
            rightKnobHalfWidth = rightRocker.getWidth() / 2;
            rightKnobHalfHeight = rightRocker.getHeight() / 2;
            rightRockerInitialized = true;
        }
        rightRocker.layout(rightRockerHalfWidth + roundToInt(rightRockerHalfWidth * x),
                rightRockerHalfHeight + roundToInt(rightRockerHalfHeight * y),
                rightRockerHalfWidth + roundToInt(rightRockerHalfWidth * x) + rightKnobHalfWidth * 2,
                rightRockerHalfHeight + roundToInt(rightRockerHalfHeight * y) + rightKnobHalfHeight * 2);
    }

    /**
     * Math.round rounds halves toward positive infinity, so 0.5 becomes 1 and -0.5 becomes 0. This
     * keeps the knob offsets whole pixels.
     */
    private static int roundToInt(float value) {
        return Math.round(value);
    }

    /**
     * Delegates to onBackPressed, giving the on-screen back icon the activity's normal back
     * behaviour.
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * arg1 carries the message kind for the handler: 0 for button down, 1 for button up, 2 for
     * axis. contsHandle is not passed on.
     */
    @Override
    public void onButtonDown(int contsHandle, KeyEvent event) {
        // obtainMessage reuses a pooled Message already targeted at this handler.
        Message msg = handler.obtainMessage();
        msg.arg1 = 0;
        msg.obj = event;
        handler.sendMessage(msg);
    }

    /**
     * Raw axis values are ignored; sticks and triggers arrive through onAxisEvent.
     */
    @Override
    public void onRawAxis(int first, int second, int third, int fourth, int fifth) {

    }

    /**
     * Axis events are posted rather than applied here so that view updates and knob layout run on
     * the main looper.
     */
    @Override
    public void onAxisEvent(int contsHandle, AxisEvent event) {
        Message msg = handler.obtainMessage();
        msg.arg1 = 2;
        msg.obj = event;
        handler.sendMessage(msg);
    }

    @Override
    public void onButtonUp(int contsHandle, KeyEvent event) {
        Message msg = handler.obtainMessage();
        msg.arg1 = 1;
        msg.obj = event;
        handler.sendMessage(msg);
    }

    /**
     * Built on the main looper, so handleMessage runs on the UI thread whatever thread sent the
     * message. Messages with any other arg1 are dropped.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                KeyEvent event = (KeyEvent) msg.obj;
                // Replaying through onKeyDown lets SPP buttons share the highlight logic; an SPP
                // Back key also finishes the screen.
                onKeyDown(event.getKeyCode(), event);
            } else if (msg.arg1 == 1) {
                KeyEvent event = (KeyEvent) msg.obj;
                onKeyUp(event.getKeyCode(), event);
            } else if (msg.arg1==2){
                // Only the sticks and triggers are read from AxisEvent, so the SPP path shows
                // D-pad state only through key events.
                AxisEvent axisEvent = (AxisEvent) msg.obj;
                final float leftX = axisEvent.getLeft3DX();
                final float leftY = axisEvent.getLeft3DY();
                final float rightX = axisEvent.getRight3DZ();
                final float rightY = axisEvent.getRight3DRZ();
                final float L2 = axisEvent.getL2();
                final float R2 = axisEvent.getR2();
                // Uses the same 0..100 and 0..255 scaling as the generic-motion path, so both
                // input sources look the same on screen.
                progressL2.setProgress((int) (L2*100));
                textL2.setText(String.valueOf((int) (L2*255)));
                progressR2.setProgress((int) (R2*100));
                textR2.setText(String.valueOf((int) (R2*255)));

                moveLeftRocker(leftX,leftY);
                moveRightRocker(rightX,rightY);
            }
        }
    };

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
