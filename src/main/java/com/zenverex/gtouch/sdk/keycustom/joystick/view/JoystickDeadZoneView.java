/*
 * Runs a settings page for a gamepad's two sticks: an inner/outer dead-zone range per stick, two
 * switches for the direction-key functions, and a live readout of both stick positions. loadData()
 * fills the shared DeadZoneSettings from two asynchronous device requests and posts the results
 * onto the widgets. User edits write into the same object, and the build methods read it to create
 * each outgoing request. Releasing a seek bar pushes all four dead-zone values, while a user
 * toggle pushes a single function item. applyToDevice() pushes the full state once dirty is set,
 * and restoreDefaults() resets the object before doing so.
 */
package com.zenverex.gtouch.sdk.keycustom.joystick.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.BaseKeyCustomView;
import com.zenverex.gtouch.sdk.keycustom.gcm.ConfigInfo;
import com.zenverex.gtouch.sdk.keycustom.gcm.DeadZoneInfo;
import com.zenverex.gtouch.sdk.keycustom.gcm.UsbGcmOperation;
import com.zenverex.gtouch.ui.view.CustomSwitchCompat;
import com.zenverex.gtouch.ui.view.JoystickView;
import com.zenverex.gtouch.ui.view.range.RangeChangeListener;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The settings object is the single model here: widget listeners write into it, device replies
 * overwrite it, and every request built by the build methods is read from it at send time.
 */
public class JoystickDeadZoneView extends BaseKeyCustomView {

    private static final String TAG = "a";

    private RangeSeekBar leftStickSeekBar;
    private RangeSeekBar rightStickSeekBar;
    private CustomSwitchCompat swapSwitch;      // 左摇杆与方向键转换
    private CustomSwitchCompat obliqueLockSwitch; // 斜向锁定方向键
    private TextView leftXText;
    private TextView leftYText;
    private TextView rightXText;
    private TextView rightYText;
    /**
     * Set after the function-enable query succeeds; deadZoneLoaded is set after the dead-zone
     * query succeeds. loadData() repeats both queries until both flags are true, so a failure in
     * either one causes both to run again on the next load.
     */
    private boolean loaded;
    private boolean deadZoneLoaded;

    private JoystickView leftJoystick;
    private JoystickView rightJoystick;

