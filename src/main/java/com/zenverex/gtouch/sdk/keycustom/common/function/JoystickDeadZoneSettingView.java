/*
 * Builds the joystick dead-zone settings panel: two range seek bars set inner and outer dead zones
 * per stick, and two single-value seek bars set the reverse values for each stick. All slider
 * positions go into a shared DeadZoneValues cache. buildDeadZoneRequest turns that cache into a
 * request holding only the types the device config reports as supported. read() fills the cache
 * from the device and then redraws the sliders, save() sends all six types, and releasing a slider
 * sends just the types it controls. Live stick input from touch events or axis events moves the
 * two joystick previews and updates their X/Y percentage labels.
 */
package com.zenverex.gtouch.sdk.keycustom.common.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfig;
import com.zenverex.gtouch.sdk.keycustom.common.parameter.ControlParameters;
import com.zenverex.gtouch.sdk.keycustom.gcm.DeadZoneInfo;
import com.zenverex.gtouch.sdk.keycustom.gcm.DeadZoneInfo.DeadZoneDataBean;
import com.zenverex.gtouch.ui.view.JoystickView;
import com.zenverex.gtouch.ui.view.range.RangeChangeListener;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JoystickDeadZoneSettingView extends KeyFunctionBase {
    private static final String TAG = "JoystickReadZoneSettingView";
    /**
     * Shared cache that slider listeners write, read() fills from the device, loadState() fills
     * from parameter defaults, and getDeadZoneValue() reads when building requests.
     */
    private final DeadZoneValues deadZoneValues = new DeadZoneValues();
    private JoystickView leftJoystick;
    private JoystickView rightJoystick;
    private TextView leftXText;
    private TextView leftYText;
    private TextView rightXText;
    private TextView rightYText;
    private RangeSeekBar leftSeekBar;
    private RangeSeekBar rightSeekBar;
    private RangeSeekBar leftReverseSeekBar;
    private RangeSeekBar rightReverseSeekBar;

    // Dead zone types: 1/3 left inner/outer, 2/4 right inner/outer, 9/10 left/right reverse
    private final int[] deadZoneTypes = new int[]{1, 3, 2, 4, 9, 10};

    public JoystickDeadZoneSettingView(@NonNull View view, @NonNull Context context, @NonNull DeviceConnectStatusInfo deviceConnectStatusInfo, @NonNull DeviceStatusInfo deviceStatusInfo) {
        super(view, context, deviceConnectStatusInfo, deviceStatusInfo);
    }

    @Override
    public void initView() {
        LogUtil.i(TAG, "initView supportSetting:" + isSupported());
        // When the config is null or does not report command 7 with 0x01, the whole group is
        // hidden, but the views below are still looked up and wired.
        findView(R.id.groupJoystickDead).setVisibility(isSupported() ? View.VISIBLE : View.GONE);
        findView(R.id.ivLeftJoystickHelp).setOnClickListener(this::showLeftHelp);
        findView(R.id.ivLeftJoystickReverse).setOnClickListener(this::showLeftReverseHelp);
        leftJoystick = (JoystickView) findView(R.id.joystickViewLeft);
        leftXText = (TextView) findView(R.id.tvLeftJoystickX);
        leftYText = (TextView) findView(R.id.tvLeftJoystickY);
        leftSeekBar = (RangeSeekBar) findView(R.id.rsbLeftJoystick);

        leftSeekBar.setIndicatorTextDecimalFormat("0");
        //配置最小最大刻度
        leftSeekBar.setRange((float) getParameter().getBaseline(), (float) getParameter().getMaxValue());
        leftSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The inner value comes from the left handle and the outer value from the right
                // handle, each rounded to a whole number before it is cached or sent.
                deadZoneValues.setLeftInner(Math.round(leftValue));
                deadZoneValues.setLeftOuter(Math.round(rightValue));
                int maxValue = getParameter().getMaxValue();
                // The original flag is touched only when the parameter maximum is exactly 101. In
                // that case, dragging the outer handle to 101 sets it and any lower value clears
                // it. With other maxima the flag is left as it is.
                if (maxValue == 101) {
                    boolean isOriginal = Math.round(rightValue) == 101;
                    leftJoystick.setOriginal(isOriginal);
                }
                int leftValueInt = Math.round(leftValue);
                int rightValueInt = Math.round(rightValue);

                // Preview fractions: an inner value of 5 gives 0.05. An outer value of 90 gives 1
                // - 0.90 = 0.10, so the outer dead zone is measured inward from the edge.
                leftJoystick.setInnerDeadZone(leftValueInt / 100.0f);
                leftJoystick.setOutDeadZone(1.0f - rightValueInt / 100.0f);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // On release the two types go out as separate requests, so one can succeed while
                // the other fails. Each failure shows its own toast.
                sendDeadZoneType(1);
                sendDeadZoneType(3);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        findView(R.id.ivRightJoystickHelp).setOnClickListener(this::showRightHelp);
        findView(R.id.ivRightJoystickReverse).setOnClickListener(this::showRightReverseHelp);
        rightJoystick = (JoystickView) findView(R.id.joystickViewRight);
        rightXText = (TextView) findView(R.id.tvRightJoystickX);
        rightYText = (TextView) findView(R.id.tvRightJoystickY);
        rightSeekBar = (RangeSeekBar) findView(R.id.rsbRightJoystick);
        rightSeekBar.setIndicatorTextDecimalFormat("0");
        //配置最小最大刻度
        rightSeekBar.setRange((float) getParameter().getBaseline(), (float) getParameter().getMaxValue());
        rightSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Mirrors the left listener but writes the right-stick cache fields and updates
                // the right preview.
                deadZoneValues.setRightInner(Math.round(leftValue));
                deadZoneValues.setRightOuter(Math.round(rightValue));

                int maxValue = getParameter().getMaxValue();
                // As on the left, only a parameter maximum of 101 lets the outer handle's top
                // position toggle the preview's original flag.
                if (maxValue == 101) {
                    boolean isOriginal = Math.round(rightValue) == 101;
                    rightJoystick.setOriginal(isOriginal);
                }

                int leftValueInt = Math.round(leftValue);
                int rightValueInt = Math.round(rightValue);
                // Right handle 95 gives an outer dead zone of 1 - 0.95 = 0.05. Left handle 10
                // gives an inner of 0.10.
                rightJoystick.setInnerDeadZone(leftValueInt / 100.0f);
                rightJoystick.setOutDeadZone(1.0f - rightValueInt / 100.0f);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Types 2 and 4 are the right-stick inner and outer dead zones, sent as two
                // independent requests.
                sendDeadZoneType(2);
                sendDeadZoneType(4);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        // Reverse sliders are set up after the main sliders. Each can be hidden on its own,
        // depending on whether its own type is supported.
        setupLeftReverse();
        setupRightReverse();
    }

    private void showLeftReverseHelp(View view) {
        // Both reverse help icons show the same fixed message, unlike the inner/outer help, which
        // is built from the current parameters.
        String message = context.getString(R.string.anti_dead_zone_help_message);
        showHelpPopup(view, message);
    }

    /**
     * Sends a single type through syncDeadZone. If the device config does not support the type,
     * the request carries an empty list. Success is only logged, and nothing in the cache or the
     * UI changes.
     */
    private void sendDeadZoneType(int type) {
        getGcmHandler().syncDeadZone(context, buildDeadZoneRequest(type), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onFailed(Exception exception) {
                // The toast is posted to the view so it is shown from the view's UI thread,
                // whatever thread delivers the failure.
                view.post(this::showFailureToast);
                LogUtil.w(TAG, "Set DeadZone failed,exception:" + exception.getMessage());
            }

            private void showFailureToast() {
                Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccessful(DeadZoneInfo data) {
                LogUtil.i(TAG, "Set DeadZone success,DeadZone:" + data);
            }
        });
    }

    private void showRightReverseHelp(View view) {
        String message = context.getString(R.string.anti_dead_zone_help_message);
        showHelpPopup(view, message);
    }

    @Override
    public void loadState() {
        // Needs initView() to have run first, because applySeekBars() uses seek bar fields that
        // are only assigned there.
        deadZoneValues.load(getParameter());
        // This shows defaults from the control parameters and sends nothing to the device. A later
        // read() overwrites the sliders with device values.
        applySeekBars();
    }

    /**
     * The help text always includes the inner-dead-zone line, filled with the parameter start
     * value. The original-mode line is added first when the maximum is 101 or command 35 with 0x10
     * is supported.
     */
    private String buildHelpText() {
        ArrayList<String> messages = new ArrayList<>();
        int maxPrecision = getParameter().getMaxValue();
        boolean isSupportBackDead = getConfig().isSupportedCommand(35, 0x10);
        if (maxPrecision == 101 || isSupportBackDead) {
            messages.add(context.getString(R.string.joystick_setting_help_original));
        }
        messages.add(context.getString(R.string.joystick_setting_help_inner_dead_zone, getParameter().getStartValue()));
        // A single message is returned unnumbered. With two messages the result is
        // "1.<original>\n2.<inner>".
        if (messages.size() == 1) {
            return messages.get(0);
        } else {
            StringBuilder helpBuilder = new StringBuilder();
            for (int i = 0; i < messages.size(); i++) {
                if (i > 0) {
                    helpBuilder.append("\n");
                }
                helpBuilder.append(i + 1);
                helpBuilder.append(".");
                helpBuilder.append(messages.get(i));
            }
            return helpBuilder.toString();
        }
    }

    @Override
    public boolean isSupported() {
        // A null config counts as unsupported rather than throwing.
        GcmConfig config = getConfig();
        boolean support = false;
        if (config != null) {
            support = config.isSupportedCommand(7, 0x01);
        }
        return support;
    }

    /**
     * Returns exactly two entries, baseline then maximum. For example, baseline 0 and maximum 100
     * give {"0", "100"}.
     */
    private CharSequence[] getRangeLabels() {
        ArrayList<CharSequence> labels = new ArrayList<>();
        int startValue = getParameter().getBaseline();
        int maxTrip = getParameter().getMaxValue();
        labels.add(String.valueOf(startValue));
        labels.add(String.valueOf(maxTrip));
        return labels.toArray(new CharSequence[0]);
    }

    /**
     * Builds the same two-entry array as getRangeLabels: the baseline and maximum as strings.
     */
    private CharSequence[] getRangeValues() {
        ArrayList<CharSequence> labels = new ArrayList<>();
        int startValue = getParameter().getBaseline();
        int maxTrip = getParameter().getMaxValue();
        labels.add(String.valueOf(startValue));
        labels.add(String.valueOf(maxTrip));
        return labels.toArray(new CharSequence[0]);
    }

    private void setupLeftReverse() {
        boolean supportLeftReverse = isDeadZoneSupported(9);
        // Only the container is hidden when type 9 is unsupported. The seek bar is still found and
        // wired, and buildDeadZoneRequest later drops type 9 on its own.
        findView(R.id.clLeftJoystickReverse).setVisibility(supportLeftReverse ? View.VISIBLE : View.GONE);

        leftReverseSeekBar = (RangeSeekBar) findView(R.id.rsbLeftJoystickReverse);
        leftReverseSeekBar.setIndicatorTextDecimalFormat("0");
        //配置最小最大刻度
        leftReverseSeekBar.setRange((float) getParameter().getMinValue(), (float) getParameter().getScale());
        leftReverseSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left handle's value is kept, so this bar is treated as a single-value
                // slider. Any right value it reports is ignored.
                deadZoneValues.setLeftReverse(Math.round(leftValue));
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                sendDeadZoneType(9);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    private void setupRightReverse() {
        boolean supportRightReverse = isDeadZoneSupported(10);
        // Same pattern as the left reverse setup, keyed on type 10.
        findView(R.id.clRightJoystickReverse).setVisibility(supportRightReverse ? View.VISIBLE : View.GONE);

        rightReverseSeekBar = (RangeSeekBar) findView(R.id.rsbRightJoystickReverse);
        rightReverseSeekBar.setIndicatorTextDecimalFormat("0");
        //配置最小最大刻度
        rightReverseSeekBar.setRange((float) getParameter().getMinValue(), (float) getParameter().getScale());
        rightReverseSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // As on the left, only the left handle value is cached as the right reverse value.
                deadZoneValues.setRightReverse(Math.round(leftValue));
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                sendDeadZoneType(10);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * Asks the config whether command 7 supports this sub-value, which is the dead-zone type
     * itself (1, 2, 3, 4, 9 or 10). With a null config it returns false.
     */
    private boolean isDeadZoneSupported(int deadZoneType) {
        boolean actionSupported = false;
        GcmConfig gcmConfig = getConfig();
        if (gcmConfig != null) {
            actionSupported = gcmConfig.isSupportedCommand(7, deadZoneType);
        }
        return actionSupported;
    }

    private void applySeekBars() {
        // Pushes cached values back into all four bars. Reverse bars take one value, inner/outer
        // bars take a pair.
        leftSeekBar.setProgress(deadZoneValues.getLeftInner(), deadZoneValues.getLeftOuter());
        rightSeekBar.setProgress(deadZoneValues.getRightInner(), deadZoneValues.getRightOuter());
        leftReverseSeekBar.setProgress(deadZoneValues.getLeftReverse());
        rightReverseSeekBar.setProgress(deadZoneValues.getRightReverse());
    }

    @Override
    public void read(DEResponse<Boolean, Exception> callback) {
        // Requests all six types at once. Types the config does not support are left out of the
        // request, so their cached values stay unchanged.
        getGcmHandler().setDeadZone(context, buildDeadZoneRequest(deadZoneTypes), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onFailed(Exception exception) {
                LogUtil.w(TAG, "Query DeadZone failed,exception:" + exception.getMessage());
                // The caller's callback is optional. A null callback only suppresses notification,
                // and the failure is still logged.
                if (callback != null) {
                    callback.onFailed(exception);
                }
            }

            private void refresh() {
                // Runs through view.post so the seek bars are changed from the view's UI thread.
                applySeekBars();
            }

            @Override
            public void onSuccessful(DeadZoneInfo data) {
                LogUtil.i(TAG, "Query DeadZone success");

                List<DeadZoneDataBean> deadZoneList = data.getDataBeanList();
                // Each returned item updates one cache field by its type. Unknown types are
                // skipped, and types missing from the reply keep whatever value the cache already
                // held.
                for (DeadZoneDataBean item : deadZoneList) {
                    int type = item.getType();
                    int value = item.getValue();
                    switch (type) {
                        case 1:
                            deadZoneValues.setLeftInner(value);
                            break;
                        case 3:
                            deadZoneValues.setLeftOuter(value);
                            break;
                        case 9:
                            deadZoneValues.setLeftReverse(value);
                            break;
                        case 2:
                            deadZoneValues.setRightInner(value);
                            break;
                        case 4:
                            deadZoneValues.setRightOuter(value);
                            break;
                        case 10:
                            deadZoneValues.setRightReverse(value);
                            break;
                        default:
                            break;
                    }
                }

                LogUtil.i(TAG, "LeftStickInner:"
                        + deadZoneValues.getLeftInner()
                        + ",LeftStickOuter:" + deadZoneValues.getLeftOuter()
                        + ",RightStickInner:"
                        + deadZoneValues.getRightInner() + ",RightStickOuter:"
                        + deadZoneValues.getRightOuter());
                // The redraw is only queued here. The callback below runs right after, so the
                // caller may be notified before the sliders show the new values.
                view.post(this::refresh);

                if (callback != null) {
                    callback.onSuccessful(true);
                }
            }
        });
    }

    @Override
    public void write(DEResponse<Boolean, Exception> response) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void save(DEResponse<Boolean, Exception> callback) {
        // Sends every supported type from the cache in one syncDeadZone request, rather than one
        // request per type as slider releases do.
        getGcmHandler().syncDeadZone(context, buildDeadZoneRequest(deadZoneTypes), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onFailed(Exception exception) {
                // The callback is told first, then the failure is logged. A null callback is
                // allowed.
                if (callback != null) {
                    callback.onFailed(exception);
                }
                LogUtil.w(TAG, "Query DeadZone failed,exception:" + exception.getMessage());
            }

            @Override
            public void onSuccessful(DeadZoneInfo data) {
                if (callback != null) {
                    callback.onSuccessful(true);
                }
                LogUtil.i(TAG, "Query DeadZone success,DeadZone:" + data);
            }
        });
    }

    /**
     * Maps a dead-zone type back to its cache field. Any type outside 1, 2, 3, 4, 9 and 10 yields
     * 0.
     */
    private int getDeadZoneValue(int type) {
        switch (type) {
            case 1:
                return deadZoneValues.getLeftInner();
            case 3:
                return deadZoneValues.getLeftOuter();
            case 9:
                return deadZoneValues.getLeftReverse();
            case 2:
                return deadZoneValues.getRightInner();
            case 4:
                return deadZoneValues.getRightOuter();
            case 10:
                return deadZoneValues.getRightReverse();
        }
        return 0;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Hover and scroll events are not consumed, so they pass on to other handlers. Every other
        // action is treated as stick input and consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER ||
                motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT ||
                motionEvent.getAction() == MotionEvent.ACTION_SCROLL) {
            return false;
        }
        //实时显示杆量
        float leftX = motionEvent.getAxisValue(MotionEvent.AXIS_X);
        float leftY = motionEvent.getAxisValue(MotionEvent.AXIS_Y);
        float rightX = motionEvent.getAxisValue(MotionEvent.AXIS_Z);
        float rightY = motionEvent.getAxisValue(MotionEvent.AXIS_RZ);
        // Magnitudes under 0.005 are snapped to zero so the readout rests at 0.00. Otherwise a
        // reading of 0.003 would show as "X:0.30%".
        if (Math.abs(leftX) < 0.005) {
            leftX = 0;
        }
        if (Math.abs(leftY) < 0.005) {
            leftY = 0;
        }
        if (Math.abs(rightX) < 0.005) {
            rightX = 0;
        }
        if (Math.abs(rightY) < 0.005) {
            rightY = 0;
        }
        leftJoystick.moveKnob(leftX, leftY);
        // The fixed locale keeps the output format the same on every device. A reading of 0.5
        // shows as "X:50.00%".
        String leftStickX = String.format(Locale.CHINA, "X:%.2f", leftX * 100);
        String leftStickY = String.format(Locale.CHINA, "Y:%.2f", leftY * 100);
        leftXText.setText(leftStickX + "%");
        leftYText.setText(leftStickY + "%");

        // The right stick is read from the Z and RZ axes, and its preview and labels follow the
        // same pattern as the left.
        rightJoystick.moveKnob(rightX, rightY);

        String rightStickX = String.format(Locale.CHINA, "X:%.2f", rightX * 100);
        String rightStickY = String.format(Locale.CHINA, "Y:%.2f", rightY * 100);
        rightXText.setText(rightStickX + "%");
        rightYText.setText(rightStickY + "%");
        return true;
    }

    @Override
    public void onAxisEvent(int deviceId, AxisEvent event) {
        LogUtil.i(TAG, "onGamesirKeyDown event:" + event);
        // The UI update is posted to the view so it runs on its UI thread. The event is then
        // passed on to the base class after posting, not after drawing.
        view.post(() -> showAxisValues(event));
        super.onAxisEvent(deviceId, event);
    }

    /**
     * Unlike onTouchEvent, no small-value snapping is applied here: the reported axis values are
     * shown as they are.
     */
    private void showAxisValues(AxisEvent event) {
        float leftX = event.getLeft3DX();
        float leftY = event.getLeft3DY();
        float rightX = event.getRight3DZ();
        float rightY = event.getRight3DRZ();
        leftJoystick.moveKnob(leftX, leftY);
        String leftStickX = String.format(Locale.CHINA, "X:%.2f", leftX * 100);
        String leftStickY = String.format(Locale.CHINA, "Y:%.2f", leftY * 100);
        leftXText.setText(leftStickX + "%");
        leftYText.setText(leftStickY + "%");

        rightJoystick.moveKnob(rightX, rightY);

        String rightStickX = String.format(Locale.CHINA, "X:%.2f", rightX * 100);
        String rightStickY = String.format(Locale.CHINA, "Y:%.2f", rightY * 100);
        rightXText.setText(rightStickX + "%");
        rightYText.setText(rightStickY + "%");
    }

    /**
     * Accepts any number of types and keeps only those the config supports, in argument order. For
     * types 1, 3, 2, 4, 9, 10 with 9 and 10 unsupported, the request holds four entries. With none
     * supported, it holds an empty list.
     */
    public DeadZoneInfo buildDeadZoneRequest(int... deadZoneType) {
        DeadZoneInfo rockerDeadZoneInfo = new DeadZoneInfo();
        List<DeadZoneDataBean> deadZoneBeans = new ArrayList<>();
        for (int item : deadZoneType) {
            boolean supportDeadZoneSetting = isDeadZoneSupported(item);
            LogUtil.w(TAG, "getRockerDeadZoneInfo deadZoneType:" + item + ",supportDeadZoneSetting:" + supportDeadZoneSetting);
            if (supportDeadZoneSetting) {
                // The value comes from the cache at call time, so a request built after a slider
                // drag carries the dragged value.
                deadZoneBeans.add(new DeadZoneDataBean(item, getDeadZoneValue(item)));
            }
        }
        rockerDeadZoneInfo.setDataBeanList(deadZoneBeans);
        return rockerDeadZoneInfo;
    }

    private void showLeftHelp(View view) {
        String message = buildHelpText();
        showHelpPopup(view, message);
    }

    /**
     * Inflates the shared help layout into a new popup each call. The popup is anchored under the
     * tapped icon and sized to its content.
     */
    private void showHelpPopup(View view, String message) {
        View popupContentView = LayoutInflater.from(context).inflate(R.layout.popup_window_joystick_help, null);
        TextView contentTextView = popupContentView.findViewById(R.id.tvContent);
        contentTextView.setText(message);
        PopupWindow popupWindow = new PopupWindow(context);
        // A newly created 1x1 ARGB_8888 bitmap is transparent. This gives the popup a background
        // drawable with no visible fill, used together with setOutsideTouchable so a touch outside
        // can dismiss it.
        Bitmap transparentBG = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Drawable transparentBD = new BitmapDrawable(context.getResources(), transparentBG);
        popupWindow.setBackgroundDrawable(transparentBD);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupContentView);
        // -2 is WRAP_CONTENT for both dimensions.
        popupWindow.setWidth(-2);
        popupWindow.setHeight(-2);
        int vWidth = view.getWidth();
        // Measuring with zero specs (unspecified) gives the content's natural size before it is
        // shown, which the horizontal offset needs.
        popupContentView.measure(0, 0);
        int contentViewHeight = popupContentView.getMeasuredHeight();
        int contentViewWidth = popupContentView.getMeasuredWidth();
        // Centers the popup on the anchor. Content 300 px wide under a 60 px icon gives xoff =
        // -(240)/2 = -120.
        int xoff = -(contentViewWidth - vWidth) / 2;
        LogUtil.i(TAG, "showHelpPopupWindow contentViewWidth:" + contentViewWidth + ",vWidth:" + vWidth + ",xoff:" + xoff);
        popupWindow.showAsDropDown(view, xoff, 0);
    }

    private void showRightHelp(View view) {
        String message = buildHelpText();
        showHelpPopup(view, message);
    }

    /**
     * Plain holder for the six per-stick values: inner, outer and reverse for each side. It does
     * no range checking, so its values are whatever the sliders, the device reply or the
     * parameters supply.
     */
    public static class DeadZoneValues {
        private int leftInner;
        private int leftOuter;
        private int leftReverse;

        private int rightInner;
        private int rightOuter;
        private int rightReverse;

        public int getLeftInner() {
            return leftInner;
        }

        public int getLeftOuter() {
            return leftOuter;
        }

        public int getLeftReverse() {
            return leftReverse;
        }

        public int getRightInner() {
            return rightInner;
        }

        public int getRightOuter() {
            return rightOuter;
        }

        public int getRightReverse() {
            return rightReverse;
        }

        public void setLeftInner(int leftInnerDeadZone) {
            this.leftInner = leftInnerDeadZone;
        }

        public void setLeftOuter(int leftOutDeadZone) {
            this.leftOuter = leftOutDeadZone;
        }

        public void setLeftReverse(int leftAntiDeadZone) {
            this.leftReverse = leftAntiDeadZone;
        }

        public void setRightInner(int rightInnerDeadZone) {
            this.rightInner = rightInnerDeadZone;
        }

        public void setRightOuter(int rightOutDeadZone) {
            this.rightOuter = rightOutDeadZone;
        }

        public void setRightReverse(int rightAntiDeadZone) {
            this.rightReverse = rightAntiDeadZone;
        }

        /**
         * Both sticks get the same defaults: start value as inner, end value as outer, and offset
         * as reverse.
         */
        public void load(ControlParameters parameter) {
            leftInner = parameter.getStartValue();
            leftOuter = parameter.getEndValue();
            leftReverse = parameter.getOffset();
            rightInner = parameter.getStartValue();
            rightOuter = parameter.getEndValue();
            rightReverse = parameter.getOffset();
        }
    }
}
