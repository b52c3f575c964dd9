/*
 * Builds the settings dialog for one virtual key. On init it reads the key's enabled flag,
 * opacity, stroke width and radius ratio, and it writes those values back when the dialog is
 * cancelled, so edits to them made in mode pages are reverted. It picks which mode pages to offer
 * from the key code and the connected controller type, and it shows or hides the associate and
 * vibrate rows. Through a switch dialog the user can move to another key, after which the icon and
 * every mode page are refreshed. Ok closes the dialog only when the selected page reports itself
 * available.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.btn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.config.JsonConfigUtil;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BooleanCallback;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap.AccurateModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap.ButtonSlideModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap.CancelModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap.ClickModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap.DiscreteModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap.GestureModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap.HitModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap.MultiModeView;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap.ScriptModeView;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.DialogSwitchBtn;
import com.zenverex.gtouch.ui.view.DragImageView;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.HLToast;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;

import java.util.ArrayList;

/**
 * 虚拟按键设置对话框
 */
public class BtnSettingDialogView extends BtnSettingView implements View.OnClickListener, BooleanCallback{

    private static final String TAG = "BtnSettingDialogView";

    private DialogSwitchBtn dialogSwitchBtn;
    /**
     * Together with the three fields below, this is filled by onInit and written back unchanged by
     * onLoadPages, which onClose calls so that cancelling restores them. It is boxed and stays
     * null until onInit has run.
     */
    private Boolean btnEnableFlag;
    private int opacity;
    private int strokeWidth;
    private int radiusRatio;

    public BtnSettingDialogView(Context context, DragImageView dragImageView) {
        super(context, dragImageView);
    }