    public JoystickDeadZoneView(Context context) {
        super(context);
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onMouseModeChange(int mode) {

    }

    /**
     * Plain holder for the values sent to and read from the device; the setters do no range
     * checks, so whatever the seek bars or device replies give is stored as is.
     */
    public static class DeadZoneSettings {
        private int leftInner;
        private int leftOuter;
        private int rightInner;
        private int rightOuter;
        private boolean swapLeftAndCross; // 左摇杆与方向键转换
        private boolean obliqueLock;      // 斜向锁定方向键

        public int getLeftInner() {
            return leftInner;
        }

        public int getLeftOuter() {
            return leftOuter;
        }

        public int getRightInner() {
            return rightInner;
        }

        public int getRightOuter() {
            return rightOuter;
        }

        public boolean isObliqueLock() {
            return obliqueLock;
        }

        public boolean isSwapLeftAndCross() {
            return swapLeftAndCross;
        }

        /**
         * These are the defaults that restoreDefaults() restores and pushes.
         */
        public void reset() {
            leftInner = 5;
            leftOuter = 100;
            rightInner = 5;
            rightOuter = 100;
            swapLeftAndCross = false;
            obliqueLock = false;
        }

        public void setLeftInner(int leftInner) {
            this.leftInner = leftInner;
        }

        public void setLeftOuter(int leftOuter) {
            this.leftOuter = leftOuter;
        }

        public void setRightInner(int rightInner) {
            this.rightInner = rightInner;
        }

        public void setRightOuter(int rightOuter) {
            this.rightOuter = rightOuter;
        }

        public void setObliqueLock(boolean obliqueLock) {
            this.obliqueLock = obliqueLock;
        }

        public void setSwapLeftAndCross(boolean swapLeftAndCross) {
            this.swapLeftAndCross = swapLeftAndCross;
        }
    }

    /**
     * Fields stay 0 and false until a device query fills them or restoreDefaults() calls reset(). Nothing
     * sets defaults at construction.
     */
    private final DeadZoneSettings settings = new DeadZoneSettings();

    /**
     * Copies all six settings onto the widgets; it is used after the function-enable query and by
     * restoreDefaults(). Switches are set through setCheckedByCode, which their change listeners
     * check before sending anything.
     */
    private void applySettingsToViews() {
        leftStickSeekBar.setProgress(settings.getLeftInner(), settings.getLeftOuter());
        rightStickSeekBar.setProgress(settings.getRightInner(), settings.getRightOuter());
        swapSwitch.setCheckedByCode(settings.isSwapLeftAndCross());
        obliqueLockSwitch.setCheckedByCode(settings.isObliqueLock());
    }

    /**
     * Starts two independent requests and returns without waiting. The loading indicator is
     * dismissed by the function-enable success or by either failure; a dead-zone success alone
     * leaves it showing.
     */
    private void queryDeviceSettings() {
        // Marks the view dirty before anything is read, so a later applyToDevice() always pushes to the
        // device once a load has started.
        dirty = true;
        LogUtils.info(TAG, "searchData");
        showLoading(context.getString(R.string.loading));

        UsbGcmOperation.getInstance().setDeadZone(context, buildDeadZoneConfig(), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onSuccessful(DeadZoneInfo deadZoneInfo) {
                LogUtils.info(TAG, "Query DeadZone success");
                deadZoneLoaded = true;
                // Type ids map as 1 left inner, 2 right inner, 3 left outer, 4 right outer, the
                // same ids buildDeadZoneConfig() sends; any other type is ignored and that field
                // keeps its previous value.
                for (DeadZoneInfo.DeadZoneDataBean bean : deadZoneInfo.getDataBeanList()) {
                    int paramId = bean.getType();
                    int value = bean.getValue();
                    switch (paramId) {
                        case 1: settings.setLeftInner(value); break;
                        case 2: settings.setRightInner(value); break;
                        case 3: settings.setLeftOuter(value); break;
                        case 4: settings.setRightOuter(value); break;
                    }
                }
                LogUtils.info(TAG, "LeftStickInner:" + settings.getLeftInner()
                        + ",LeftStickOuter:" + settings.getLeftOuter()
                        + ",RightStickInner:" + settings.getRightInner()
                        + ",RightStickOuter:" + settings.getRightOuter());
                // View.post queues the widget update on the view's message queue. Only the seek
                // bars are set here because the switch values come from the other request.
                rootView.post(() -> {
                    leftStickSeekBar.setProgress(settings.getLeftInner(), settings.getLeftOuter());
                    rightStickSeekBar.setProgress(settings.getRightInner(), settings.getRightOuter());
                });
            }

            @Override
            public void onFailed(Exception error) {
                LogUtil.w(TAG, "Query DeadZone failed,exception:" + error.getMessage());
                rootView.post(() -> {
                    dismissLoading();
                    Toast.makeText(context, R.string.gcm_query_failed, Toast.LENGTH_SHORT).show();
                });
            }
        });

        UsbGcmOperation.getInstance().syncConfig(context, buildFunctionEnableConfig(), new DEResponse<ConfigInfo, Exception>() {
            @Override
            public void onSuccessful(ConfigInfo configInfo) {
                LogUtils.info(TAG, "getFunctionEnable success");
                // Type 1 feeds the oblique-lock switch and type 4 the swap switch, matching the
                // ids used by buildFunctionConfig(); other types are ignored.
                for (ConfigInfo.ConfigItem item : configInfo.getItems()) {
                    int paramId = item.getType();
                    boolean value = item.getEnabled();
                    switch (paramId) {
                        case 1: settings.setObliqueLock(value); break;
                        case 4: settings.setSwapLeftAndCross(value); break;
                    }
                }
                loaded = true;
                rootView.post(() -> {
                    swapSwitch.setCheckedByCode(settings.isSwapLeftAndCross());
                    obliqueLockSwitch.setCheckedByCode(settings.isObliqueLock());
                    dismissLoading();
                });
                // Posted after the switch update, so it runs after it on the same queue and
                // re-applies all six values, seek bars included, from whatever the settings hold
                // at that moment.
                rootView.post(() -> refreshViews(JoystickDeadZoneView.this));
            }

            @Override
            public void onFailed(Exception error) {
                LogUtil.w(TAG, "getFunctionEnable status failed,exception:" + error.getMessage());
                rootView.post(() -> {
                    dismissLoading();
                    Toast.makeText(context, R.string.gcm_query_failed, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Sends all four dead-zone values rather than only the changed pair. A failure shows a toast
     * but leaves the settings and seek bars at the user's values, so the screen and the device can
     * differ afterwards.
     */
    private void sendDeadZoneSettings() {
        UsbGcmOperation.getInstance().syncDeadZone(context, buildDeadZoneConfig(), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onSuccessful(DeadZoneInfo deadZoneInfo) {
                LogUtils.info(TAG, "Set DeadZone success,DeadZone:" + deadZoneInfo.getDataBeanList());
            }

            @Override
            public void onFailed(Exception error) {
                rootView.post(() -> Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show());
                LogUtils.warn(TAG, "Set DeadZone failed,exception:" + error.getMessage());
            }
        });
    }

    @Override
    public void onMouseData(int deltaX, int deltaY, int scroll, int keyFlags) {

    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gcm_reset_joystick_hint_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_g8_joystick_setting;
    }

    @Override
    public void initViews() {
        findView(R.id.ivLeftJoystickHelp).setOnClickListener(this::showHelpPopup);
        leftJoystick = (JoystickView) findView(R.id.joystickViewLeft);
        leftXText = (TextView) findView(R.id.tvLeftJoystickX);
        leftYText = (TextView) findView(R.id.tvLeftJoystickY);
        leftStickSeekBar = (RangeSeekBar) findView(R.id.rsbLeftJoystick);
        leftStickSeekBar.setIndicatorTextDecimalFormat("0");
        leftStickSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Seek bar floats are rounded to ints before storage, e.g. 4.6 becomes 5 and 4.4
                // becomes 4.
                settings.setLeftInner(Math.round(leftValue));
                settings.setLeftOuter(Math.round(rightValue));
                // The joystick is marked original only when the outer value rounds to exactly 101,
                // e.g. 100.5 gives true and 100.4 gives false.
                boolean isOriginal = Math.round(rightValue) == 101;
                leftJoystick.setOriginal(isOriginal);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The push happens on release, not in onRangeChanged, so one drag produces one
                // request carrying the final values.
                sendDeadZone(JoystickDeadZoneView.this);
            }
        });
        findView(R.id.ivRightJoystickHelp).setOnClickListener(this::showHelpPopup);
        rightJoystick = (JoystickView) findView(R.id.joystickViewRight);
        rightXText = (TextView) findView(R.id.tvRightJoystickX);
        rightYText = (TextView) findView(R.id.tvRightJoystickY);
        rightStickSeekBar = (RangeSeekBar) findView(R.id.rsbRightJoystick);
        rightStickSeekBar.setIndicatorTextDecimalFormat("0");
        rightStickSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Same rounding as the left stick: 4.6 becomes 5 and 4.4 becomes 4.
                settings.setRightInner(Math.round(leftValue));
                settings.setRightOuter(Math.round(rightValue));
                boolean isOriginal = Math.round(rightValue) == 101;
                rightJoystick.setOriginal(isOriginal);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Same release-only push as the left bar, sending all four values.
                sendDeadZone(JoystickDeadZoneView.this);
            }
        });
        swapSwitch = (CustomSwitchCompat) findView(R.id.scSwapLeftJoystickAndCrossLey);
        swapSwitch.setOnCheckedChangeListener(this::onSwapChanged);
        obliqueLockSwitch = (CustomSwitchCompat) findView(R.id.scCrossKeyObliqueLock);
        obliqueLockSwitch.setOnCheckedChangeListener(this::onObliqueLockChanged);
    }

