/*
 * Settings dialog for a joystick button, offering a rock page and a slide page. onInit takes a
 * snapshot of the button's mode, step X/Y, delay, reverse string and bit-0 reverse flag.
 * onLoadPages writes that snapshot back, so onClose undoes whatever the pages wrote. onOk asks
 * only the selected page to validate and save, and dismisses only if the page accepts.
 * onSettingChange opens a dialog that replaces the edited button, and onPageChanged applies the
 * selected page's mode and notifies the listener.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.joystick;

import android.content.Context;
import android.view.View;

import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.joystick.modeviewrap.RockModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.joystick.modeviewrap.SlideModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.DialogSwitchJok;
import com.zenverex.gtouch.ui.view.DragImageView;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.HLToast;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;

import java.util.ArrayList;

/**
 * 按键设置
 */
public class JoystickSettingView extends BtnSettingView{
    private static final String TAG = "JoystickSettingDialogVi";
    /**
     * Snapshot fields: onInit fills them and onLoadPages writes them back; timeInterval holds the
     * mode value M, not an interval.
     */
    private int stepY;
    private int timeInterval;
    private int stepX;
    private OnModeChangeListener modeChangeListener;
    /**
     * reverse mirrors bit 0 of the step-change value and reverseFlag mirrors the stored reverse
     * string; onLoadPages unboxes reverse, so onInit must run before it.
     */
    private Boolean reverse;
    private int delay;
    private Boolean reverseFlag;
    private DialogSwitchJok switchJokDialog;

    public JoystickSettingView(Context context, DragImageView view) {
        super(context, view);
    }

    private void onBtnSwitched(BtnKey btn) {
        // Swaps the edited button and its icon but leaves the snapshot fields untouched.
        this.btn = btn;
        settingIcon.setImageDrawable(btn.getDrawable(context));
        HLToast.makeText(context, R.string.gtouch_siwtch_success, 3000L).show();
    }

    private void showSwitchDialog() {
        switchJokDialog = new DialogSwitchJok(getContext());
        switchJokDialog.setmBtn(btn);
        switchJokDialog.setCallBack(this::onBtnSwitched);
        switchJokDialog.showDialog();
    }

    protected void saveReverse(BtnKey btn, Boolean reverseFlag) {
        if (btn == null) {
            return;
        }
        // The flag is stored as the text "true" or "false"; a null Boolean is stored as "null".
        ConfigUtil.setReverse(btn, String.valueOf(reverseFlag));
    }

    @Override
    public void onPageChanged(int position) {
        // Uses the adapter's selected position rather than the position argument, then applies
        // that page's mode and tells the listener.
        int index = adapter.getSelectedPosition();
        modeViews.get(index).onRefresh();
        if (modeChangeListener != null) {
            modeChangeListener.onModeChanged(btn);
        }
    }

    protected void saveStepX(BtnKey btn, int stepValue) {
        if (btn == null) {
            return;
        }
        LogUtil.d(TAG, "saveBtnStepX() called with: btn = [" + btn + "], stepValue = [" + stepValue + "]");
        ConfigUtil.setStep_x(btn, stepValue);
    }

    @Override
    protected void setupPages() {
        super.setupPages();
        // Hides the switch-button control for these two controller models.
        if (HandleStateInfoUtil.isModel3() || HandleStateInfoUtil.isGameSirG6()) {
            changeBtn.setVisibility(View.GONE);
        }
    }

    protected int getStepX(BtnKey btn) {
        LogUtil.d(TAG, "getBtnStepX() called with: btn = [" + btn + "]");
        return ConfigUtil.getStepX(btn);
    }

    @Override
    public void onClose() {
        // Rewrites the snapshot from onInit, discarding changes the pages saved, and then closes
        // the dialog.
        onLoadPages();
        keyboardView.dismissBtnDialog();
    }

    @Override
    public ArrayList<ModeViewWrap> getModeModeViewWrapList() {
        // List order fixes the page index: 0 is rock and 1 is slide, matching the adapter
        // positions used in onOk and onPageChanged.
        ArrayList<ModeViewWrap> list = new ArrayList<>();
        list.add(new RockModeViewWrap(this, context));
        list.add(new SlideModeViewWrap(this, context));
        return list;
    }

