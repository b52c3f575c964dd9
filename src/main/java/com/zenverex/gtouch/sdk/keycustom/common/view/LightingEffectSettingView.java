/*
 * Lets the user view and edit a connected device's lighting: left and right colors, brightness,
 * effect type and effect speed, all held in one LightingEffectInfo. searchData fetches that object
 * through X4aGcmOperation, replaces lightingInfo with it and fills the widgets through
 * updateUI(true). After that, each user edit changes lightingInfo, redraws through refreshUI and
 * sends the whole object back with saveLightingEffect. The sync switch makes either picker's color
 * apply to both sides, and its state is stored through ChargingModeManager. applyConfig resets the
 * object to defaults and pushes it with loadConfig, which only sends while the inherited loading
 * flag is set.
 */
package com.zenverex.gtouch.sdk.keycustom.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.gcm.LightingEffectInfo;
import com.zenverex.gtouch.sdk.keycustom.gcm.X4aGcmOperation;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;
import com.zenverex.gtouch.ui.view.colorpicker.ColorPickerListener;
import com.zenverex.gtouch.ui.view.colorpicker.ColorPickerView;
import com.zenverex.gtouch.ui.view.range.RangeChangeListener;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.Locale;

import com.zenverex.gtouch.sdk.util.ChargingModeManager;

public class LightingEffectSettingView extends FunctionSettingView {

    private static final String TAG = "PA3132LightingEffectSettingView";

    private TextView leftColorText, rightColorText;
    private ColorPickerView leftColorPicker, rightColorPicker;
    private ColorView leftColorView, rightColorView;
    private RangeSeekBar brightnessSeekBar, speedSeekBar;
    private RadioGroup effectGroup;
    private SwitchCompat syncSwitch;

    /**
     * Set only after a successful fetch; while it is false, loadIfNeeded fetches again, so a
     * failed query is retried on the next call.
     */
    private boolean dataLoaded;
    /**
     * Starts as a default object so edits made before any fetch have a target; searchData replaces
     * it with the device's instance, and every save sends this whole object.
     */
    private LightingEffectInfo lightingInfo = new LightingEffectInfo();

    public LightingEffectSettingView(Context context, @NonNull DeviceConnectStatusInfo deviceInfo, @NonNull DeviceStatusInfo statusInfo) {
        super(context, deviceInfo, statusInfo);
    }

