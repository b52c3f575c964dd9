/*
 * Lets the user set a minimum and maximum for each of the two analog triggers with two range
 * sliders, and shows live trigger travel in progress bars and number labels. The four values live
 * in one shared DeadZoneHolder. Slider callbacks update it, and releasing a slider sends it to the
 * device through syncDeadZone. read() fills it from the device's reply and pushes it to the
 * sliders, and loadState() resets it from ControlParameters. buildDeadZoneConfig turns the holder
 * into the typed entries used by every device call. initView must run before loadState, read's
 * posted update or any input event, because those touch the views it looks up.
 */
package com.zenverex.gtouch.sdk.keycustom.common.function;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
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
import com.zenverex.gtouch.ui.view.range.RangeChangeListener;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TriggerDeadZoneSettingView extends KeyFunctionBase {
    private static final String TAG = "TriggerDeadZoneSettingView";
    private RangeSeekBar leftRangeSeekBar;
    private RangeSeekBar rightRangeSeekBar;
    private ProgressBar leftProgressBar;
    private ProgressBar rightProgressBar;
    private TextView leftValueText;
    private TextView rightValueText;
    /**
     * The only copy of the four values. Slider listeners, read() and loadState() write it, and
     * buildDeadZoneConfig and the slider refreshes read it.
     */
    private final DeadZoneHolder deadZone = new DeadZoneHolder();

    public TriggerDeadZoneSettingView(@NonNull View parentView, @NonNull Context context, @NonNull DeviceConnectStatusInfo deviceConnectStatusInfo, @NonNull DeviceStatusInfo deviceStatusInfo) {
        super(parentView, context, deviceConnectStatusInfo, deviceStatusInfo);
    }

    @Override
    public void read(final DEResponse<Boolean, Exception> callback) {
        // The request carries the current holder values. On success, each returned entry
        // overwrites the matching holder field. Types other than 5 to 8 are ignored, and a type
        // missing from the reply keeps its previous value.
        getGcmHandler().setDeadZone(context, buildDeadZoneConfig(), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onSuccessful(DeadZoneInfo deadZoneInfo) {
                LogUtil.i(TAG, "Query DeadZone success,DeadZone:" + deadZoneInfo);
                for (DeadZoneInfo.DeadZoneDataBean dataBean : deadZoneInfo.getDataBeanList()) {
                    int type = dataBean.getType();
                    int value = dataBean.getValue();
                    // 5/7: left trigger min/max, 6/8: right trigger min/max
                    switch (type) {
                        case 5:
                            deadZone.setLeftMin(value);
                            break;
                        case 7:
                            deadZone.setLeftMax(value);
                            break;
                        case 6:
                            deadZone.setRightMin(value);
                            break;
                        case 8:
                            deadZone.setRightMax(value);
                            break;
                    }
                }
                // The slider update is posted so it runs on the view's thread. The runnable reads
                // the holder when it runs, not when it was posted.
                view.post(() -> {
                    leftRangeSeekBar.setProgress(deadZone.getLeftMin(), deadZone.getLeftMax());
                    rightRangeSeekBar.setProgress(deadZone.getRightMin(), deadZone.getRightMax());
                });

                // The caller is told of success without waiting for the posted slider update, and
                // a null callback is allowed.
                if (callback != null) {
                    callback.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception e) {
                LogUtil.w(TAG, "Query DeadZone failed,exception:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    @Override
    public void save(final DEResponse<Boolean, Exception> callback) {
        // Pushes the holder's current values and reports true on success. The reply's contents are
        // only logged.
        getGcmHandler().syncDeadZone(context, buildDeadZoneConfig(), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onSuccessful(DeadZoneInfo deadZoneInfo) {
                LogUtil.i(TAG, "Set DeadZone success,DeadZone:" + deadZoneInfo.getDataBeanList());
                if (callback != null) {
                    callback.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception e) {
                LogUtil.w(TAG, "Set DeadZone failed,exception:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * Nothing is sent here; device writes happen in save() and on slider release.
     */
    @Override
    public void write(final DEResponse<Boolean, Exception> callback) {

    }

    @Override
    public void initView() {
        // Both sliders share the same bounds: padding is the lower end and range is the upper end.
        ControlParameters parameters = getParameter();
        leftRangeSeekBar = (RangeSeekBar) findView(R.id.rsbEffectiveRangeOfLeftTrigger);
        // The "0" pattern shows indicator values as whole numbers.
        leftRangeSeekBar.setIndicatorTextDecimalFormat("0");
        leftRangeSeekBar.setRange(parameters.getPadding(), parameters.getRange());
        // Values are rounded into the holder on every change, whatever isFromUser says, but are
        // sent only once the drag ends. A long drag therefore causes one device write. Math.round
        // turns 12.5 into 13 and 12.4 into 12.
        leftRangeSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                deadZone.setLeftMin(Math.round(leftValue));
                deadZone.setLeftMax(Math.round(rightValue));
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                sendDeadZone();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        rightRangeSeekBar = (RangeSeekBar) findView(R.id.rsbEffectiveRangeOfRightTrigger);
        rightRangeSeekBar.setIndicatorTextDecimalFormat("0");
        rightRangeSeekBar.setRange(parameters.getPadding(), parameters.getRange());
        rightRangeSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                deadZone.setRightMin(Math.round(leftValue));
                deadZone.setRightMax(Math.round(rightValue));
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                sendDeadZone();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        // These bars and labels are shared by both input paths, onTouchEvent and
        // updateAxisProgress.
        leftProgressBar = (ProgressBar) findView(R.id.progressBarL2thumb);
        rightProgressBar = (ProgressBar) findView(R.id.progressBarR2thumb);
        leftValueText = (TextView) findView(R.id.tvL2thumb);
        rightValueText = (TextView) findView(R.id.tvR2thumb);
    }

    @Override
    public void loadState() {
        // Both triggers get the same defaults, replacing anything read() stored. Requires initView
        // to have run.
        deadZone.loadFromParameters(getParameter());
        applyDeadZoneToViews();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isSupported() {
        // With no config the feature counts as unsupported. Otherwise support depends on the
        // config accepting command 7 with sub-value 7.
        GcmConfig config = getConfig();
        if (config != null) {
            return config.isSupportedCommand(7, 7);
        }
        return false;
    }

    @Override
    public void onDetach() {
    }

    private void applyDeadZoneToViews() {
        leftRangeSeekBar.setProgress(deadZone.getLeftMin(), deadZone.getLeftMax());
        rightRangeSeekBar.setProgress(deadZone.getRightMin(), deadZone.getRightMax());
    }

    /**
     * Fire-and-forget write used on slider release. Success is only logged, and failure shows a
     * toast posted to the view's thread.
     */
    private void sendDeadZone() {
        getGcmHandler().syncDeadZone(context, buildDeadZoneConfig(), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onSuccessful(DeadZoneInfo deadZoneInfo) {
                LogUtil.i(TAG, "Set DeadZone success,DeadZone:" + deadZoneInfo.getDataBeanList());
            }

            @Override
            public void onFailed(Exception e) {
                LogUtil.w(TAG, "Set DeadZone failed,exception:" + e.getMessage());
                view.post(() -> {
                    Toast.makeText(context,R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hover and scroll events return false so they are not consumed. Every other action is
        // read for trigger axes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_HOVER_EXIT:
            case MotionEvent.ACTION_HOVER_MOVE:
            case MotionEvent.ACTION_SCROLL:
                return false;
            default:
                break;
        }
        // Axes are tried in order, and a reading of exactly 0 moves on to the next. The left side
        // uses BRAKE then LTRIGGER; the right side uses GAS, then THROTTLE, then RTRIGGER. A fully
        // released trigger ends as 0 after all fallbacks.
        float leftTrigger = event.getAxisValue(MotionEvent.AXIS_BRAKE);
        if (leftTrigger == 0.0f) {
            leftTrigger = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
        }
        float rightTrigger = event.getAxisValue(MotionEvent.AXIS_GAS);
        if (rightTrigger == 0.0f) {
            rightTrigger = event.getAxisValue(MotionEvent.AXIS_THROTTLE);
        }
        if (rightTrigger == 0.0f) {
            rightTrigger = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
        }
        // Trigger axes are scaled to a 0 to 100 bar value and a 0 to 255 label. An axis of 0.5
        // gives bar 50 and label 127, because the cast truncates 127.5.
        leftProgressBar.setProgress((int) (leftTrigger * 100.0f));
        rightProgressBar.setProgress((int) (100.0f * rightTrigger));
        leftValueText.setText(String.valueOf((int) (leftTrigger * 255.0f)));
        rightValueText.setText(String.valueOf((int) (rightTrigger * 255.0f)));
        // The event is always consumed once it gets past the hover and scroll check.
        return true;
    }

    /**
     * Builds a new list on each call, ordered left min, left max, right min, right max. It uses
     * the same type codes that read() decodes.
     */
    public DeadZoneInfo buildDeadZoneConfig() {
        DeadZoneInfo deadZoneInfo = new DeadZoneInfo();
        List<DeadZoneInfo.DeadZoneDataBean> deadZoneDataBeanList = new ArrayList<>();
        deadZoneDataBeanList.add(new DeadZoneInfo.DeadZoneDataBean(5, deadZone.getLeftMin()));
        deadZoneDataBeanList.add(new DeadZoneInfo.DeadZoneDataBean(7, deadZone.getLeftMax()));
        deadZoneDataBeanList.add(new DeadZoneInfo.DeadZoneDataBean(6, deadZone.getRightMin()));
        deadZoneDataBeanList.add(new DeadZoneInfo.DeadZoneDataBean(8, deadZone.getRightMax()));
        deadZoneInfo.setDataBeanList(deadZoneDataBeanList);
        return deadZoneInfo;
    }

    /**
     * Plain mutable holder. Nothing checks that a minimum stays below its maximum.
     */
    public static class DeadZoneHolder {
        private int leftMin;
        private int leftMax;
        private int rightMin;
        private int rightMax;

        public int getLeftMax() {
            return leftMax;
        }

        public int getLeftMin() {
            return leftMin;
        }

        public int getRightMax() {
            return rightMax;
        }

        public int getRightMin() {
            return rightMin;
        }

        public void setLeftMax(int leftMax) {
            this.leftMax = leftMax;
        }

        public void setLeftMin(int leftMin) {
            this.leftMin = leftMin;
        }

        public void setRightMax(int rightMax) {
            this.rightMax = rightMax;
        }

        public void setRightMin(int rightMin) {
            this.rightMin = rightMin;
        }

        /**
         * Both triggers get step as their minimum and limit as their maximum.
         */
        public void loadFromParameters(ControlParameters parameters) {
            leftMin = parameters.getStep();
            leftMax = parameters.getLimit();
            rightMin = parameters.getStep();
            rightMax = parameters.getLimit();
        }
    }

    @Override
    public void onAxisEvent(int deviceId, AxisEvent event) {
        // Logs the event, then posts the view update so the bars and labels change on the view's
        // thread.
        LogUtil.i(TAG, "onGamesirKeyDown event:" + event);
        view.post(() -> updateAxisProgress(event));
    }

    /**
     * AxisEvent L2 and R2 values are treated as 0 to 255. A value of 128 gives 128/255*100 =
     * 50.19, truncated to 50 on the bar, while the label shows the raw 128.
     */
    private void updateAxisProgress(AxisEvent axisEvent) {
        leftProgressBar.setProgress((int) (axisEvent.getAbsoluteL2() / 255D * 100D));
        rightProgressBar.setProgress((int) (axisEvent.getAbsoluteR2() / 255D * 100D));
        leftValueText.setText(String.valueOf(axisEvent.getAbsoluteL2()));
        rightValueText.setText(String.valueOf(axisEvent.getAbsoluteR2()));
    }
}