    public OnModeChangeListener getOnModeChangeListener() {
        return modeChangeListener;
    }

    @Override
    public void onSettingChange() {
        showSwitchDialog();
    }

    @Override
    public void onLoadPages() {
        saveMode(btn, timeInterval);
        saveStepX(btn, stepX);
        saveStepY(btn, stepY);
        saveReverse(btn, reverseFlag);
        saveDelay(btn, delay);
        // The step-change bit is written last, after the other snapshot values.
        setReverseFlag(btn, reverse);
    }

    @Override
    public void onInit() {
        timeInterval = getMode(btn);
        stepX = getStepX(btn);
        stepY = getStepY(btn);
        delay = getDelay(btn);
        reverseFlag = getReverse(btn);
       reverse = isReverseFlag(btn);
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        this.modeChangeListener = listener;
    }

    private void saveDelay(BtnKey btn, int delayValue) {
        if (btn == null) {
            return;
        }
        ConfigUtil.setFpointDelay(btn, delayValue);
    }

    private boolean isGameSirX2() {
        boolean isGameSirDeviceConnect = HandleStateInfoUtil.isDefaultModel();
        String activeName = HandleStateInfoUtil.getActiveDeviceName();
        String gameSirX2BleVerin = BTDeviceManager.getDeviceStatusInfo().getBleVer();
        try {
            // True only if the default model is connected, the active name contains the prefix in
            // any case, and the BLE version is 2.24 or later; a NumberFormatException from the
            // comparison yields false.
            if (isGameSirDeviceConnect && activeName.toLowerCase().contains("GameSir-X2_".toLowerCase())) {
                if (VersionUtils.compareVersion(gameSirX2BleVerin, "2.24") >= 0) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    private int getDelay(BtnKey btn) {
        if (btn == null) {
            return 0;
        }

        // A negative stored delay is clamped to 0.
        return Math.max(ConfigUtil.getFpointdelay(btn), 0);
    }

    protected Boolean getReverse(BtnKey btn) {
        if (btn == null) {
            return false;
        }

        // Boolean.valueOf yields true only for "true" in any case; null or any other text gives
        // false.
        return Boolean.valueOf(ConfigUtil.getIsReverse(btn));
    }

    protected int getStepY(BtnKey btn) {
        return ConfigUtil.getStepY(btn);
    }

    protected void saveStepY(BtnKey btn, int stepValue) {
        if (btn == null) {
            return;
        }
        ConfigUtil.setStep_y(btn, stepValue);
    }

    @Override
    public void onOk() {
        // Only the page currently shown is validated and saved; if it returns false, the dialog
        // stays open.
        int index = adapter.getSelectedPosition();
        ModeViewWrap wrap = modeViews.get(index);
        if (wrap.isAvailable()) {
            keyboardView.dismissBtnDialog();
        }
    }

    protected void setReverseFlag(BtnKey btn, boolean reverseFlag) {
        if (btn == null) {
            return;
        }
        // Bit 0 of the step-change value holds the reverse flag; clearing it leaves the other bits
        int stepy = ConfigUtil.getStepChange(btn);
        // For example, stepy 0x112 becomes 0x113 when the flag is set and stays 0x112 when it is
        // cleared.
        ConfigUtil.setStepChage(btn, reverseFlag ? stepy | 0x01 : stepy & 0xFFFFFFFE);
    }

    protected boolean isReverseFlag(BtnKey btn) {
        if (btn == null) return false;
        int stepy = ConfigUtil.getStepChange(btn);
        // For example, 0x113 gives true and 0x112 gives false.
        return (stepy & 0x01) == 0x01;
    }

    protected void saveMode(BtnKey btn, int modeValue) {
        if (btn == null) {
            return;
        }
        ConfigUtil.setM(btn, modeValue);
    }

    private int getMode(BtnKey btn) {
        if (btn == null) {
            return 0;
        }
        return ConfigUtil.getM(btn);
    }

    public interface OnModeChangeListener {
        void onModeChanged(BtnKey key);
    }
}
