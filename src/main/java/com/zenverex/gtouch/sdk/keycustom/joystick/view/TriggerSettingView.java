/*
 * A settings panel for the two analog triggers, where each trigger has a range slider for its
 * effective low and high values and a quick-trigger switch, plus live bars that show how far each
 * trigger is pressed. loadData queries the device once through UsbGcmOperation, fills the shared
 * TriggerConfig, and then updates the controls on the UI thread. A finished slider drag or a user
 * flip of a switch writes to the device at once. applyToDevice and restoreDefaults write the
 * dead-zone list first and write the switch states only after that succeeds. Trigger readings
 * arrive as MotionEvents in handleTouch or as AxisEvents in onAxisEvent, and each is drawn as a
 * 0–100 bar and a 0–255 number, so initViews must run before any of these.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.BaseKeyCustomView;
import com.zenverex.gtouch.sdk.keycustom.BooleanPair;
import com.zenverex.gtouch.sdk.keycustom.gcm.DeadZoneInfo;
import com.zenverex.gtouch.sdk.keycustom.gcm.DeadZoneInfo.DeadZoneDataBean;
import com.zenverex.gtouch.sdk.keycustom.gcm.UsbGcmOperation;
import com.zenverex.gtouch.ui.view.CustomSwitchCompat;
import com.zenverex.gtouch.ui.view.range.RangeChangeListener;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.ArrayList;
import java.util.List;

public class TriggerSettingView extends BaseKeyCustomView {
    private static final String TAG = "c";

    /**
     * Single store shared by the slider listeners, the switch listeners and the device callbacks;
     * buildDeadZone reads the ranges from here, so whatever is in it at call time is what gets
     * sent.
     */
    private final TriggerConfig config = new TriggerConfig();
    private RangeSeekBar leftTriggerBar;
    private RangeSeekBar rightTriggerBar;
    private CustomSwitchCompat leftQuickSwitch;
    private CustomSwitchCompat rightQuickSwitch;
    /**
     * Set only when the quick-trigger query succeeds, so loadData repeats both queries if a
     * previous load failed or has not finished yet.
     */
    private boolean loaded;
    private ProgressBar leftProgress;
    private ProgressBar rightProgress;
    private TextView leftValueText;
    private TextView rightValueText;

    public TriggerSettingView(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gcm_reset_trigger_hint_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_g8_trigger_setting;
    }

    @Override
    public void onAttached() {

    }

    /**
     * Pushes the config into all four controls; restoreDefaults calls it right after reset so the
     * screen matches the values it is about to write.
     */
    private void applyConfigToViews() {
        leftTriggerBar.setProgress(config.getLeftLow(), config.getLeftHigh());
        rightTriggerBar.setProgress(config.getRightLow(), config.getRightHigh());
        leftQuickSwitch.setCheckedByCode(config.getLeftQuick());
        rightQuickSwitch.setCheckedByCode(config.getRightQuick());
    }

    @Override
    public void onMouseData(int gamepadIndex, int dx, int dy, int btn) {

    }

    @Override
    public void onMouseModeChange(int mode) {

    }

    @Override
    public void initViews() {
        leftTriggerBar = (RangeSeekBar) findView(R.id.rsbEffectiveRangeOfLeftTrigger);
        // The "0" pattern shows the thumb indicators as whole numbers, matching the rounded
        // integers stored in config.
        leftTriggerBar.setIndicatorTextDecimalFormat("0");

        leftTriggerBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The bar reports floats and Math.round keeps the config integral, for example 4.6
                // becomes 5 and 4.4 becomes 4; only config changes here, and the device write
                // waits for onStopTrackingTouch.
                config.setLeftLow(Math.round(leftValue));
                config.setLeftHigh(Math.round(rightValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isMin) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isMin) {
                // Writing when the finger lifts sends one dead-zone write per drag instead of one
                // per intermediate value.
                saveDeadZone();
            }
        });
        rightTriggerBar = (RangeSeekBar) findView(R.id.rsbEffectiveRangeOfRightTrigger);
        rightTriggerBar.setIndicatorTextDecimalFormat("0");
        rightTriggerBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Same rounding as the left bar, stored into the right-hand config fields.
                config.setRightLow(Math.round(leftValue));
                config.setRightHigh(Math.round(rightValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isMin) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isMin) {
                saveDeadZone();
            }
        });
        leftQuickSwitch = (CustomSwitchCompat) findView(R.id.scLeftQuickTrigger);
        leftQuickSwitch.setOnCheckedChangeListener(this::onLeftQuickChanged);
        rightQuickSwitch = (CustomSwitchCompat) findView(R.id.scRightQuickTrigger);
        rightQuickSwitch.setOnCheckedChangeListener(this::onRightQuickChanged);
        // The help icon opens a bubble anchored beside it through showHelpPopup.
        findView(R.id.iv_help).setOnClickListener(this::showHelpPopup);

        leftProgress = (ProgressBar) findView(R.id.progressBarL2thumb);
        rightProgress = (ProgressBar) findView(R.id.progressBarR2thumb);
        leftValueText = (TextView) findView(R.id.tvL2thumb);
        rightValueText = (TextView) findView(R.id.tvR2thumb);

    }

    @Override
    public void loadData() {
        // After a successful load, later calls do nothing, so the controls keep the user's edits
        // instead of being overwritten by a fresh query.
        if (!loaded) {
            loadSettings();
        }
    }

    @Override
    public void restoreDefaults(DEResponse<Boolean, Exception> callback) {
        // Forces applyToDevice to write. Config falls back to the defaults 5..95 with quick trigger off.
        // The views are updated through setCheckedByCode, so the switches do not issue their own
        // write before applyToDevice does.
        dirty = true;
        config.reset();
        applyConfigToViews();
        applyToDevice(callback);
    }

    @Override
    public void applyToDevice(DEResponse<Boolean, Exception> callback) {
        if (!dirty) {
            if (callback != null) {
                callback.onSuccessful(true);
            }
            return;
        }

        // The caller's callback reports success only from the toggle write, which starts only after
        // the dead-zone write succeeds, so one call yields either onFailed or onSuccessful.
        boolean leftQuick = leftQuickSwitch.isChecked();
        boolean rightQuick = rightQuickSwitch.isChecked();
        UsbGcmOperation.getInstance().syncDeadZone(context, buildDeadZone(), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onSuccessful(DeadZoneInfo deadZoneInfo) {
                LogUtil.i(TAG, "Set DeadZone success,DeadZone:" + deadZoneInfo.getDataBeanList());
                // Called with 1 here and in saveQuickTrigger, where the switch states are written,
                // while loadSettings passes 0 and reads the states from the reply.
                UsbGcmOperation.getInstance().setToggleState(context, (byte) 1, leftQuick, rightQuick,
                        new DEResponse<BooleanPair, Exception>() {
                            @Override
                            public void onFailed(Exception e) {
                                LogUtil.d(TAG, "onError:" + e.getMessage());
                                if (callback != null) {
                                    // Only the message is carried over, so the caller gets a new
                                    // Exception without the original type or stack trace.
                                    callback.onFailed(new Exception(e.getMessage()));
                                }
                            }

                            @Override
                            public void onSuccessful(BooleanPair booleanPair) {
                                if (callback != null) {
                                    callback.onSuccessful(true);
                                }
                            }
                        });
            }

            @Override
            public void onFailed(Exception ex) {
                LogUtil.w(TAG, "Set DeadZone failed,exception:" + ex.getMessage());
                if (callback != null) {
                    callback.onFailed(new Exception(ex.getMessage()));
                }
            }
        });

    }

    private void showHelpPopup(View view) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_x2proxbox_bubble, null);
        PopupWindow popup = new PopupWindow(context);
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the bubble close it.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        popup.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(popupView);

        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        int bottomMargin = ZenveRexUtils.dip2px(context, 8.0F);
        // showAsDropDown puts the popup's top-left at the anchor's bottom-left; shifting x by the
        // anchor width moves it to the anchor's right edge, and shifting y by minus (height + 8dp)
        // lifts its top to 8dp above the anchor's top, e.g. a 48px anchor at density 2 gives a y
        // offset of -64.
        popup.showAsDropDown(view, view.getWidth(), -view.getHeight() - bottomMargin);
    }

    /**
     * 立即执行保存DeadZone
     */
    private void saveDeadZone() {
        // The result is only logged or toasted; on failure the sliders keep the user's values and
        // config is not rolled back.
        UsbGcmOperation.getInstance().syncDeadZone(context, buildDeadZone(), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onSuccessful(DeadZoneInfo deadZoneInfo) {
                LogUtil.i(TAG, "Set DeadZone success,DeadZone:" + deadZoneInfo.getDataBeanList());
            }

            @Override
            public void onFailed(Exception ex) {
                LogUtil.w(TAG, "Set DeadZone failed,exception:" + ex.getMessage());
                // 在主线程使用Handler安全地显示Toast
                rootView.post(() -> showSetupFailed());
            }

            private void showSetupFailed() {
                Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 保存量子触发配置
     */
    private void saveQuickTrigger() {
        // Sends both switches' current states in one call, even when only one of them changed.
        UsbGcmOperation.getInstance().setToggleState(context, (byte) 1, leftQuickSwitch.isChecked(), rightQuickSwitch.isChecked(),
                new DEResponse<BooleanPair, Exception>() {
                    @Override
                    public void onSuccessful(BooleanPair booleanPair) {
                    }

                    @Override
                    public void onFailed(Exception ex) {
                        LogUtil.w(TAG, "Set UpQuickTrigger failed,exception:" + ex.getMessage());
                        // 在主线程使用Handler安全地显示Toast
                        rootView.post(() -> showSetupFailed());
                    }

                    private void showSetupFailed() {
                        Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Query status
     */
    private void loadSettings() {
        LogUtil.i(TAG, "searchData");
        // Marked dirty before the query returns, so a later applyToDevice always writes to the device even
        // if nothing was changed.
        dirty = true;
        showLoading(context.getString(R.string.loading));
        // The request is built from the current config, but the sliders are filled from the list
        // in the reply.
        UsbGcmOperation.getInstance().setDeadZone(context, buildDeadZone(), new DEResponse<DeadZoneInfo, Exception>() {
            @Override
            public void onSuccessful(DeadZoneInfo deadZoneInfo) {
                LogUtil.i(TAG, "Query DeadZone success,DeadZone:" + deadZoneInfo);
                List<DeadZoneDataBean> dataBeanList = deadZoneInfo.getDataBeanList();
                // Types other than 5–8 are skipped, and a type missing from the reply leaves that
                // config field as it was.
                for (DeadZoneDataBean bean : dataBeanList) {
                    int type = bean.getType();
                    int value = bean.getValue();
                    // 5/7: L2 min/max, 6/8: R2 min/max
                    switch (type) {
                        case 5:
                            config.setLeftLow(value);
                            break;

                        case 6:
                            config.setRightLow(value);
                            break;
                        case 7:
                            config.setLeftHigh(value);
                            break;
                        case 8:
                            config.setRightHigh(value);
                            break;
                    }
                }
                // Slider updates are posted to the UI thread; this path does not dismiss the
                // loading indicator, which is left to the quick-trigger reply or to a failure.
                rootView.post(() -> applyDeadZone());
            }

            @Override
            public void onFailed(Exception ex) {
                LogUtil.w(TAG, "Query DeadZone failed,exception:" + ex.getMessage());
                rootView.post(() -> showQueryFailed());
            }

            private void applyDeadZone() {
                leftTriggerBar.setProgress(config.getLeftLow(), config.getLeftHigh());
                rightTriggerBar.setProgress(config.getRightLow(), config.getRightHigh());
            }

            private void showQueryFailed() {
                dismissLoading();
                Toast.makeText(context, R.string.gcm_query_failed, Toast.LENGTH_SHORT).show();
            }
        });


        // Issued without waiting for the dead-zone query, so the two replies can arrive in either
        // order; each failure path dismisses the loading indicator on its own.
        UsbGcmOperation.getInstance().setToggleState(context, (byte) 0, true, true, new DEResponse<BooleanPair, Exception>() {
            @Override
            public void onSuccessful(BooleanPair booleanPair) {
                // Config is updated on the callback's thread before the switches are changed on
                // the UI thread.
                config.setLeftQuick(booleanPair.isFirst());
                config.setRightQuick(booleanPair.isSecond());
                rootView.post(() -> applyQuickTrigger(booleanPair));
                loaded = true;
            }

            @Override
            public void onFailed(Exception ex) {
                LogUtil.w(TAG, "Query UpQuickTrigger failed,exception:" + ex.getMessage());
                rootView.post(() -> showQueryFailed());
            }

            private void applyQuickTrigger(BooleanPair booleanPair) {
                dismissLoading();
                // setCheckedByCode makes the change listener skip its write, so the states just
                // read are not sent straight back to the device.
                leftQuickSwitch.setCheckedByCode(booleanPair.isFirst());
                rightQuickSwitch.setCheckedByCode(booleanPair.isSecond());
            }

            private void showQueryFailed() {
                dismissLoading();
                Toast.makeText(context, R.string.gcm_query_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Left low/high go out as types 5/7 and right low/high as 6/8; after reset the list is (5,5),
     * (7,95), (6,5), (8,95).
     */
    public DeadZoneInfo buildDeadZone() {
        DeadZoneInfo dead = new DeadZoneInfo();
        List<DeadZoneDataBean> list = new ArrayList<>();
        list.add(new DeadZoneInfo.DeadZoneDataBean(5, config.getLeftLow()));
        list.add(new DeadZoneInfo.DeadZoneDataBean(7, config.getLeftHigh()));
        list.add(new DeadZoneInfo.DeadZoneDataBean(6, config.getRightLow()));
        list.add(new DeadZoneInfo.DeadZoneDataBean(8, config.getRightHigh()));
        dead.setDataBeanList(list);
        return dead;
    }

    private void onLeftQuickChanged(CompoundButton compoundButton, boolean isChecked) {
        // Config always follows the switch, whether the change came from the user or from code.
        config.setLeftQuick(leftQuickSwitch.isChecked());
        // Only user flips write to the device, while changes made through setCheckedByCode update
        // config alone.
        if (!leftQuickSwitch.isCheckedByCode()) {
            saveQuickTrigger();
        }
    }

    private void onRightQuickChanged(CompoundButton compoundButton, boolean isChecked) {
        config.setRightQuick(rightQuickSwitch.isChecked());
        if (!rightQuickSwitch.isCheckedByCode()) {
            saveQuickTrigger();
        }
    }

    /**
     * Plain holder whose setters store values as given, with no range check and no check that low
     * stays at or below high; fields stay 0 or false until a query, a slider or reset sets them.
     */
    public static class TriggerConfig {
        private int leftLow;
        private int leftHigh;
        private int rightLow;
        private int rightHigh;
        private boolean leftQuick;
        private boolean rightQuick;

        public int getLeftHigh() {
            return leftHigh;
        }

        public int getLeftLow() {
            return leftLow;
        }

        public int getRightHigh() {
            return rightHigh;
        }

        public int getRightLow() {
            return rightLow;
        }

        public boolean getLeftQuick() {
            return leftQuick;
        }

        public boolean getRightQuick() {
            return rightQuick;
        }

        /**
         * Defaults used by restoreDefaults: both ranges 5..95, quick trigger off.
         */
        public void reset() {
            leftLow = 5;
            leftHigh = 95;
            rightLow = 5;
            rightHigh = 95;
            leftQuick = false;
            rightQuick = false;
        }

        public void setLeftHigh(int max) {
            this.leftHigh = max;
        }

        public void setLeftLow(int min) {
            this.leftLow = min;
        }

        public void setRightHigh(int max) {
            this.rightHigh = max;
        }

        public void setRightLow(int min) {
            this.rightLow = min;
        }

        public void setLeftQuick(boolean quick) {
            this.leftQuick = quick;
        }

        public void setRightQuick(boolean quick) {
            this.rightQuick = quick;
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // Hover and scroll events are left unconsumed by returning false, so other handlers can
        // still receive them.
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER ||
                event.getAction() == MotionEvent.ACTION_HOVER_MOVE ||
                event.getAction() == MotionEvent.ACTION_HOVER_EXIT ||
                event.getAction() == MotionEvent.ACTION_SCROLL) {
            return false;
        }
        // L2: BRAKE / LTRIGGER, R2: GAS / THROTTLE / RTRIGGER
        float onlyGsmL2ByScaleValue = event.getAxisValue(MotionEvent.AXIS_BRAKE);
        // An axis reading exactly 0 counts as absent, so L2 falls back from BRAKE to LTRIGGER and
        // R2 tries GAS, THROTTLE, then RTRIGGER, with the first non-zero value winning; if all are
        // zero the display shows 0.
        if (onlyGsmL2ByScaleValue == 0) {
            onlyGsmL2ByScaleValue = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
        }
        float onlyGsmR2ByScaleValue = event.getAxisValue(MotionEvent.AXIS_GAS);
        if (onlyGsmR2ByScaleValue == 0) {
            onlyGsmR2ByScaleValue = event.getAxisValue(MotionEvent.AXIS_THROTTLE);
        }
        if (onlyGsmR2ByScaleValue == 0) {
            onlyGsmR2ByScaleValue = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
        }
        // The axis value is scaled and truncated by the cast, e.g. 0.5 gives a bar of 50 and text
        // (int) 127.5 = 127, while 1.0 gives 100 and 255.
        leftProgress.setProgress((int) (onlyGsmL2ByScaleValue * 100));
        rightProgress.setProgress((int) (onlyGsmR2ByScaleValue * 100));
        leftValueText.setText(String.valueOf((int) (onlyGsmL2ByScaleValue * 255)));
        rightValueText.setText(String.valueOf((int) (onlyGsmR2ByScaleValue * 255)));
        return true;
    }

    @Override
    public void onAxisEvent(int keyCode, AxisEvent re) {
        LogUtil.i(TAG, "onGamesirKeyDown event:" + re);
        // Posted because the progress bars and text views must be changed on the UI thread, and
        // this callback may arrive on another one.
        rootView.post(() -> updateAxisProgress(re));
    }

    private void updateAxisProgress(AxisEvent re) {
        // Raw 0–255 values become a percentage in double and are then truncated, e.g. 128 gives
        // 50.19 and shows 50, and 255 gives 100; the text shows the raw value.
        leftProgress.setProgress((int) ((re.getAbsoluteL2() / 255.0d) * 100));
        rightProgress.setProgress((int) ((re.getAbsoluteR2() / 255.0d) * 100));
        leftValueText.setText(String.valueOf(re.getAbsoluteL2()));
        rightValueText.setText(String.valueOf(re.getAbsoluteR2()));
    }
}
