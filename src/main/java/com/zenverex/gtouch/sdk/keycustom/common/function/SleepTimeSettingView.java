/*
 * Lets the user pick the device's sleep time from radio buttons built from the levels in
 * getParameter(). Each level value is both the button's id and its tag: a time read from the
 * device finds its button by id, and a click reads its time from the tag. read gets the current
 * time through the handler's getBatteryLevel call and applies it through setSleepTime, which posts
 * the selection to the view. A click stores the new time, updates the message and saves it at once
 * through setProfileIndex, and SetupFailedCallback shows a toast if that fails.
 */
package com.zenverex.gtouch.sdk.keycustom.common.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfig;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

public class SleepTimeSettingView extends KeyFunctionBase {

    private static final String TAG = "SleepTimeSettingView";

    private RadioGroup optionGroup;
    private TextView messageView;
    /**
     * Holds 10 until loadState, read or a click sets it; save always sends this field.
     */
    private int sleepTime = 10;

    public SleepTimeSettingView(@NonNull View view, @NonNull Context context,
                                @NonNull DeviceConnectStatusInfo connectStatusInfo,
                                @NonNull DeviceStatusInfo deviceStatusInfo) {
        super(view, context, connectStatusInfo, deviceStatusInfo);
    }

    @Override
    public void write(DEResponse<Boolean, Exception> callback) {

    }

    @Override
    public void save(DEResponse<Boolean, Exception> callback) {
        // sleepTime is sent as the argument of setProfileIndex. The Integer reply is discarded,
        // and only success or failure is passed to the caller.
        getGcmHandler().setProfileIndex(context, sleepTime, new DEResponse<Integer, Exception>() {
            @Override
            public void onSuccessful(Integer data) {
                if (callback != null) {
                    callback.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void initView() {
        LogUtil.i(TAG, "initView supportSetting:" + isSupported());
        findView(R.id.cl_sleep_time_setting_title)
                .setVisibility(isSupported() ? View.VISIBLE : View.GONE);
        messageView = findView(R.id.tv_sleep_time_setting_message);
        // Shows "--" until a time that matches an option is selected.
        messageView.setText(context.getString(R.string.sleep_time_setting_message, "--"));
        optionGroup = findView(R.id.rgSleepTime);
        buildOptions();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void loadState() {
        // The starting time comes from the parameter's count.
        setSleepTime(getParameter().getCount());
    }

    @Override
    public boolean isSupported() {
        GcmConfig config = getConfig();
        return config != null
                && config.isSupportedCommand(38, 1);
    }

    private void setSleepTime(int time) {
        sleepTime = time;
        view.post(() -> selectOption(time));
    }

    private int[] readOptions() {
        return getParameter().getLevels();
    }

    private void buildOptions() {
        int[] options = readOptions();
        // If there are no levels, no buttons are built, so every later selectOption shows "--".
        if (options != null) {
            for (int option : options) {
                RadioButton button = (RadioButton) LayoutInflater.from(context)
                        .inflate(R.layout.item_gcm_setting_radio_button, optionGroup, false);
                button.setText(context.getString(R.string.sleep_time_xx_minute, option));
                // 选项的值同时用作按钮 id，便于按时间查找
                button.setId(option);
                button.setOnClickListener(this::onOptionClick);
                // Converts 24 dp to pixels for the device's screen density.
                button.setHeight(ZenveRexUtils.dip2px(context, 24.0F));
                button.setTag(option);
                optionGroup.addView(button);
            }
        }
    }

    private void selectOption(int time) {
        View button = optionGroup.findViewById(time);
        // A time with no matching button shows "--" and leaves the checked button unchanged. For
        // example, 7 when the levels are 5, 10 and 30.
        if (button instanceof RadioButton) {
            ((RadioButton) button).setChecked(true);
            messageView.setText(context.getString(R.string.sleep_time_setting_message,
                    String.valueOf(sleepTime)));
        } else {
            messageView.setText(context.getString(R.string.sleep_time_setting_message, "--"));
        }
    }

    @Override
    public void read(DEResponse<Boolean, Exception> callback) {
        LogUtil.i(TAG, "queryData");
        getGcmHandler().getBatteryLevel(context, new DEResponse<Integer, Exception>() {
            @Override
            public void onSuccessful(Integer data) {
                // sleepTime is assigned on this callback's thread, while setSleepTime posts the
                // widget changes to the view.
                applySleepTime(SleepTimeSettingView.this, data);
                if (callback != null) {
                    callback.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }

    private void onOptionClick(View v) {
        // The tag holds the Integer set in buildOptions.
        sleepTime = (int) v.getTag();
        messageView.setText(
                context.getString(R.string.sleep_time_setting_message,
                        String.valueOf(sleepTime)));
        // Saves right away; the callback ignores success and shows a toast only on failure.
        save(new SetupFailedCallback(this));
    }

    static void applySleepTime(SleepTimeSettingView sleepTimeSettingView, int time) {
        sleepTimeSettingView.setSleepTime(time);
    }
}
