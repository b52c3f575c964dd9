/*
 * Builds the settings panel for a button's click modes (0 single click, 7 double-click, 8
 * press-down) and writes the choices back into that button's config. onBindViews finds the views
 * and hides options by device, key code and combo state. onBindListeners reads the stored mode and
 * the step-change value to pre-check the radios. isAvailable commits the gyro flag and mouse
 * option, then calls onRefresh to write the mode. The step-change value is packed state shared by
 * these methods: its low byte holds the mouse option (0 normal, 1 pointer, 2 move) and bit 0x100
 * holds the gyro flag.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.sdk.GTouchHandlerInstance;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.config.JsonConfigUtil;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BooleanCallback;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.BtnSettingDialogView;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;

/**
 * 单击模式 ModeViewWrap 包装类
 */
public class ClickModeViewWrap extends ModeViewWrap implements BtnSettingDialogView.Callback {

    private RadioButton normalRadio;      // 单击选项
    private RadioButton sepRadio;                 // 双击间连选项
    private RadioButton downClickRadio;           // 下压点击选项

    private RadioButton mouseNormalRadio;         // 配合鼠标的正常选项
    private RadioButton mousePointerRadio;        // 配合鼠标的指针选项
    /**
     * Mouse-move option, stored as low-byte value 2; onSepToggled hides it while the double-click
     * option is checked.
     */
    private RadioButton mouseMoveRadio;
    /**
     * Gyro option, stored as bit 0x100 of this button's step-change value.
     */
    private RadioButton gyroRadio;
    private TextView descriptionText;             // 模式说明文字

    private RadioGroup sepUpDownGroup;
    private RadioGroup mouseAssociateGroup;

    /**
     * Key label formatted into every description string; it stays empty unless the key code is 14
     * or 15.
     */
    private String modeName;

    /**
     * Receives the visibility results of the pointer and double-click toggles; set through
     * setCallback, and onSepToggled skips the call while it is null.
     */
    private BooleanCallback callback;

    public ClickModeViewWrap(BtnSettingView parent, Context context) {
        super(parent, context);
    }