    @Override
    public void loadConfig(DEResponse<Boolean, Exception> response) {

        // With no load in progress or no settings object, the caller is told success right away
        // and nothing is sent to the device.
        if (!loading || lightingInfo == null) {

            if (response != null) {

                response.onSuccessful(true);
            }

            return;
        }

        // Sends the current lightingInfo to the device. The response is called on success or failure.
        X4aGcmOperation.getX4aInstance().setLightingEffect(context, lightingInfo, new DEResponse<LightingEffectInfo, Exception>() {

            @Override
            public void onSuccessful(LightingEffectInfo effectInfo) {

                LogUtil.i(TAG, "Query X4aLightingEffectInfo success");

                if (response != null) {

                    response.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception e) {

                LogUtil.w(TAG, "Query Shock failed,exception:" + e.getMessage());

                if (response != null) {

                    response.onFailed(e);
                }
            }
        });
    }

    @Override
    public String getResetHint() {

        return context.getString(R.string.gcm_reset_lighting_hint_content);
    }

    @Override
    public int getLayoutId() {

        return R.layout.layout_x4a_lighting_effect_setting;
    }

    @Override
    public void initFunctions() {

        leftColorPicker = findView(R.id.leftColorPicker);

        leftColorPicker.setBrightnessVisibility(View.GONE);

        leftColorPicker.setColorPickerListener(new ColorPickerListener() {

            @Override
            public void onColorChanged(int color, boolean fromUser, boolean shouldChange) {

                float hsv[] = new float[3];
                Color.colorToHSV(color, hsv);

                LogUtil.i(TAG, "Left colorPickerView leftColor:" + toHexColor(color) + ",hsv:" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",fromUser:" + fromUser + ",shouldPropagate:" + shouldChange);

                // Changes not made by the user are only logged, so nothing is stored, redrawn or
                // sent for them.
                if (!fromUser) {

                    return;
                }

                boolean isSync = syncSwitch.isChecked();

                // With sync on, the other picker is moved to the same color and both sides are
                // stored, so the two sides stay equal.
                if (isSync) {

                    rightColorPicker.setInitialColor(color);
                }

                LightingEffectInfo lightingInfo = LightingEffectSettingView.this.lightingInfo;

                if (lightingInfo != null) {

                    lightingInfo.setLeftColor(color);

                    if (isSync) {

                        LightingEffectSettingView.this.lightingInfo.setRightColor(color);
                    }

                    refreshUI();

                    // refreshUI runs on every user change to update the swatches and hex text, but
                    // the device write happens only when the picker reports shouldChange, so calls
                    // with shouldChange false change the screen without a write.
                    if (shouldChange) {

                        saveLightingEffect();
                    }
                }
            }

            @Override
            public void onColorChangeAborted() {

                // Only shows a toast; lightingInfo is left as it was.
                ToastUtils.showToast(context, context.getString(R.string.gcm_lighting_color_change_abort_hint), Toast.LENGTH_SHORT);
            }
        });

        leftColorView = findView(R.id.viewLeftSelectedColor);
        leftColorText = findView(R.id.tvLeftSelectedColor);

        rightColorPicker = findView(R.id.rightColorPicker);
        rightColorPicker.setBrightnessVisibility(View.GONE);
        rightColorPicker.setColorPickerListener(new ColorPickerListener() {

            @Override
            public void onColorChanged(int color, boolean fromUser, boolean shouldChange) {

                float hsv[] = new float[3];
                Color.colorToHSV(color, hsv);

                LogUtil.i(TAG, "Right colorPickerView rightColor:" + toHexColor(color) + ",hsv:" + hsv[0] + "," + hsv[1] + "," + hsv[2] + ",fromUser:" + fromUser + ",shouldPropagate:" + shouldChange);

                // Mirrors the left picker's handler with the sides swapped.
                if (!fromUser) {

                    return;
                }

                boolean isSync = syncSwitch.isChecked();

                if (isSync) {

                    leftColorPicker.setInitialColor(color);
                }

                LightingEffectInfo lightingInfo = LightingEffectSettingView.this.lightingInfo;

                if (lightingInfo != null) {

                    lightingInfo.setRightColor(color);

                    if (isSync) {

                        LightingEffectSettingView.this.lightingInfo.setLeftColor(color);
                    }

                    refreshUI();

                    if (shouldChange) {

                        saveLightingEffect();
                    }
                }
            }

            @Override
            public void onColorChangeAborted() {

                ToastUtils.showToast(context, context.getString(R.string.gcm_lighting_color_change_abort_hint), Toast.LENGTH_SHORT);
            }
        });
        brightnessSeekBar = findView(R.id.rsbLightingBrightness);
        brightnessSeekBar.setIndicatorTextDecimalFormat("0");
        brightnessSeekBar.setOnRangeChangedListener(new RangeChangeListener() {

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                if (isFromUser) {

                    // progress is the integer brightness stored in lightingInfo, and value is the
                    // same number scaled to 0..1 for the pickers; e.g. leftValue 37.6 gives
                    // progress 38 and value 0.38, and the clamps keep value inside 0..1 even if
                    // the bar reports outside 0..100.
                    int progress = Math.round(leftValue);

                    float value = Math.round(leftValue) / 100.0f;

                    if (value < 0) value = 0f;

                    if (value > 1) value = 1;

                    leftColorPicker.setBrightnessValue(value);
                    rightColorPicker.setBrightnessValue(value);

                    LightingEffectInfo lightingInfo = LightingEffectSettingView.this.lightingInfo;

                    if (lightingInfo != null) {

                        lightingInfo.setBrightness(progress);
                        // After the new brightness is applied, each picker's current color is read
                        // back into lightingInfo, so the stored colors are whatever the pickers
                        // report after the change.
                        lightingInfo.setLeftColor(leftColorPicker.getColor());
                        lightingInfo.setRightColor(rightColorPicker.getColor());
                        refreshUI();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                // The device write is made once, when the drag ends, not on each range change.
                saveLightingEffect();
            }
        });

        rightColorView = findView(R.id.viewRightSelectedColor);
        rightColorText = findView(R.id.tvRightSelectedColor);

        // All six effect buttons share one handler, which reads the group's checked id rather than
        // the clicked view.
        View.OnClickListener onClickListener = this::onEffectClicked;

        findView(R.id.rbLightingEffectMonochrome).setOnClickListener(onClickListener);
        findView(R.id.rbLightingEffectBreathe).setOnClickListener(onClickListener);
        findView(R.id.rbLightingEffectSymphonyFlow).setOnClickListener(onClickListener);
        findView(R.id.rbLightingEffectRainbow).setOnClickListener(onClickListener);
        findView(R.id.rbLightingEffectRadar).setOnClickListener(onClickListener);
        findView(R.id.rbLightingEffectClose).setOnClickListener(onClickListener);

        effectGroup = findView(R.id.rgLightingEffect);
        speedSeekBar = findView(R.id.rsbLightingEffectSpeed);
        speedSeekBar.setIndicatorTextDecimalFormat("0");
        speedSeekBar.setOnRangeChangedListener(new RangeChangeListener() {

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                // Unlike brightness, this has no isFromUser check. Every range change updates the
                // stored speed, and the save waits for onStopTrackingTouch.
                int speed = Math.round(leftValue);

                LightingEffectInfo lightingInfo = LightingEffectSettingView.this.lightingInfo;

                if (lightingInfo != null) {

                    lightingInfo.setSpeed(speed);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                saveLightingEffect();
            }
        });

        syncSwitch = findView(R.id.scSyncLeftAndRightColors);

        // The switch starts from the stored sync state; the listener is attached after setChecked,
        // so this initial value is not written back.
        boolean isChecked = ChargingModeManager.get().isEnabled(context);
        syncSwitch.setChecked(isChecked);
        syncSwitch.setOnCheckedChangeListener(this::onSyncChanged);
    }

    @Override
    public void loadIfNeeded() {

        if (!dataLoaded) {

            searchData();
        }
    }

    private void onSyncChanged(CompoundButton checkBox, boolean checked) {

        // Only stores the state; turning sync on copies no colors by itself, that happens on the
        // next user color change.
        ChargingModeManager.get().setEnabled(context, checked);
    }

    private void onEffectClicked(View view) {

        int checkedId = effectGroup.getCheckedRadioButtonId();
        LogUtil.i(TAG, "rgLightingEffect setOnCheckedChangeListener checkedId:" + checkedId);

        if (this.lightingInfo != null) {
            // 1 monochrome, 2 breathe, 3 symphony flow, 4 rainbow, 5 radar, 255 off
            int effect = 3;

            // If the checked id matches no button, such as -1 when none is checked, effect stays
            // 3.
            if (checkedId == R.id.rbLightingEffectMonochrome) {
                effect = 1;
            } else if (checkedId == R.id.rbLightingEffectBreathe) {
                effect = 2;
            } else if (checkedId == R.id.rbLightingEffectSymphonyFlow) {
                effect = 3;
            } else if (checkedId == R.id.rbLightingEffectRainbow) {
                effect = 4;
            } else if (checkedId == R.id.rbLightingEffectRadar) {
                effect = 5;
            } else if (checkedId == R.id.rbLightingEffectClose) {
                effect = 255;
            }

            // Clicking the already active effect does nothing. Switching to symphony flow, breathe
            // or rainbow also resets speed to a preset (200, 150, 100); monochrome, radar and off
            // keep the stored speed. E.g. a click on Breathe while monochrome is active gives
            // effect 2, speed 150, one redraw and one save.
            if (this.lightingInfo.getLightingEffect() != effect) {

                if (effect == 3) {

                    this.lightingInfo.setSpeed(200);
                } else if (effect == 2) {

                    this.lightingInfo.setSpeed(150);
                } else if (effect == 4) {

                    this.lightingInfo.setSpeed(100);
                }

                this.lightingInfo.setLightingEffect(effect);
                LogUtil.i(TAG, "rgLightingEffect checked change by user,X4aLightingEffectInfo:" + this.lightingInfo);
                refreshUI();
                saveLightingEffect();
            }
        }
    }

    private void saveLightingEffect() {

        // Sends the whole lightingInfo, not only the changed field; success is only logged, and on
        // failure nothing in lightingInfo or the widgets is rolled back.
        X4aGcmOperation.getX4aInstance().setLightingEffect(context, lightingInfo, new DEResponse<LightingEffectInfo, Exception>() {

            @Override
            public void onSuccessful(LightingEffectInfo effectInfo) {

                LogUtil.i(TAG, "saveLightingEffect X4aLightingEffectInfo success");
            }

            @Override
            public void onFailed(Exception e) {

                // post moves the toast onto the UI thread, whatever thread the callback arrives
                // on.
                rootView.post(() -> showFailure());
                LogUtil.w(TAG, "saveLightingEffect failed,exception:" + e.getMessage());
            }

            private void showFailure() {

                Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void searchData() {

        LogUtil.i(TAG, "searchData");

        // Marks a load in progress; loadConfig sends settings only while this flag is set.
        loading = true;

        showLoading(context.getString(R.string.loading));

        X4aGcmOperation.getX4aInstance().getLightingEffect(context, new DEResponse<LightingEffectInfo, Exception>() {

            @Override
            public void onSuccessful(LightingEffectInfo effectInfo) {

                LogUtil.i(TAG, "Query ShockInfo success data:" + effectInfo);

                // The device's object replaces the local one, so later edits and saves work on
                // what was read.
                lightingInfo = effectInfo;
                dataLoaded = true;

                // Widget updates are posted to rootView so they run on the UI thread;
                // updateUI(true) also sets the pickers' starting colors.
                rootView.post(() -> updateAndDismiss());
            }

            @Override
            public void onFailed(Exception e) {

                // On failure dataLoaded stays false and lightingInfo keeps its previous value, so
                // the next loadIfNeeded queries again.
                rootView.post(() -> dismissOnFailure());
                LogUtil.w(TAG, "Query Shock failed,exception:" + e.getMessage());
            }

            private void updateAndDismiss() {

                updateUI(true);

                dismissLoading();
            }

            private void dismissOnFailure() {

                dismissLoading();
            }
        });
    }

    /**
     * Redraws from lightingInfo without resetting the pickers' colors, for use after user edits
     * where the pickers already show the new color.
     */
    public void refreshUI() {

        updateUI(false);
    }

    public void updateUI(boolean isInitial) {

        LogUtil.i(TAG, "updateUI mShockInfo:" + this.lightingInfo);

        if (this.lightingInfo != null) {

            int lightingEffect = this.lightingInfo.getLightingEffect();

            int leftColor = this.lightingInfo.getLeftColor();
            int rightColor = this.lightingInfo.getRightColor();

            // Picker colors are only pushed on the initial fill; on refreshes the user is the one
            // moving the pickers, so they already hold these colors.
            if (isInitial) {

                leftColorPicker.setInitialColor(leftColor);
                rightColorPicker.setInitialColor(rightColor);

                LogUtil.i(TAG, "updateUI leftColor:" + toHexColor(leftColor) + ",rightColor:" + toHexColor(rightColor));
            }

            leftColorView.setBackgroundColor(leftColor);
            rightColorView.setBackgroundColor(rightColor);

            // Colors can only be picked for monochrome, breathe and radar
            switch (lightingEffect) {

                case 1:
                case 2:
                case 5:

                    leftColorText.setText(toHexColor(leftColor));
                    rightColorText.setText(toHexColor(rightColor));

                    leftColorView.setColorStyle(0);
                    rightColorView.setColorStyle(0);

                    leftColorPicker.setSupportTouchUpdate(true);
                    leftColorPicker.setEnabled(true);

                    rightColorPicker.setSupportTouchUpdate(true);
                    rightColorPicker.setEnabled(true);
                    break;

                // For symphony flow, rainbow and off the hex text reads as no color, swatches use
                // style 2 and both pickers ignore touch, so no color edit can start; any other
                // code leaves these widgets as they were.
                case 255:
                case 3:
                case 4:

                    leftColorText.setText(R.string.color_none);
                    rightColorText.setText(R.string.color_none);

                    leftColorView.setColorStyle(2);
                    rightColorView.setColorStyle(2);

                    leftColorPicker.setSupportTouchUpdate(false);
                    leftColorPicker.setEnabled(false);

                    rightColorPicker.setSupportTouchUpdate(false);
                    rightColorPicker.setEnabled(false);
                    break;
                default:
                    break;
            }

            int brightness = this.lightingInfo.getBrightness();

            // When lighting is off the bar shows 0 and is disabled, but the stored brightness is
            // kept, so choosing an effect again shows it once more.
            if (lightingEffect == 255) {

                brightnessSeekBar.setEnabled(false);
                brightnessSeekBar.setProgress(0);
            } else {

                brightnessSeekBar.setEnabled(true);
                brightnessSeekBar.setProgress(brightness);
            }

            int speed = this.lightingInfo.getSpeed();

            // Monochrome, radar and off have no speed
            if (lightingEffect == 1
                    || lightingEffect == 5
                    || lightingEffect == 255) {

                speedSeekBar.setProgress(0);
                speedSeekBar.setEnabled(false);
            } else {

                speedSeekBar.setProgress(speed);
                speedSeekBar.setEnabled(true);
            }

            // Keeps the radio group in step with the stored effect; an unknown code leaves the
            // current selection.
            if (lightingEffect == 255) {

                effectGroup.check(R.id.rbLightingEffectClose);
            } else if (lightingEffect == 1) {

                effectGroup.check(R.id.rbLightingEffectMonochrome);
            } else if (lightingEffect == 2) {

                effectGroup.check(R.id.rbLightingEffectBreathe);
            } else if (lightingEffect == 3) {

                effectGroup.check(R.id.rbLightingEffectSymphonyFlow);
            } else if (lightingEffect == 4) {

                effectGroup.check(R.id.rbLightingEffectRainbow);
            } else if (lightingEffect == 5) {

                effectGroup.check(R.id.rbLightingEffectRadar);
            }
        }
    }

    private String toHexColor(int color) {

        // Alpha is dropped: e.g. 0xFF3366CC becomes #3366CC.
        return String.format(Locale.getDefault(), "#%02X%02X%02X", Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void applyConfig(DEResponse<Boolean, Exception> response) {

        // Setting loading first makes the loadConfig call below actually send the reset settings.
        loading = true;

        if (lightingInfo != null) {

            lightingInfo.resetToDefault();
        }

        // setChecked fires onSyncChanged only if the switch was on, so the stored sync state is
        // also cleared directly.
        syncSwitch.setChecked(false);
        ChargingModeManager.get().setEnabled(context, false);

        refreshUI();

        // loadConfig pushes the defaults to the device and passes its result on to response.
        loadConfig(response);
    }
}