    @Override
    public void loadData() {
        // Skips the device query once both requests have succeeded, so reopening the page reuses
        // the cached settings.
        if (!loaded || !deadZoneLoaded) {
            queryDeviceSettings();
        }
    }

    @Override
    public void onAxisEvent(int type, AxisEvent event) {
        LogUtils.info(TAG, "onGamesirKeyDown event:" + event);
        // Axis events may arrive off the UI thread, so the text and knob updates are posted to the
        // view.
        rootView.post(() -> updateAxisDisplay(event));
    }

    private static void refreshViews(JoystickDeadZoneView view) {
        view.applySettingsToViews();
    }

    private static void sendDeadZone(JoystickDeadZoneView view) {
        view.sendDeadZoneSettings();
    }

    /**
     * Values are scaled by 100 and shown with two decimals, e.g. 0.1234 gives "X:12.34%". The
     * fixed locale keeps a dot as the decimal separator whatever the device locale is. Unlike
     * handleTouch(), no small-value cutoff is applied here.
     */
    private void updateAxisDisplay(AxisEvent event) {
        float lx = event.getLeft3DX();
        float ly = event.getLeft3DY();
        float rx = event.getRight3DZ();
        float ry = event.getRight3DRZ();

        leftJoystick.moveKnob(event.getLeft3DX(), ly);
        String sLeftX = String.format(Locale.CHINA, "X:%.2f", lx * 100);
        String sLeftY = String.format(Locale.CHINA, "Y:%.2f", ly * 100);
        leftXText.setText(sLeftX + "%");
        leftYText.setText(sLeftY + "%");

        rightJoystick.moveKnob(rx, ry);
        String sRightX = String.format(Locale.CHINA, "X:%.2f", rx * 100);
        String sRightY = String.format(Locale.CHINA, "Y:%.2f", ry * 100);
        rightXText.setText(sRightX + "%");
        rightYText.setText(sRightY + "%");
    }