    @Override
    public int[] getModes() {
        // 单击模式(0)与双击间连模式(7)
        return new int[]{0, 7};
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_str_dialog_item_click_mode_txt);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_btn_click;
    }

    @Override
    protected void onBindViews() {

        modeName = "";
        if (getBtn().getKeyCode() == 14) {
            modeName = context.getResources().getString(R.string.gtouch_hitmode_l3);
        } else if (getBtn().getKeyCode() == 15) {
            modeName = context.getResources().getString(R.string.gtouch_hitmode_r3);
        }

        // 模式选项 (三种模式单选)
        normalRadio = (RadioButton) findView(R.id.rb_sep_normal);    // 单击模式选项
        sepRadio = (RadioButton) findView(R.id.rb_sep_sep);                  // 双击模式选项

        // 下压模式选项，按设备条件显示
        downClickRadio = (RadioButton) findView(R.id.rb_downclick);
        // Whether this shows depends on connection mode and firmware; see isDownClickAvailable.
        downClickRadio.setVisibility(isDownClickAvailable() ? View.VISIBLE : View.GONE);

        // 配合鼠标选项
        mouseNormalRadio = (RadioButton) findView(R.id.rb_mouse_associate_normal);
        mousePointerRadio = (RadioButton) findView(R.id.rb_mouse_associate_pointer);
        // The listener runs on both check and uncheck, so the callback hears every change.
        mousePointerRadio.setOnCheckedChangeListener(this::onPointerToggled);

        //连招存在时，隐藏鼠标指针的控件
        if (!ConfigUtil.getAssociate(getBtn()).isEmpty()){
            mousePointerRadio.setVisibility(View.GONE);
        }

        mouseMoveRadio = (RadioButton) findView(R.id.rb_mouse_associate_move);

        descriptionText = (TextView) findView(R.id.description_text);

        gyroRadio = (RadioButton) findView(R.id.rb_gyro_checked);
        // The gyro row is hidden when either condition fails: the gyro key itself lacks bit 0x100,
        // or the device is not model 3.
        if ((ConfigUtil.getStepChange(BtnKey.GYRO_KEY) & 0x100) != 256 | !HandleStateInfoUtil.isModel3()) {
            findView(R.id.gyro_layout).setVisibility(View.GONE);
        }
        // 设置单选监听
        sepRadio.setOnCheckedChangeListener((buttonView, isChecked) -> onSepToggled(buttonView, isChecked));

        // 初始化说明文字
        String description = context.getResources().getString(R.string.gtouch_clickmode_description, modeName);
        descriptionText.setText(description);

        // Mouse-association options apply only to model 3 devices.
        if (HandleStateInfoUtil.isModel3()) {
            findView(R.id.associated_mouse_layout).setVisibility(View.VISIBLE);
        }else {
            findView(R.id.associated_mouse_layout).setVisibility(View.GONE);
        }

        // The mix key gets no button-function section.
        if (getBtn().getKeyCode() == BtnKey.KEY_MIX) {
            findView(R.id.layout_button_function).setVisibility(View.GONE);
        } else {
            findView(R.id.layout_button_function).setVisibility(View.VISIBLE);
        }

        sepUpDownGroup = (RadioGroup) findView(R.id.rg_sep_up_down);
        mouseAssociateGroup = (RadioGroup) findView(R.id.rg_mouse_associate);


        // 模式切换时更新说明文字
        sepUpDownGroup.setOnCheckedChangeListener((group, checkedId) -> updateDescription(group, checkedId));
    }

    /**
     * Chooses a description by the checked id and formats it with modeName. rb_sep_normal, or any
     * id not matched below, keeps the single-click text.
     */
    private void updateDescription(RadioGroup group, int checkedId) {
        String description;
        description = context.getResources().getString(R.string.gtouch_clickmode_description, modeName);
        if (checkedId == R.id.rb_sep_normal) {
            description = context.getResources().getString(R.string.gtouch_clickmode_description, modeName);
        } else if (checkedId == R.id.rb_sep_sep) {
            description = context.getResources().getString(R.string.gtouch_clickmode_des2, modeName);
        } else if (checkedId == R.id.rb_downclick) {
            description = context.getResources().getString(R.string.gtouch_clickmode_des3, modeName);
        }
        descriptionText.setText(description);
    }

    /**
     * Writes the gyro flag first, then replaces only the low byte of step change with 0, 1 or 2
     * for the checked mouse option. Example: step change is 0x102 and pointer is checked. The low
     * byte 0x02 masked with 0xFF00 gives 0, OR 0x01 gives 0x01, and setMouseAssociateMode then
     * stores 0x101. With no mouse radio checked, the low byte is left as it was. Returns true on
     * every path.
     */
    @Override
    public boolean isAvailable() {
        BtnKey btn = getBtn();
        setGyroEnabled(btn, gyroRadio.isChecked());
        if (mouseAssociateGroup.getCheckedRadioButtonId() == R.id.rb_mouse_associate_normal) {
            int value = getMouseAssociateMode(btn);
            value &= 0xFF00;
            setMouseAssociateMode(btn, value);
        } else if (mouseAssociateGroup.getCheckedRadioButtonId() == R.id.rb_mouse_associate_pointer) {
            int value = getMouseAssociateMode(btn);
            value = ((value & 0xFF00) | 0x01);
            setMouseAssociateMode(btn, value);
        } else if (mouseAssociateGroup.getCheckedRadioButtonId() == R.id.rb_mouse_associate_move) {
            int value = getMouseAssociateMode(btn);
            value = ((value & 0xFF00) | 0x02);
            setMouseAssociateMode(btn, value);
        }
        onRefresh();
        return true;
    }

    /**
     * Maps the checked radio in sepUpDownGroup to mode 0, 7 or 8. With nothing checked, the stored
     * mode is not touched.
     */
    @Override
    public void onRefresh() {
        BtnKey btn = getBtn();
        if (sepUpDownGroup.getCheckedRadioButtonId() == R.id.rb_sep_normal) {
            ConfigUtil.setM(btn, 0);
        } else if (sepUpDownGroup.getCheckedRadioButtonId() == R.id.rb_sep_sep) {
            // Row X/Y are copied into up-row X/Y only when switching into mode 7. Re-saving a
            // button that is already in mode 7 keeps its existing up-row position.
            if (getMode(btn) != 7) {
                ConfigUtil.setM(btn, 7);
                ConfigUtil.setUpRowX(btn, ConfigUtil.getRowX(btn));
                ConfigUtil.setUpRowY(btn, ConfigUtil.getRowY(btn));
            }
        } else if(sepUpDownGroup.getCheckedRadioButtonId() ==  R.id.rb_downclick){
            ConfigUtil.setM(btn, 8);
        }
    }

    /**
     * Restores the radios from the stored mode. Modes other than 0, 7 and 8 leave every option
     * unchecked.
     */
    @Override
    protected void onBindListeners() {
        BtnKey btn = getBtn();
        // 根据当前模式刷新选项
        int mode = getMode(btn);
        switch (mode) {
            case 0:
                // 初始化配合鼠标选项
                if ((getMouseAssociateMode(btn) & 0xFF) == 0) {
                    mouseNormalRadio.setChecked(true);
                } else if ((getMouseAssociateMode(btn) & 0xFF) == 1) {
                    mousePointerRadio.setChecked(true);
                } else if ((getMouseAssociateMode(btn) & 0xFF) == 2) {
                    mouseMoveRadio.setChecked(true);
                }

                gyroRadio.setChecked(isGyroEnabled(btn));
                // In mode 0 the gyro option is removed entirely when the gyro key itself has no
                // gyro flag.
                if (!isGyroEnabled(BtnKey.GYRO_KEY)) {
                    gyroRadio.setVisibility(View.GONE);
                }
                break;
            case 7:
                // If this changes the check state, onSepToggled runs and hides the move option.
                // For that reason only values 0 and 1 are restored below.
                sepRadio.setChecked(true);

                if ((getMouseAssociateMode(btn) & 0xFF) == 0) {
                    mouseNormalRadio.setChecked(true);
                } else if ((getMouseAssociateMode(btn) & 0xFF) == 1) {
                    mousePointerRadio.setChecked(true);
                }

                gyroRadio.setChecked(isGyroEnabled(btn));
                break;
            case 8:
                downClickRadio.setChecked(true);

                if ((getMouseAssociateMode(btn) & 0xFF) == 0) {
                    mouseNormalRadio.setChecked(true);
                } else if ((getMouseAssociateMode(btn) & 0xFF) == 1) {
                    mousePointerRadio.setChecked(true);
                } else if ((getMouseAssociateMode(btn) & 0xFF) == 2) {
                    mouseMoveRadio.setChecked(true);
                }

                gyroRadio.setChecked(isGyroEnabled(btn));
                break;
        }
    }



    /**
     * 单击或下压模式已选中，且方案序号大于0时返回 true
     */
    public boolean isComboSupported() {
        return (normalRadio.isChecked() || downClickRadio.isChecked()) && JsonConfigUtil.getInstance().getPlanIndex() > 0;
    }

    /**
     * Outside GTouch mode the option is always offered. In GTouch mode it is offered only over
     * USB, when there is no status info or isFirmwareSupported returns false. Any other connection
     * returns false.
     */
    public boolean isDownClickAvailable() {
        // 非 GTouch 模式时始终可用
        if (!GTouchHandlerInstance.getInstance().isGTouchMode()) {
            return true;
        }
        // 下压模式条件判断
        if (HandleStateInfoUtil.isUsbConnected()) {
            DeviceStatusInfo connInfo = USBDeviceManager.getConnectionInfo().getStatusInfo();
            if (connInfo != null) {
                return !isFirmwareSupported(connInfo);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns only the low byte of step change; a null button reads as 0 (normal).
     */
    private int getMouseAssociateMode(BtnKey btn) {
        if (btn == null) {
            return 0;
        }

        return ConfigUtil.getStepChange(btn) & 0xFF;
    }

    /**
     * Keeps every bit above the low byte and ORs in value. Example: stored 0x100 and value 2 give
     * 0x102. A null button writes nothing.
     */
    private void setMouseAssociateMode(BtnKey btn, int value) {
        if (btn == null) {
            return;
        }

        ConfigUtil.setStepChage(btn, value | (ConfigUtil.getStepChange(btn) & ~0xFF));
    }

    public void setCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports true only when the plan index is above 0 and neither pointer nor double-click is
     * checked.
     */
    private void onPointerToggled(CompoundButton buttonView, boolean isChecked) {
        boolean isVisible = JsonConfigUtil.getInstance().getPlanIndex() > 0 &&
                !isChecked && !sepRadio.isChecked();
        callback.onValueChanged(isVisible);
    }

    /**
     * Before hiding the move option, its selection moves to normal. Otherwise the group would keep
     * a hidden option checked. The callback then gets the same visibility rule as
     * onPointerToggled.
     */
    private void onSepToggled(CompoundButton buttonView, boolean isChecked) {
        boolean isVisible = false;
        if (isChecked) {
            // 选中双击间连时，隐藏“配合鼠标移动”
            if (mouseMoveRadio.isChecked()) {
                mouseNormalRadio.setChecked(true); // 默认选中“配合鼠标正常”
            }
            mouseMoveRadio.setVisibility(View.GONE);
        }else {
            mouseMoveRadio.setVisibility(View.VISIBLE);
        }

        isVisible = JsonConfigUtil.getInstance().getPlanIndex() > 0 &&
                !isChecked && !mousePointerRadio.isChecked();
        if (callback != null) {
            callback.onValueChanged(isVisible);
        }
    }


    /**
     * @param btn key/trigger
     * @return true 此按键开启了陀螺仪
     */
    private boolean isGyroEnabled(BtnKey btn) {
        if (btn == null) {
            return false;
        }

        // True exactly when bit 8 is set. Example: 0x102 & 0x100 is 256, so true; 0x0FF gives 0,
        // so false.
        int value = ConfigUtil.getStepChange(btn);
        return (value & 0x100) == 256;
    }

    /**
     * Enabling ORs in 0x100. Disabling masks with ~0xFF00, clearing bits 8 to 15. The low-byte
     * mouse option survives either way. A null button writes nothing.
     */
    private void setGyroEnabled(BtnKey btn, boolean isEnabled) {
        if (null == btn) {
            return;
        }
        int stepChageValue = ConfigUtil.getStepChange(btn);
        if (isEnabled) {
            stepChageValue = stepChageValue | 0x100;
        }else {
            stepChageValue = stepChageValue & ~0xFF00;
        }
        ConfigUtil.setStepChage(btn, stepChageValue);
    }

    @Override
    public void refreshAssociateVisibility() {
        //连招存在，隐藏鼠标指针的控件
        if (!ConfigUtil.getAssociate(getBtn()).isEmpty()){
            mousePointerRadio.setVisibility(View.GONE);
        }else {
            mousePointerRadio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires both firmware >= "1.18" and BLE version >= "1.3" by VersionUtils.compareVersion. A
     * NumberFormatException from an unparsable version counts as not supported.
     */
    private boolean isFirmwareSupported(DeviceStatusInfo info) {
        try {
            if (info != null) {
                return VersionUtils.compareVersion(info.getFirmware(), "1.18") >= 0
                        && VersionUtils.compareVersion(info.getBleVer(), "1.3") >= 0;
            }
            return false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }
}