    /**
     * Returns true only when the firmware compares at or above 1.18 and the BLE version at or
     * above 1.3 under VersionUtils.compareVersion. A null model, or a NumberFormatException from
     * the comparison, gives false. It decides whether the X2 Type-C pad is offered script and
     * gesture pages.
     */
    private boolean checkVersion(DeviceStatusInfo model) {
        if (model != null) {
            try {
                return VersionUtils.compareVersion(model.getFirmware() ,"1.18") >= 0
                        && VersionUtils.compareVersion(model.getBleVer() ,"1.3") >=0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void saveRadiusRatio(BtnKey btnKey, int size) {
        if(btnKey == null) {
            return;
        }
        LogUtil.d(TAG, "saveBtnRadiusRatio() called with: btn = [" + btnKey + "], radiusratioValue = [" + size + "]");
        ConfigUtil.setRadiusRatio(btnKey, size);
    }

    private void btnChanged(BtnKey btn) {
        this.applyMode(btn);
    }


    /**
     * 弹出模式切换弹窗
     */
    private void showModeSwichDialog() {
        // A new switch dialog is built on each call, and the field keeps the latest one so
        // notifyPagesChanged can dismiss it.
        dialogSwitchBtn = new DialogSwitchBtn(getContext());
        dialogSwitchBtn.setmBtn(btn);
        // The key the user picks reaches applyMode through btnChanged.
        dialogSwitchBtn.setCallBack(newBtn -> btnChanged(newBtn));
        dialogSwitchBtn.showDialog();
    }

    @Override
    public void onPageChanged(int newPage) {
        // The associate row is shown only when the selected page is the click page and that page
        // reports combo support; every other page hides it.
        int pos = adapter.getSelectedPosition();
        ModeViewWrap viewWrap = modeViews.get(pos);
        if (viewWrap instanceof ClickModeViewWrap) {
            ClickModeViewWrap clickModeViewWrap = (ClickModeViewWrap) viewWrap;
            boolean isDuoMode = clickModeViewWrap.isComboSupported();
            associateBtnWrap.setVisibility(isDuoMode ? View.VISIBLE : View.GONE);
        } else {
            associateBtnWrap.setVisibility(View.GONE);
        }
        // When the page held at the index returned for 10 is a script page, it is told to stop
        // recording on every page change, so a recording does not run on into another page.
        int index = findModeIndex(10);
        ModeViewWrap scriptViewWrap = modeViews.get(index);
        if (scriptViewWrap instanceof ScriptModeView) {
            ((ScriptModeView) scriptViewWrap).stopRecording();
        }
        // The newly selected page refreshes last, after the row visibility and the recording stop.
        viewWrap.onRefresh();
    }

    @Override
    protected void setupPages() {
        // The base setup runs first, and the visibility choices below override what it set.
        super.setupPages();
        String label = getContext().getString(R.string.gtouch_associate);
        associateBtn.setVisibility(View.VISIBLE); // 让按钮可见
        associateBtn2.setVisibility(View.GONE);
        // A key that already has associated keys shows the second button, with a check mark on
        // its label, in place of the associate button.
        if (!ConfigUtil.getAssociate(btn).isEmpty()) {
            label = label + " √";
            associateBtn.setVisibility(View.GONE); // 让按钮关闭
            associateBtn2.setVisibility(View.VISIBLE);
        }
        associateBtn2.setText(label);
        // Whatever the click page's combo state, the associate row is visible at setup only when
        // the plan index is above 0.
        associateBtnWrap.setVisibility(JsonConfigUtil.getInstance().getPlanIndex() > 0 ? View.VISIBLE : View.GONE);
        updateVibrateVisibility();
        // After updateVibrateVisibility runs, the vibrate row is set from the bilateral state
        // alone.
        vibrateBtnWrap.setVisibility(HandleStateInfoUtil.isBilateralState() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClose() {
        // 取消则不保存
        this.onLoadPages();
        keyboardView.dismissBtnDialog();
    }

    @Override
    public void onOk() {
        // Associations are cleared whenever the selected page is not the click page. The page is
        // found by comparing its title string with the click-mode string.
        if (!adapter.getSelectedTitle().equals(context.getString(R.string.gtouch_str_dialog_item_click_mode_txt))) {
            ConfigUtil.setAssociate(btn, "");
        }
        int pos = adapter.getSelectedPosition();
        ModeViewWrap viewWrap = modeViews.get(pos);
        // A page's isAvailable also applies and saves its mode; the Accurate and Cancel pages do
        // so. When it returns false, the dialog stays open.
        boolean isAvailable = viewWrap.isAvailable();
        if (isAvailable) {
            keyboardView.dismissBtnDialog();
        }
    }

    @Override
    public ArrayList<ModeViewWrap> getModeModeViewWrapList() {
        // The click page always comes first and registers this class as its boolean callback. For
        // a mix key it is the only page.
        ArrayList<ModeViewWrap> items = new ArrayList<>();

        ClickModeViewWrap modeClickBtn = new ClickModeViewWrap(this, context);
        modeClickBtn.setCallback(this);
        addBtnListener(modeClickBtn);
        items.add(modeClickBtn);
        // 非混合键模式才有以下类型（100 为混合键）
        if (btn.getKeyCode() != BtnKey.KEY_MIX) {
            // GP2031 pads get hit, gesture and multi pages after the click page. Other pads get
            // hit, accurate and cancel pages, followed by pages chosen by pad type.
            boolean isGp2031 = HandleStateInfoUtil.isVivoGp2031() || HandleStateInfoUtil.isIqooGp2031();
            if (!isGp2031) {
                items.add(new HitModeViewWrap(this, context));
                items.add(new AccurateModeViewWrap(this, context));
                items.add(new CancelModeViewWrap(this, context));
                // X3 Type-C adds script and gesture pages. Pads that are neither X2 nor X3 Type-C
                // also add multi, discrete and slide pages. X2 Type-C adds script and gesture only
                // when checkVersion passes on the USB connection's status info.
                if (!HandleStateInfoUtil.isGameSirX2TypeC()) {
                    if (HandleStateInfoUtil.isGameSirX3TypeC()) {
                        items.add(new ScriptModeView(this, context));
                        items.add(new GestureModeViewWrap(this, context));
                    } else {
                        items.add(new ScriptModeView(this, context));
                        items.add(new GestureModeViewWrap(this, context));
                        items.add(new MultiModeView(this, context));
                        items.add(new DiscreteModeViewWrap(this, context));
                        items.add(new ButtonSlideModeViewWrap(this, context));
                    }
                } else {
                    DeviceStatusInfo deviceModel = USBDeviceManager.getConnectionInfo().getStatusInfo();
                    if (checkVersion(deviceModel)) {
                        items.add(new ScriptModeView(this, context));
                        items.add(new GestureModeViewWrap(this, context));
                    }
                }

            } else {
                items.add(new HitModeViewWrap(this, context));
                items.add(new GestureModeViewWrap(this, context));
                items.add(new MultiModeView(this, context));
            }
        }
        return items;
    }

    @Override
    public void onSettingChange() {
        // 选择按键：混合按键不让选
        if (btn.getKeyCode() == BtnKey.KEY_MIX) {
            // The toast shows for 3000 ms, and no switch dialog opens.
            HLToast.makeText(context, R.string.gtouch_mix_btn_cant_switch, 3000L).show();
            return;
        }
        showModeSwichDialog();
    }

    @Override
    public void onLoadPages() {
        // Each save returns without writing when btn is null.
        saveEnabledFlag(btn, btnEnableFlag);
        saveOpacity(btn, opacity);
        saveStrokeWidth(btn, strokeWidth);
        saveRadiusRatio(btn, radiusRatio);
    }

    @Override
    public void onInit() {
        // These values are read once, before any page edits them, and form the snapshot that
        // cancelling restores.
        opacity = getOpacity(btn);
        btnEnableFlag = getEnabledFlag(btn);
        strokeWidth = getStrokeWidth(btn);
        radiusRatio = getRadiusRatio(btn);
    }

    private void refreshWrapViews() { // 刷新
        // Every page is resumed, not just the selected one, so all pages reflect the key set by
        // applyMode.
        for (ModeViewWrap viewWrap : modeViews) {
            viewWrap.onResume();
        }
    }

    private int getRadiusRatio(BtnKey btn) {
        // A null key gives a ratio of 20, the same default AccurateModeViewWrap uses.
        if (btn == null) return 20;
        return ConfigUtil.getRadiusRatio(btn);
    }

    /**
     * 真正执行模式切换的地方
     */
    private void applyMode(BtnKey btn) {
        // The key is replaced before the icon and pages refresh, so both read the new key. The
        // snapshot fields are not re-read here.
        this.btn = btn;
        Drawable drawable = btn.getDrawable(context);
        settingIcon.setImageDrawable(drawable);
        refreshWrapViews();

        HLToast.makeText(context, R.string.gtouch_siwtch_success,  3000L).show();
    }

    /**
     * 保存描边宽度设置
     */
    private void saveStrokeWidth(BtnKey btn, int strokeWidth) {
        if(btn == null) {
            return;
        }
        ConfigUtil.setBtnStrokeWidth(btn, strokeWidth);
    }

    private int getStrokeWidth(BtnKey btn) {
        if(btn == null) {
            // A null key gives a stroke width of 5.
            return 5;
        }
        return ConfigUtil.getBtnStrokeWidth(btn);
    }

    private void saveOpacity(BtnKey btn, int opacity) {
        if(btn == null) {
            return;
        }
        ConfigUtil.setBtnOpacity(btn, opacity);
    }

    private Boolean getEnabledFlag(BtnKey btn) {
        if(btn == null) {
            // A null key reads as disabled.
            return false;
        }
        return ConfigUtil.getBtnFlag(btn);
    }

    private void saveEnabledFlag(BtnKey btn, Boolean flag) {
        if(btn == null) {
            return;
        }
        ConfigUtil.setBtnFlag(btn, String.valueOf(flag));
    }

    private int getOpacity(BtnKey btn) {
        if(btn == null) {
            // A null key gives an opacity of 0.
            return 0;
        }
        return  ConfigUtil.getBtnOpacity(btn);
    }

    @Override
    public void onValueChanged(boolean newValue) {
        // Called by the click page through the BooleanCallback registered in
        // getModeModeViewWrapList. It shows or hides the associate row.
        associateBtnWrap.setVisibility(newValue ? View.VISIBLE : View.GONE);
    }

    /**
     * Told when the key's associated keys change (the associate dialog closed).
     */
    public interface Callback {
        void refreshAssociateVisibility();
    }

    @Override
    public void notifyPagesChanged() {
        // Any open switch dialog is dismissed first. Then every page gets onAttach before the base
        // class handles the change.
        if (dialogSwitchBtn != null) {
            dialogSwitchBtn.dismissDialog();
        }
        for (ModeViewWrap modeViewWrap : modeViews) {
            modeViewWrap.onAttach();
        }
        super.notifyPagesChanged();
    }
}