    private void onSwapChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the switch's own state rather than the isChecked argument. The settings field is
        // updated in every case, but the device request is sent only when isCheckedByCode() is
        // false.
        settings.setSwapLeftAndCross(swapSwitch.isChecked());
        if (!swapSwitch.isCheckedByCode()) {
            sendFunctionEnable(4);
        }
    }

    private void onObliqueLockChanged(CompoundButton buttonView, boolean isChecked) {
        // Same pattern as the swap switch, but it pushes function id 1.
        settings.setObliqueLock(obliqueLockSwitch.isChecked());
        if (!obliqueLockSwitch.isCheckedByCode()) {
            sendFunctionEnable(1);
        }
    }

    /**
     * Sends only the one function item for the given id. Success does nothing, and failure shows a
     * toast without reverting the switch or the settings.
     */
    private void sendFunctionEnable(int functionId) {
        UsbGcmOperation.getInstance().setConfig(context, buildFunctionConfig(functionId), new DEResponse<ConfigInfo, Exception>() {
            @Override
            public void onSuccessful(ConfigInfo info) {
            }

            @Override
            public void onFailed(Exception t) {
                rootView.post(() -> {
                    Toast.makeText(JoystickDeadZoneView.this.context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    @Override
    public void applyToDevice(DEResponse<Boolean, Exception> callback) {
        // With nothing marked dirty, the callback gets success immediately and no request is sent.
        if (!dirty) {
            if (callback != null) {
                callback.onSuccessful(true);
            }
            return;
        }
        // One array is shared by all four callbacks below and passed to settle() to decide when
        // the combined result has been reached. Both requests are started at once without waiting
        // for each other.
        final int[] state = {2, 0};
        UsbGcmOperation.getInstance().syncDeadZone(context, buildDeadZoneConfig(), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onSuccessful(DeadZoneInfo deadZoneInfo) {
                LogUtils.info(TAG, "Query DeadZone success,DeadZone:" + deadZoneInfo);
                if (settle(state, false) > 0 && callback != null) {
                    callback.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception error) {
                LogUtil.w(TAG, "Query DeadZone failed,exception:" + error.getMessage());
                if (settle(state, true) < 0 && callback != null) {
                    // Only the message is carried over into a new Exception; the original
                    // exception's type and stack trace are not passed on.
                    callback.onFailed(new Exception(error.getMessage()));
                }
            }
        });
        // Success is reported once both requests succeed; only the first failure is reported.
        UsbGcmOperation.getInstance().setConfig(context, buildFunctionEnableConfig(), new DEResponse<ConfigInfo, Exception>() {
            @Override
            public void onSuccessful(ConfigInfo info) {
                if (settle(state, false) > 0 && callback != null) {
                    callback.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception t) {
                if (settle(state, true) < 0 && callback != null) {
                    callback.onFailed(new Exception(t.getMessage()));
                }
            }
        });
    }

    @Override
    public void restoreDefaults(DEResponse<Boolean, Exception> callback) {
        // Forces applyToDevice() past its early return so the defaults reach the device.
        dirty = true;
        // Resets before updating views and pushing, so both the widgets and the outgoing requests
        // carry inner 5 and outer 100 for each stick with both switches off.
        settings.reset();
        applySettingsToViews();
        applyToDevice(callback);
    }

    /**
     * Items are listed as left inner, left outer, right inner, right outer; the type ids 1, 3, 2
     * and 4 identify each value, and the query path uses the same ids to read replies.
     */
    public DeadZoneInfo buildDeadZoneConfig() {
        DeadZoneInfo config = new DeadZoneInfo();
        List<DeadZoneInfo.DeadZoneDataBean> items = new ArrayList<>();
        items.add(new DeadZoneInfo.DeadZoneDataBean(1, settings.getLeftInner()));
        items.add(new DeadZoneInfo.DeadZoneDataBean(3, settings.getLeftOuter()));
        items.add(new DeadZoneInfo.DeadZoneDataBean(2, settings.getRightInner()));
        items.add(new DeadZoneInfo.DeadZoneDataBean(4, settings.getRightOuter()));
        config.setDataBeanList(items);
        return config;
    }

    /**
     * Any id other than 1 or 4 leaves the item list empty, and that empty config is still returned
     * for sending.
     */
    public ConfigInfo buildFunctionConfig(int functionId) {
        ConfigInfo config = new ConfigInfo();
        List<ConfigInfo.ConfigItem> items = new ArrayList<>();
        switch (functionId) {
            case 1:
                items.add(new ConfigInfo.ConfigItem(1, settings.isObliqueLock()));
                break;
            case 4:
                items.add(new ConfigInfo.ConfigItem(4, settings.isSwapLeftAndCross()));
                break;
        }
        config.setItems(items);
        return config;
    }

    /**
     * Carries both function flags, ids 1 and 4, and is used both by the query and by
     * applyToDevice().
     */
    public ConfigInfo buildFunctionEnableConfig() {
        ConfigInfo config = new ConfigInfo();
        List<ConfigInfo.ConfigItem> items = new ArrayList<>();
        items.add(new ConfigInfo.ConfigItem(1, settings.isObliqueLock()));
        items.add(new ConfigInfo.ConfigItem(4, settings.isSwapLeftAndCross()));
        config.setItems(items);
        return config;
    }

    private void showHelpPopup(View v) {
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_window_joystick_help, null);
        PopupWindow popupWindow = new PopupWindow(context);
        // A 1x1 transparent bitmap serves as the popup background, so the popup has a drawable
        // without anything visible behind its content.
        Bitmap transparent = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), transparent));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        int vWidth = v.getWidth();
        // Passing 0 for both specs equals MeasureSpec.UNSPECIFIED with size 0, so the content
        // measures to its natural size before the popup is shown.
        popView.measure(0, 0);
        int vHeight = popView.getMeasuredHeight();
        int contentViewWidth = popView.getMeasuredWidth();
        // Centres the popup under the icon and nudges it right by 1dp. Example: content 200px and
        // icon 40px give -(160)/2 = -80 plus the 1dp offset. Integer division truncates toward
        // zero, so an odd difference of 121 gives -60.
        int off_x = -(contentViewWidth - vWidth) / 2 + ZenveRexUtils.dip2px(context, 1.0f);
        LogUtils.info(TAG, "showHelpPopupWindow contentViewWidth:" + contentViewWidth + ",vWidth:" + vWidth + ",xoff:" + off_x);
        popupWindow.showAsDropDown(v, off_x, 0);
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // Hover and scroll events carry no stick positions
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER
                || event.getAction() == MotionEvent.ACTION_HOVER_MOVE
                || event.getAction() == MotionEvent.ACTION_HOVER_EXIT
                || event.getAction() == MotionEvent.ACTION_SCROLL) {
            return false;
        }

        // The cutoff only affects the on-screen readout and knob, not the dead-zone values sent to
        // the device.
        final double MAX_THRESHOLD = 0.005;
        float xAxis2 = event.getAxisValue(MotionEvent.AXIS_X);
        float yAxis2 = event.getAxisValue(MotionEvent.AXIS_Y);
        float xAxis3 = event.getAxisValue(MotionEvent.AXIS_Z);
        float yAxis3 = event.getAxisValue(MotionEvent.AXIS_RZ);
        LogUtils.info(TAG, "onGenericMotionEvent xAxis2:" + xAxis2 + ",yAxis2:" + yAxis2 + ",xAxis3:" + xAxis3 + ",yAxis3:" + yAxis3);
        // Small values are snapped to zero, e.g. 0.004 would show "X:0.40%" but instead shows
        // "X:0.00%"; 0.005 and above pass through unchanged.
        if (Math.abs(xAxis2) < MAX_THRESHOLD) {
            xAxis2 = 0;
        }
        if (Math.abs(yAxis2) < MAX_THRESHOLD) {
            yAxis2 = 0;
        }
        if (Math.abs(xAxis3) < MAX_THRESHOLD) {
            xAxis3 = 0;
        }
        if (Math.abs(yAxis3) < MAX_THRESHOLD) {
            yAxis3 = 0;
        }

        // The left stick is read from AXIS_X/AXIS_Y and the right stick from AXIS_Z/AXIS_RZ, the
        // same pairing updateAxisDisplay() uses for the event's 3D values.
        leftJoystick.moveKnob(xAxis2, yAxis2);
        String sLeftX = String.format(Locale.CHINA, "X:%.2f", xAxis2 * 100);
        String sLeftY = String.format(Locale.CHINA, "Y:%.2f", yAxis2 * 100);
        leftXText.setText(sLeftX + "%");
        leftYText.setText(sLeftY + "%");

        rightJoystick.moveKnob(xAxis3, yAxis3);
        String sRightX = String.format(Locale.CHINA, "X:%.2f", xAxis3 * 100);
        String sRightY = String.format(Locale.CHINA, "Y:%.2f", yAxis3 * 100);
        rightXText.setText(sRightX + "%");
        rightYText.setText(sRightY + "%");
        // Returns true for every non-hover, non-scroll event, marking it as handled.
        return true;
    }
}
