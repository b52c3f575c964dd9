/*
 * Runs a live gamepad test screen. Held buttons highlight their labels or show D-pad arrows,
 * triggers fill progress bars with a 0–255 readout, and two stick thumbs move over their
 * backgrounds. Input arrives by two routes: the Android key and generic-motion callbacks, and
 * SppDataHelper callbacks. The SPP callbacks post KeyEvents or AxisEvents to a main-looper
 * Handler, which replays them through the same view updates. Every route writes into one
 * serializable KeyStatus, which is saved with the instance state and repainted by refreshViews
 * after a restore. onResume puts the pad into key-test mode through GcmSdk and onPause switches it
 * back to controller mode, and the screen closes when the device drops or BACK is pressed.
 */
package com.zenverex.gtouch.sdk.gamepadtest;

import android.annotation.SuppressLint;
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

import com.zenverex.gtouch.device.DeviceConnector;
import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gtouch.device.gcm.GcmSdk;
import com.zenverex.gtouch.sdk.BaseActivity;
import com.zenverex.gtouch.sdk.GTouchDeviceManager;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.log.LogUtil;

import com.zenverex.gtouch.device.ConnectionStatus;
import device.info.DeviceInfoEntity;
import com.zenverex.gtouch.device.DeviceStateListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GamePadTestActivity extends BaseActivity implements SppDataHelper.SppListener {

    private static final String TAG = "GamePadTestActivity";

    /**
     * Button labels looked up in initViews. updateButtonState marks each one selected while its
     * key is held: tvC and tvZ follow SELECT and START, and tvL3 and tvR3 follow the thumb-stick
     * clicks.
     */
    public TextView tvZ;
    public TextView tvC;
    public TextView tvX;
    public TextView tvY;
    public TextView tvA;
    public TextView tvB;
    public TextView tvL1;
    public TextView tvR1;
    public TextView tvL2;
    public TextView tvR2;
    public TextView tvL3;
    public TextView tvR3;
    /**
     * D-pad arrow overlays, VISIBLE while that direction is held and GONE otherwise.
     */
    private View steeringWheelUp;
    private View steeringWheelDown;
    private View steeringWheelLeft;
    private View steeringWheelRight;
    /**
     * The bars take the trigger axis times 100 and the texts show it times 255, truncated. For
     * example, 0.5 gives progress 50 and text "127".
     */
    private ProgressBar l2ProgressBar;
    private TextView l2ValueText;
    private ProgressBar r2ProgressBar;
    private TextView r2ValueText;

    /**
     * Stick backgrounds and the thumbs drawn over them; the move*Rocker methods place each thumb
     * directly with View.layout.
     */
    private View leftRockerBackground;
    private View leftRocker;
    private View rightRockerBackground;
    private View rightRocker;

    /**
     * Cached left-stick geometry in pixels: the background's half size is the thumb's travel and
     * the thumb's half size gives its extent. moveLeftRocker fills these lazily and sets
     * leftLayoutReady once they have been read.
     */
    private int leftRockerCenterX;
    private int leftRockerCenterY;
    private int leftRockerHalfWidth;
    private int leftRockerHalfHeight;
    private boolean leftLayoutReady;

    /**
     * The same cached geometry for the right stick, filled by moveRightRocker.
     */
    private int rightRockerCenterX;
    private int rightRockerCenterY;
    private int rightRockerHalfWidth;
    private int rightRockerHalfHeight;
    private boolean rightLayoutReady;

    /**
     * Last known state from every input route; onCreate replaces it with the saved copy on
     * restore, so it is not final.
     */
    private KeyStatus keyStatus = new KeyStatus();

    /**
     * Registered with the DeviceConnector in onCreate and removed in onDestroy. Only connection
     * changes act here; attach and detach are ignored.
     */
    private final DeviceStateListener deviceListener = new DeviceStateListener() {
        @Override
        public void onDeviceInfoAttached(@NonNull DeviceInfoEntity deviceInfoEntity) {
        }

        @Override
        public void onDeviceInfoDetached(@NonNull DeviceInfoEntity deviceInfoEntity) {

        }

        @Override
        public void onConnectionStatusChanged(@NonNull ConnectionStatus status) {
            // Losing either the connection or availability is enough to close the test.
            if (!status.isConnected() || !status.isAvailable()) {
                finish();
            }
        }

    };

    /**
     * Set only in recreate(). It makes onPause keep the pad in key-test mode while the activity is
     * being rebuilt.
     */
    private boolean recreating = false;

    /**
     * Moves SPP callbacks onto the main looper so the view updates run on the main thread whatever
     * thread the callback came from. arg1 picks the kind: 0 key down, 1 key up, 2 axis event.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            if (msg.arg1 == 0) {
                final KeyEvent event = (KeyEvent) msg.obj;
                // Reuses the activity's own key handlers, so SPP keys are recorded and drawn the
                // same way, including finishing on BACK.
                onKeyDown(event.getKeyCode(), event);
            } else if (msg.arg1 == 1) {
                final KeyEvent event = (KeyEvent) msg.obj;
                onKeyUp(event.getKeyCode(), event);
            } else if (msg.arg1 == 2) {
                final AxisEvent event = (AxisEvent) msg.obj;
                final float leftX = event.getLeft3DX();
                final float leftY = event.getLeft3DY();
                // The right stick comes from the Z and RZ readings, the same axes
                // onGenericMotionEvent uses for it.
                final float rightX = event.getRight3DZ();
                final float rightY = event.getRight3DRZ();
                final float l2 = event.getL2();
                final float r2 = event.getR2();
                LogUtil.i(TAG, "onGamesir3D leftX:" + leftX + ",leftY:" + leftY + ",rightX:" + rightX +
                        ",rightY:" + rightY + ",l2:" + l2 + ",r2:" + r2);

                final KeyStatus status = keyStatus;
                status.setLeftX(leftX);
                status.setLeftY(leftY);
                status.setRightX(rightX);
                status.setRightY(rightY);
                status.setL2Axis(l2);
                status.setR2Axis(r2);

                // Mirrors the trigger drawing in onGenericMotionEvent. The D-pad is left alone
                // because an AxisEvent is not read for hat values here.
                l2ProgressBar.setProgress((int) (l2 * 100));
                l2ValueText.setText(String.valueOf((int) (l2 * 255)));
                r2ProgressBar.setProgress((int) (r2 * 100));
                r2ValueText.setText(String.valueOf((int) (r2 * 255)));

                moveLeftRocker(leftX, leftY);
                moveRightRocker(rightX, rightY);
            }
        }
    };

    /**
     * Must run right after setContentView: every later update assumes these fields are set. Two
     * device names get their own labels, L3/R3 on the thumb labels or G and S on C and Z; any
     * other name keeps the layout's text.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this::onBackButtonClick);

        leftRockerBackground = findViewById(R.id.iv_left_rocker_background);
        leftRocker = findViewById(R.id.iv_left_rocker);
        rightRockerBackground = findViewById(R.id.iv_right_rocker_background);
        rightRocker = findViewById(R.id.iv_right_rocker);

        steeringWheelUp = findViewById(R.id.iv_steering_wheel_up);
        steeringWheelDown = findViewById(R.id.iv_steering_wheel_down);
        steeringWheelLeft = findViewById(R.id.iv_steering_wheel_left);
        steeringWheelRight = findViewById(R.id.iv_steering_wheel_right);

        l2ProgressBar = findViewById(R.id.progressBarL2thumb);
        l2ValueText = findViewById(R.id.tvL2thumb);
        r2ProgressBar = findViewById(R.id.progressBarR2thumb);
        r2ValueText = findViewById(R.id.tvR2thumb);

        tvA = findViewById(R.id.tv_A);
        tvB = findViewById(R.id.tv_B);
        tvX = findViewById(R.id.tv_X);
        tvY = findViewById(R.id.tv_Y);
        tvC = findViewById(R.id.tv_C);
        tvZ = findViewById(R.id.tv_Z);
        tvL1 = findViewById(R.id.tv_L1);
        tvL2 = findViewById(R.id.tv_L2);
        tvL3 = findViewById(R.id.tv_L3);
        tvR1 = findViewById(R.id.tv_R1);
        tvR2 = findViewById(R.id.tv_R2);
        tvR3 = findViewById(R.id.tv_R3);

        final String deviceName = GTouchDeviceManager.getInstance().getConnectedDeviceName();
        if (deviceName.equalsIgnoreCase("shadow blade gamepad")){
            tvL3.setText("L3");
            tvR3.setText("R3");
        } else if (deviceName.equalsIgnoreCase("Nubia Gamepad")) {
            tvC.setText("G");
            tvZ.setText("S");
        }
    }

    /**
     * Repaints the whole screen from keyStatus after a restore. Each stored key replays through
     * updateButtonState, including the D-pad entries written by onGenericMotionEvent, and codes
     * with no view fall through.
     */
    private void refreshViews() {
        final Map<Integer, Boolean> keyEventMap = keyStatus.getKeyEventMap();
        for (Map.Entry<Integer, Boolean> entry : keyEventMap.entrySet()) {
            updateButtonState(entry.getKey(), entry.getValue());
        }

        l2ProgressBar.setProgress((int) (keyStatus.getL2Axis() * 100));
        l2ValueText.setText(String.valueOf((int) (keyStatus.getL2Axis() * 255)));
        r2ProgressBar.setProgress((int) (keyStatus.getR2Axis() * 100));
        r2ValueText.setText(String.valueOf((int) (keyStatus.getR2Axis() * 255)));

        moveLeftRocker(keyStatus.getLeftX(), keyStatus.getLeftY());
        moveRightRocker(keyStatus.getRightX(), keyStatus.getRightY());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Order matters: views are looked up before anything can draw, and restore runs last so
        // refreshViews finds them ready.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gtouch_activity_gamepad_test);

        initViews();

        // Both registrations here are undone in onDestroy.
        SppDataHelper.addListener(this);

        final DeviceConnector service = DeviceConnector.Companion.getInstance();
        service.addWatcher(deviceListener);

        // Keeps mouse mode off while this screen is open.
        ConfigUtil.setMouseMode(false);

        if (savedInstanceState != null) {
            // Uses the same "keyStatus" key that onSaveInstanceState writes.
            keyStatus = (KeyStatus) savedInstanceState.getSerializable("keyStatus");
            refreshViews();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no callback reaches a destroyed activity.
        SppDataHelper.removeListener(this);

        final DeviceConnector service = DeviceConnector.Companion.getInstance();
        service.removeWatcher(deviceListener);

        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onGenericMotionEvent(final MotionEvent event) {
        LogUtil.i(TAG, "onGenericMotionEvent event:" + event);

        // Hover and scroll actions return false, leaving them unconsumed so default handling still
        // applies; every other action is treated as a gamepad sample.
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_HOVER_EXIT ||
                event.getAction() == MotionEvent.ACTION_SCROLL) {

            return false;
        }

        final float lx = event.getAxisValue(MotionEvent.AXIS_HAT_X); //方向
        final float ly = event.getAxisValue(MotionEvent.AXIS_HAT_Y); //方向
        final float leftX = event.getAxisValue(MotionEvent.AXIS_X); //摇杆
        final float leftY = event.getAxisValue(MotionEvent.AXIS_Y); //摇杆
        final float rightX = event.getAxisValue(MotionEvent.AXIS_Z); //摇杆
        final float rightY = event.getAxisValue(MotionEvent.AXIS_RZ); //摇杆
        // L2 falls back to LTRIGGER only when BRAKE reads exactly 0. R2 tries GAS, THROTTLE, then
        // RTRIGGER and keeps the first nonzero value; for example GAS 0 and THROTTLE 0.4 give r2
        // 0.4.
        float l2 = event.getAxisValue(MotionEvent.AXIS_BRAKE);
        if (l2 == 0f) {
            l2 = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
        }
        float r2 = event.getAxisValue(MotionEvent.AXIS_GAS);
        if (r2 == 0f) {
            r2 = event.getAxisValue(MotionEvent.AXIS_THROTTLE);
        }
        if (r2 == 0f) {
            r2 = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
        }

        LogUtil.i(TAG, "onGenericMotionEvent leftX:" + leftX + ",leftY:" + leftY + ",rightX:" + rightX +
                ",rightY:" + rightY + ",l2:" + l2 + ",r2:" + r2 + ",lx:" + lx + ",ly:" + ly);

        final KeyStatus status = keyStatus;
        status.setLeftX(leftX);
        status.setLeftY(leftY);
        status.setRightX(rightX);
        status.setRightY(rightY);
        status.setL2Axis(l2);
        status.setR2Axis(r2);

        // Hat axes count as D-pad presses only at exactly -1 or 1: ly -1 is up, ly 1 is down, and
        // the same holds for lx left and right. Storing them in the map lets refreshViews restore
        // the arrows.
        status.getKeyEventMap().put(KeyEvent.KEYCODE_DPAD_UP, ly == -1.0);
        status.getKeyEventMap().put(KeyEvent.KEYCODE_DPAD_DOWN, ly == 1.0);
        status.getKeyEventMap().put(KeyEvent.KEYCODE_DPAD_LEFT, lx == -1.0);
        status.getKeyEventMap().put(KeyEvent.KEYCODE_DPAD_RIGHT, lx == 1.0);

        l2ProgressBar.setProgress((int) (l2 * 100));
        l2ValueText.setText(String.valueOf((int) (l2 * 255)));
        r2ProgressBar.setProgress((int) (r2 * 100));
        r2ValueText.setText(String.valueOf((int) (r2 * 255)));

        // Sets the arrows directly from the hat values, which gives the same result
        // updateButtonState would for the stored entries.
        steeringWheelUp.setVisibility(ly == -1.0 ? View.VISIBLE : View.GONE);
        steeringWheelDown.setVisibility(ly == 1.0 ? View.VISIBLE : View.GONE);
        steeringWheelLeft.setVisibility(lx == -1.0 ? View.VISIBLE : View.GONE);
        steeringWheelRight.setVisibility(lx == 1.0 ? View.VISIBLE : View.GONE);

        moveLeftRocker(leftX, leftY);
        moveRightRocker(rightX, rightY);

        // Returns true so the framework treats the motion as consumed.
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        LogUtil.i(TAG, "key:" + keyCode + " down");


        // Every key code is stored, even ones updateButtonState has no view for.
        keyStatus.getKeyEventMap().put(keyCode, true);

        updateButtonState(keyCode, true);

        // BACK closes the screen only after its state has been recorded. Returning true for all
        // keys consumes them, so the framework's default key handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        return true;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        LogUtil.i(TAG, "key:" + keyCode + " up");

        // Stores false rather than removing the entry, so a restore also clears the highlight.
        keyStatus.getKeyEventMap().put(keyCode, false);

        updateButtonState(keyCode, false);

        return true;
    }

    @Override
    protected void onPause() {
        LogUtil.i(TAG, "onPause");
        super.onPause();
        // During recreate() the pad stays in key-test mode. The new instance enters it again in
        // onResume.
        if (!recreating) {
            // Not recreating means the test screen is really going away, so the pad returns to
            // controller mode.
            GcmSdk.Companion.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_CONTROLLER");
        }
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "onResume");
        // The pad reports its raw keys (key-test mode) while the test shows, entered before
        // super.onResume and on every resume, to pair with the switch back in onPause.
        GcmSdk.Companion.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST");
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        LogUtil.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);

        // Captures the current state so a rebuilt activity can restore it in onCreate.
        outState.putSerializable("keyStatus", keyStatus);
    }

    @Override
    public void recreate() {
        LogUtil.i(TAG, "recreate");
        // Set before super.recreate() so it is already true when this instance pauses.
        recreating = true;
        super.recreate();
    }

    /**
     * This screen ignores mouse, touch-pad and mouse-mode data from the SPP listener; the four
     * callbacks below are empty.
     */
    @Override
    public void onMouseData(final int s, final int x, final int y, final int w) {

    }

    @Override
    public void onGamesirMouseData(final int gamepadIndex, final int x, final int y, final int touch, final int btn) {

    }

    @Override
    public void onTouchPad(final int gamepadIndex, final int x, final int y, final int state) {

    }

    @Override
    public void onMouseModeChange(final int mode) {

    }

    /**
     * The on-screen back button takes the same route as a system back press.
     */
    private void onBackButtonClick(final View v) {
        onBackPressed();
    }

    @Override
    public void onKeyDown2(final int s, final KeyEvent keyEvent) {
        // Uses a pooled Message; the index s is not passed on. The handler replays the event as
        // onKeyDown.
        final Message message = handler.obtainMessage();
        message.arg1 = 0;
        message.obj = keyEvent;
        handler.sendMessage(message);
    }

    @Override
    public void onKeyUp2(final int s, final KeyEvent keyEvent) {
        // Posted with kind 1 so the handler replays it as onKeyUp.
        final Message message = handler.obtainMessage();
        message.arg1 = 1;
        message.obj = keyEvent;
        handler.sendMessage(message);
    }

    @Override
    public void onAxisEvent(final int s, final AxisEvent axisEvent) {
        // Posted with kind 2; the handler copies the sticks and triggers into keyStatus and
        // redraws them.
        final Message message = handler.obtainMessage();
        message.arg1 = 2;
        message.obj = axisEvent;
        handler.sendMessage(message);
    }

    /**
     * Maps a key code to its view: D-pad codes toggle arrow visibility and button codes toggle the
     * selected state. Codes with no case are ignored.
     */
    private void updateButtonState(int keyCode, boolean down) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                steeringWheelUp.setVisibility(down ? View.VISIBLE : View.GONE);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                steeringWheelDown.setVisibility(down ? View.VISIBLE : View.GONE);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                steeringWheelLeft.setVisibility(down ? View.VISIBLE : View.GONE);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                steeringWheelRight.setVisibility(down ? View.VISIBLE : View.GONE);
                break;
            case KeyEvent.KEYCODE_BUTTON_A:
                tvA.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                tvB.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                tvX.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                tvY.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                tvL1.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                tvR1.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                tvL2.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                tvR2.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                tvC.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                tvZ.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                tvL3.setSelected(down);
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                tvR3.setSelected(down);
                break;
        }
    }

    /**
     * Math.round rounds half up toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
     */
    private static int roundToInt(final float value) {
        return Math.round(value);
    }

    /**
     * Places the thumb's top-left at center + center * axis, so an axis in -1..1 sweeps it across
     * the background's width and height. For example, a 200 px wide background gives center 100,
     * and x 0.5 puts the left edge at 150 and the right edge at 150 plus the thumb width. An odd
     * thumb width loses a pixel, since 41 / 2 * 2 is 40.
     */
    private void moveLeftRocker(final float x, final float y) {
        // Reads the sizes again while the center is still 0. Views have no size before layout, for
        // example when refreshViews runs from onCreate, so the cache would otherwise keep zeros.
        if (!leftLayoutReady || leftRockerCenterX == 0) {
            leftRockerCenterX = leftRockerBackground.getWidth() / 2;
            leftRockerCenterY = leftRockerBackground.getHeight() / 2;
            leftRockerHalfWidth = leftRocker.getWidth() / 2;
            leftRockerHalfHeight = leftRocker.getHeight() / 2;

            leftLayoutReady = true;
        }

        leftRocker.layout(
                leftRockerCenterX + roundToInt(leftRockerCenterX * x),
                leftRockerCenterY + roundToInt(leftRockerCenterY * y),
                leftRockerCenterX + roundToInt(leftRockerCenterX * x) + leftRockerHalfWidth * 2,
                leftRockerCenterY + roundToInt(leftRockerCenterY * y) + leftRockerHalfHeight * 2
        );
    }

    /**
     * Same placement as moveLeftRocker, using the right-stick cache and views.
     */
    private void moveRightRocker(final float x, final float y) {
        // Reads the sizes again while the center is 0, as for the left stick.
        if (!rightLayoutReady || rightRockerCenterX == 0) {
            rightRockerCenterX = rightRockerBackground.getWidth() / 2;
            rightRockerCenterY = rightRockerBackground.getHeight() / 2;
            rightRockerHalfWidth = rightRocker.getWidth() / 2;
            rightRockerHalfHeight = rightRocker.getHeight() / 2;

            rightLayoutReady = true;
        }

        rightRocker.layout(
                rightRockerCenterX + roundToInt(rightRockerCenterX * x),
                rightRockerCenterY + roundToInt(rightRockerCenterY * y),
                rightRockerCenterX + roundToInt(rightRockerCenterX * x) + rightRockerHalfWidth * 2,
                rightRockerCenterY + roundToInt(rightRockerCenterY * y) + rightRockerHalfHeight * 2
        );
    }

    /**
     * Serializable so it can be put in the instance-state Bundle. The map holds key code to
     * pressed: true after a down and false after an up. Entries are never removed, so every key
     * seen is kept for the repaint.
     */
    private static class KeyStatus implements Serializable {
        private final Map<Integer, Boolean> keyEventMap = new HashMap<>();

        private float leftX;
        private float leftY;
        private float rightX;
        private float rightY;
        private float l2Axis;
        private float r2Axis;

        public Map<Integer, Boolean> getKeyEventMap() {
            return keyEventMap;
        }

        public float getLeftX() {
            return leftX;
        }

        public float getLeftY() {
            return leftY;
        }

        public float getRightX() {
            return rightX;
        }

        public float getRightY() {
            return rightY;
        }

        public float getL2Axis() {
            return l2Axis;
        }

        public float getR2Axis() {
            return r2Axis;
        }

        public void setLeftX(float leftX) {
            this.leftX = leftX;
        }

        public void setLeftY(float leftY) {
            this.leftY = leftY;
        }

        public void setRightX(float rightX) {
            this.rightX = rightX;
        }

        public void setRightY(float rightY) {
            this.rightY = rightY;
        }

        public void setL2Axis(float l2Axis) {
            this.l2Axis = l2Axis;
        }

        public void setR2Axis(float r2Axis) {
            this.r2Axis = r2Axis;
        }
    }
}
