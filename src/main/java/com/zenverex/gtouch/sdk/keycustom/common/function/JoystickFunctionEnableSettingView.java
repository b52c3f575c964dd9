/*
 * Shows a panel of joystick and cross-key switches and keeps each one matched to a device setting,
 * identified by an integer function type whose support is looked up through the config's command
 * 35. initView binds every switch, hides the ones whose type the device does not support, and
 * attaches a listener to each. loadState or read then fill the shared FunctionEnableState and copy
 * it back into the switches with setCheckedByCode. When the user moves a switch, its handler
 * updates that state and sends only its own type through setConfig; the mutually exclusive swap
 * pair sends two types. save sends every supported type in one request. initView must run before
 * loadState, read or any listener, because they all use the switch and joystick fields it assigns.
 */
package com.zenverex.gtouch.sdk.keycustom.common.function;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfig;
import com.zenverex.gtouch.sdk.keycustom.gcm.ConfigInfo;
import com.zenverex.gtouch.ui.view.CustomSwitchCompat;
import com.zenverex.gtouch.ui.view.JoystickView;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇杆功能开启/关闭设置视图
 * 
 * 负责管理摇杆相关的功能开关，包括：
 * - 摇杆行功能开关
 * - 摇杆反转功能
 * - 摇杆轴交换功能
 * - 十字键锁定功能
 * 
 */
public class JoystickFunctionEnableSettingView extends KeyFunctionBase {
    private static final String TAG = "JoystickFunctionEnableSettingView";
    
    // 视图组件
    private JoystickView rightJoystickView;             // 右摇杆视图
    private JoystickView leftJoystickView;              // 左摇杆视图
    
    private CustomSwitchCompat scLeftJoystickRow;       // 左摇杆行开关
    private CustomSwitchCompat scRightJoystickRow;      // 右摇杆行开关
    private CustomSwitchCompat scSwapLeftJoystickAndCrossLey;  // 左摇杆与十字键交换开关
    private CustomSwitchCompat scCrossKeyObliqueLock;   // 十字键锁定开关
    private CustomSwitchCompat scSwapLeftAndRightJoysticks; // 左右摇杆交换开关
    private CustomSwitchCompat scReverseJoystickXY;     // 反转摇杆XY轴开关
    private CustomSwitchCompat scReverseLeftJoystickX;  // 反转左摇杆X轴开关
    private CustomSwitchCompat scReverseLeftJoystickY;  // 反转左摇杆Y轴开关
    private CustomSwitchCompat scReverseRightJoystickX; // 反转右摇杆X轴开关
    private CustomSwitchCompat scReverseRightJoystickY; // 反转右摇杆Y轴开关
    
    /**
     * Holds the last known on/off value for each function type. The listeners and read write it,
     * and loadState clears it. refreshSwitches, updateSwitches and both request builders read it,
     * so what the switches show and what gets sent both come from this one object.
     */
    private final FunctionEnableState functionEnableState = new FunctionEnableState();
    
    public JoystickFunctionEnableSettingView(@NonNull View view, @NonNull Context context, @NonNull DeviceConnectStatusInfo connectStatusInfo, @NonNull DeviceStatusInfo deviceStatusInfo) {
        super(view, context, connectStatusInfo, deviceStatusInfo);
    }


    @Override
    public void write(DEResponse<Boolean, Exception> callback) {
        
    }

    @Override
    public String getTitle() {
        return null;
    }
    
    @Override
    public void initView() {
        // isSupported queries the config here, so the log records whether any listed function was
        // available when the view was built.
        LogUtil.i(TAG, "initView supportSetting:" + isSupported());
        // 初始化摇杆视图
        rightJoystickView = (JoystickView) findView(R.id.joystickViewRight);
        leftJoystickView = (JoystickView) findView(R.id.joystickViewLeft);
        
        // 初始化各个开关
        initJoystickRows();
        initSwapLeftJoystickAndCrossLeySwitch();
        initSwapLeftAndRightJoysticksSwitch();
        initReverseJoystickXYSwitch();
        initReverseLeftJoystickXSwitch();
        initReverseLeftJoystickYSwitch();
        initReverseRightJoystickXSwitch();
        initReverseRightJoystickYSwitch();
        initCrossKeyObliqueLockSwitch();
    }
    
    @Override
    public void onDetach() {
    
    }

    
    @Override
    public void loadState() {
        // Clears every flag to false and copies that onto the switches. Nothing is fetched from
        // the device here, so the panel shows everything off until read supplies device values.
        functionEnableState.reset();
        refreshSwitches();
    }
    
    /**
     * Every switch is set through setCheckedByCode. The listeners send to the device only when
     * isCheckedByCode is false, so refreshing from state does not push the values back out.
     */
    private void refreshSwitches() {
        scLeftJoystickRow.setCheckedByCode(functionEnableState.getLeftJoystickRow());
        scRightJoystickRow.setCheckedByCode(functionEnableState.getRightJoystickRow());
        scSwapLeftJoystickAndCrossLey.setCheckedByCode(functionEnableState.getSwapLeftJoystickAndCrossLey());
        scCrossKeyObliqueLock.setCheckedByCode(functionEnableState.getCrossKeyObliqueLock());
        scSwapLeftAndRightJoysticks.setCheckedByCode(functionEnableState.getSwapLeftAndRightJoysticks());
        scReverseJoystickXY.setCheckedByCode(functionEnableState.getReverseJoystickXY());
        scReverseLeftJoystickX.setCheckedByCode(functionEnableState.getReverseLeftJoystickX());
        scReverseLeftJoystickY.setCheckedByCode(functionEnableState.getReverseLeftJoystickY());
        scReverseRightJoystickX.setCheckedByCode(functionEnableState.getReverseRightJoystickX());
        scReverseRightJoystickY.setCheckedByCode(functionEnableState.getReverseRightJoystickY());
    }

    /**
     * Tells whether the panel has anything to show. It walks the listed types and returns true at
     * the first one the device supports; a device with only type 9 returns true on the eighth
     * check. With no config every check fails and the result is false.
     */
    @Override
    public boolean isSupported() {
        // 功能类型：1 十字键斜向锁定，3 左右摇杆交换，4 左摇杆与十字键交换，5-9 摇杆反转，16/17 左/右摇杆行
        final int[] supportedFunctions = new int[] {
                1,
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                16,
                17,
        };
        for(int i:supportedFunctions){
            if(isFunctionSupported(i)){
                return true;
            }
        }

        return false;
    }

    /**
     * 初始化左右摇杆交换开关
     */
    private void initSwapLeftAndRightJoysticksSwitch() {
        // The listener is attached whether or not type 3 is supported. A hidden switch can still
        // change through setCheckedByCode, and setFunctionEnable's own support check stops any
        // send for an unsupported type.
        scSwapLeftAndRightJoysticks = (CustomSwitchCompat) findView(R.id.scSwapLeftAndRightJoysticks);
        boolean isFunctionSupported = isFunctionSupported(3);
        scSwapLeftAndRightJoysticks.setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);
        findView(R.id.cbSwapLeftAndRightJoysticks).setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);
        scSwapLeftAndRightJoysticks.setOnCheckedChangeListener((buttonView, isChecked) -> onSwapLeftAndRightJoysticksChanged(buttonView, isChecked));
    }
    
    /**
     * Keeps the two swap options exclusive: if this switch is now on while the
     * left-joystick/cross-key swap is also on, that one is turned off by code. Both flags are then
     * copied from the switches rather than from isChecked, so the state matches what the exclusion
     * left. Example: cross-key swap on, user turns this on, state ends with
     * swapLeftAndRightJoysticks true and swapLeftJoystickAndCrossLey false.
     */
    private void onSwapLeftAndRightJoysticksChanged(CompoundButton buttonView, boolean isChecked) {
        // 互斥
        if(scSwapLeftAndRightJoysticks.isChecked() && scSwapLeftJoystickAndCrossLey.isChecked()){
            scSwapLeftJoystickAndCrossLey.setCheckedByCode(false);
        }
        functionEnableState.setSwapLeftJoystickAndCrossLey(scSwapLeftJoystickAndCrossLey.isChecked());
        functionEnableState.setSwapLeftAndRightJoysticks(scSwapLeftAndRightJoysticks.isChecked());

        // Only a user change is sent. Types 3 and 4 go out as two separate single-item requests so
        // the device also learns that the other swap was cleared. Each call checks support on its
        // own, so an unsupported type is logged and skipped while the other is still sent.
        if (!scSwapLeftAndRightJoysticks.isCheckedByCode()) {
            setFunctionEnable(3);
            setFunctionEnable(4);

        }
    }

    /**
     * 初始化左摇杆与十字键交换开关
     */
    private void initSwapLeftJoystickAndCrossLeySwitch() {
        // Same binding as the left/right swap switch but keyed on type 4. The companion cb view
        // shares the switch's visibility.
        scSwapLeftJoystickAndCrossLey = (CustomSwitchCompat) findView(R.id.scSwapLeftJoystickAndCrossLey);
        boolean isFunctionSupported = isFunctionSupported(4);
        scSwapLeftJoystickAndCrossLey.setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);
        findView(R.id.cbSwapLeftJoystickAndCrossLey).setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);

        scSwapLeftJoystickAndCrossLey.setOnCheckedChangeListener((buttonView, isChecked) -> onSwapLeftJoystickAndCrossLeyChanged(buttonView, isChecked));
    }
    
    /**
     * Mirror of onSwapLeftAndRightJoysticksChanged with the roles reversed. Turning this on clears
     * the left/right swap by code, and both flags are then re-read from the switches.
     */
    private void onSwapLeftJoystickAndCrossLeyChanged(CompoundButton buttonView, boolean isChecked) {
        // 互斥
        if(scSwapLeftJoystickAndCrossLey.isChecked() && scSwapLeftAndRightJoysticks.isChecked()){
            scSwapLeftAndRightJoysticks.setCheckedByCode(false);
        }
        functionEnableState.setSwapLeftJoystickAndCrossLey(scSwapLeftJoystickAndCrossLey.isChecked());
        functionEnableState.setSwapLeftAndRightJoysticks(scSwapLeftAndRightJoysticks.isChecked());

        // Sends both 3 and 4 for the same reason as the other swap handler. They are two separate
        // setConfig calls, so a failure of each one shows its own toast.
        if (!scSwapLeftJoystickAndCrossLey.isCheckedByCode()) {
            setFunctionEnable(3);
            setFunctionEnable(4);

        }
    }
    
    /**
     * 初始化十字键锁定开关
     */
    private void initCrossKeyObliqueLockSwitch() {
        scCrossKeyObliqueLock = (CustomSwitchCompat) findView(R.id.scCrossKeyObliqueLock);
        // Type 1 alone controls the visibility of this switch and its cb companion view.
        boolean isFunctionSupported = isFunctionSupported(1);
        scCrossKeyObliqueLock.setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);
        findView(R.id.cbCrossKeyObliqueLock).setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);

        scCrossKeyObliqueLock.setOnCheckedChangeListener((buttonView, isChecked) -> onCrossKeyObliqueLockChanged(buttonView, isChecked));
    }
    
    /**
     * This setting has no exclusion rule, so only type 1 is sent, and only when the change did not
     * come from code.
     */
    private void onCrossKeyObliqueLockChanged(CompoundButton buttonView, boolean isChecked) {
        functionEnableState.setCrossKeyObliqueLock(scCrossKeyObliqueLock.isChecked());
        if (!scCrossKeyObliqueLock.isCheckedByCode()) {
            setFunctionEnable(1);
        }
    }

    /**
     * 初始化左右摇杆行开关
     */
    private void initJoystickRows() {
        // Visibility is set on the row groups rather than on the switches. Each group shows when
        // its own type is supported (16 for the left group, 17 for the right), and the outer
        // clJoystickRow shows if either one is. Example: 16 supported and 17 not gives a visible
        // left group and container and a gone right group.
        boolean isFunctionSupporLeftJoystickRow = isFunctionSupported(16);
        findView(R.id.groupLeftJoystickRow).setVisibility(isFunctionSupporLeftJoystickRow?View.VISIBLE:View.GONE);
        boolean isFunctionSupporRightJoystickRow = isFunctionSupported(17);
        findView(R.id.groupRightJoystickRow).setVisibility(isFunctionSupporRightJoystickRow?View.VISIBLE:View.GONE);
        boolean isFunctionSupport = isFunctionSupporLeftJoystickRow || isFunctionSupporRightJoystickRow;
        findView(R.id.clJoystickRow).setVisibility(isFunctionSupport?View.VISIBLE:View.GONE);

        // The row switches are looked up and wired whatever the support result, so the refresh
        // methods never meet a null field for them.
        scLeftJoystickRow = (CustomSwitchCompat) findView(R.id.scLeftJoystickRow);
        scLeftJoystickRow.setOnCheckedChangeListener((buttonView, isChecked) -> onLeftJoystickRowChanged(buttonView, isChecked));

        scRightJoystickRow = (CustomSwitchCompat) findView(R.id.scRightJoystickRow);
        scRightJoystickRow.setOnCheckedChangeListener((buttonView, isChecked) -> onRightJoystickRowChanged(buttonView, isChecked));
    }
    
    /**
     * Uses the listener's isChecked directly, where the other handlers re-read the switch.
     * setOriginal runs before the isCheckedByCode test, so the left preview follows every change
     * this listener sees, including code-driven ones. Only user changes send type 16.
     */
    private void onLeftJoystickRowChanged(CompoundButton buttonView, boolean isChecked) {
        functionEnableState.setLeftJoystickRow(isChecked);
        leftJoystickView.setOriginal(isChecked);

        if (!scLeftJoystickRow.isCheckedByCode()) {
            setFunctionEnable(16);
        }
    }
    
    /**
     * Right-side counterpart of onLeftJoystickRowChanged: it drives rightJoystickView and sends
     * type 17.
     */
    private void onRightJoystickRowChanged(CompoundButton buttonView, boolean isChecked) {
        functionEnableState.setRightJoystickRow(isChecked);
        rightJoystickView.setOriginal(isChecked);

        if (!scRightJoystickRow.isCheckedByCode()) {
            setFunctionEnable(17);
        }
    }
    
    /**
     * 初始化反转摇杆XY轴开关
     */
    private void initReverseJoystickXYSwitch() {
        scReverseJoystickXY = (CustomSwitchCompat) findView(R.id.scReverseJoystickXY);
        // Type 5 decides whether the XY reverse switch and its cb companion are shown.
        boolean isFunctionSupported = isFunctionSupported(5);
        scReverseJoystickXY.setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);
        findView(R.id.cbReverseJoystickXY).setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);

        scReverseJoystickXY.setOnCheckedChangeListener((buttonView, isChecked) -> onReverseJoystickXYChanged(buttonView, isChecked));
    }
    
    /**
     * Copies the switch into state and sends type 5 alone for user changes. The four per-axis
     * reverse handlers below have the same shape with types 6 to 9.
     */
    private void onReverseJoystickXYChanged(CompoundButton buttonView, boolean isChecked) {
        functionEnableState.setReverseJoystickXY(scReverseJoystickXY.isChecked());
        if (!scReverseJoystickXY.isCheckedByCode()) {
            setFunctionEnable(5);

        }
    }
    
    /**
     * 初始化反转左摇杆X轴开关
     */
    private void initReverseLeftJoystickXSwitch() {
        scReverseLeftJoystickX = (CustomSwitchCompat) findView(R.id.scReverseLeftJoystickX);
        // The per-axis rows pair each switch with a tv label, and both are hidden together when
        // type 6 is unsupported.
        boolean isFunctionSupported = isFunctionSupported(6);
        scReverseLeftJoystickX.setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);
        findView(R.id.tvReverseLeftJoystickX).setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);

        scReverseLeftJoystickX.setOnCheckedChangeListener((buttonView, isChecked) -> onReverseLeftJoystickXChanged(buttonView, isChecked));
    }
    
    /**
     * Has no interplay with the XY reverse switch or the Y switch, so any combination of reverse
     * flags can be on together. Only a user change sends type 6.
     */
    private void onReverseLeftJoystickXChanged(CompoundButton buttonView, boolean isChecked) {
        functionEnableState.setReverseLeftJoystickX(scReverseLeftJoystickX.isChecked());
        if (!scReverseLeftJoystickX.isCheckedByCode()) {
            setFunctionEnable(6);

        }
    }
    
    /**
     * 初始化反转左摇杆Y轴开关
     */
    private void initReverseLeftJoystickYSwitch() {
        scReverseLeftJoystickY = (CustomSwitchCompat) findView(R.id.scReverseLeftJoystickY);
        // Type 7 governs this switch and its tv label together.
        boolean isFunctionSupported = isFunctionSupported(7);
        scReverseLeftJoystickY.setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);
        findView(R.id.tvReverseLeftJoystickY).setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);

        scReverseLeftJoystickY.setOnCheckedChangeListener((buttonView, isChecked) -> onReverseLeftJoystickYChanged(buttonView, isChecked));
    }
    
    /**
     * Stores the switch state and, for user changes only, sends a single-item request for type 7.
     */
    private void onReverseLeftJoystickYChanged(CompoundButton buttonView, boolean isChecked) {
        functionEnableState.setReverseLeftJoystickY(scReverseLeftJoystickY.isChecked());
        if (!scReverseLeftJoystickY.isCheckedByCode()) {
            setFunctionEnable(7);

        }
    }
    
    /**
     * 初始化反转右摇杆X轴开关
     */
    private void initReverseRightJoystickXSwitch() {
        scReverseRightJoystickX = (CustomSwitchCompat) findView(R.id.scReverseRightJoystickX);
        // Type 8 governs this switch and its tv label together.
        boolean isFunctionSupported = isFunctionSupported(8);
        scReverseRightJoystickX.setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);
        findView(R.id.tvReverseRightJoystickX).setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);

        scReverseRightJoystickX.setOnCheckedChangeListener((buttonView, isChecked) -> onReverseRightJoystickXChanged(buttonView, isChecked));
    }
    
    /**
     * Stores the switch state and, for user changes only, sends a single-item request for type 8.
     */
    private void onReverseRightJoystickXChanged(CompoundButton buttonView, boolean isChecked) {
        functionEnableState.setReverseRightJoystickX(scReverseRightJoystickX.isChecked());
        if (!scReverseRightJoystickX.isCheckedByCode()) {
            setFunctionEnable(8);

        }
    }
    
    /**
     * 初始化反转右摇杆Y轴开关
     */
    private void initReverseRightJoystickYSwitch() {
        scReverseRightJoystickY = (CustomSwitchCompat) findView(R.id.scReverseRightJoystickY);
        // Type 9 governs this switch and its tv label together.
        boolean isFunctionSupported = isFunctionSupported(9);
        scReverseRightJoystickY.setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);
        findView(R.id.tvReverseRightJoystickY).setVisibility(isFunctionSupported?View.VISIBLE:View.GONE);

        scReverseRightJoystickY.setOnCheckedChangeListener((buttonView, isChecked) -> onReverseRightJoystickYChanged(buttonView, isChecked));
    }
    
    /**
     * Stores the switch state and, for user changes only, sends a single-item request for type 9.
     */
    private void onReverseRightJoystickYChanged(CompoundButton buttonView, boolean isChecked) {
        functionEnableState.setReverseRightJoystickY(scReverseRightJoystickY.isChecked());
        if (!scReverseRightJoystickY.isCheckedByCode()) {
            setFunctionEnable(9);

        }
    }
    
    /**
     * 创建功能启用请求
     */
    public ConfigInfo createEnableRequest() {
        // Builds one request holding every supported type with its current flag, in the fixed
        // order 16, 17, 1, 3, 4, 5, 6, 7, 8, 9. Example: a device supporting only 1 and 17 gets
        // [(17, rightJoystickRow), (1, crossKeyObliqueLock)]. With no config or no supported type
        // the list is empty but is still set on the ConfigInfo. read uses this as its sync query
        // and save uses it as its payload.
        ConfigInfo configInfo = new ConfigInfo();
        List<ConfigInfo.ConfigItem> items = new ArrayList<>();
        if(isFunctionSupported(16)){
            items.add(new ConfigInfo.ConfigItem(16, functionEnableState.getLeftJoystickRow()));
        }
        if(isFunctionSupported(17)){
            items.add(new ConfigInfo.ConfigItem(17, functionEnableState.getRightJoystickRow()));
        }
        if(isFunctionSupported(1)){
            items.add(new ConfigInfo.ConfigItem(1, functionEnableState.getCrossKeyObliqueLock()));
        }
        if(isFunctionSupported(3)){
            items.add(new ConfigInfo.ConfigItem(3, functionEnableState.getSwapLeftAndRightJoysticks()));
        }
        if(isFunctionSupported(4)){
            items.add(new ConfigInfo.ConfigItem(4, functionEnableState.getSwapLeftJoystickAndCrossLey()));
        }
        if(isFunctionSupported(5)){
            items.add(new ConfigInfo.ConfigItem(5, functionEnableState.getReverseJoystickXY()));
        }
        if(isFunctionSupported(6)){
            items.add(new ConfigInfo.ConfigItem(6, functionEnableState.getReverseLeftJoystickX()));
        }
        if(isFunctionSupported(7)){
            items.add(new ConfigInfo.ConfigItem(7, functionEnableState.getReverseLeftJoystickY()));
        }
        if(isFunctionSupported(8)){
            items.add(new ConfigInfo.ConfigItem(8, functionEnableState.getReverseRightJoystickX()));
        }
        if(isFunctionSupported(9)){
            items.add(new ConfigInfo.ConfigItem(9, functionEnableState.getReverseRightJoystickY()));
        }

        configInfo.setItems(items);
        return configInfo;
    }
    
    /**
     * 设置功能启用状态
     */
    private void setFunctionEnable(int functionType) {
        // Callers pass types without checking support; the swap handlers always pass both 3 and 4.
        // For an unsupported type this logs a warning and returns without contacting the device.
        if(!isFunctionSupported(functionType)){
            LogUtil.w(TAG, "setFunctionEnable not supportFunctionEnableSetting,functionType:" + functionType);
            return;
        }

        // The one-item request is built from the current state, so the state must be updated
        // before this call. Every handler does that first.
        getGcmHandler().setConfig(context,
                createSingleFunctionRequest(functionType),
                new DEResponse<ConfigInfo, Exception>() {
                    // Nothing to do on success, since the switch and the state already hold the
                    // new value.
                    @Override
                    public void onSuccessful(ConfigInfo result) {

                    }

                    @Override
                    public void onFailed(Exception e) {
                        // On failure the switch and state keep the new value and only a short
                        // toast appears. It is posted through the view so it runs on the UI
                        // thread, whichever thread delivers the callback.
                        view.post(() -> showSetupFailed());
                    }
                    
                    private void showSetupFailed() {
                        Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void read(DEResponse<Boolean, Exception> callback) {
        // Sends the full supported-type request through syncConfig and takes the returned items as
        // the device's values. The callback reports true once the state has been filled.
        getGcmHandler().syncConfig(context,
                createEnableRequest(),
                new DEResponse<ConfigInfo, Exception>() {
                    @Override
                    public void onSuccessful(ConfigInfo result) {
                        LogUtil.i(TAG, "getFunctionEnable success");

                        // Each returned item overwrites only its own flag, and types not handled
                        // by the switch are ignored. Flags for types missing from the reply keep
                        // their previous value, which is false after loadState.
                        for(ConfigInfo.ConfigItem configItem : result.getItems()){
                            int type = configItem.getType();
                            boolean enabled = configItem.getEnabled();
                            switch (type){
                                case 1:
                                    functionEnableState.setCrossKeyObliqueLock(enabled);
                                    break;
                                case 3:
                                    functionEnableState.setSwapLeftAndRightJoysticks(enabled);
                                    break;
                                case 4:
                                    functionEnableState.setSwapLeftJoystickAndCrossLey(enabled);
                                    break;
                                case 5:
                                    functionEnableState.setReverseJoystickXY(enabled);
                                    break;
                                case 6:
                                    functionEnableState.setReverseLeftJoystickX(enabled);
                                    break;
                                case 7:
                                    functionEnableState.setReverseLeftJoystickY(enabled);
                                    break;
                                case 8:
                                    functionEnableState.setReverseRightJoystickX(enabled);
                                    break;
                                case 9:
                                    functionEnableState.setReverseRightJoystickY(enabled);
                                    break;
                                case 16:
                                    functionEnableState.setLeftJoystickRow(enabled);
                                    break;
                                case 17:
                                    functionEnableState.setRightJoystickRow(enabled);
                                    break;
                            }
                        }
                        // The switch update is posted to the UI thread, while the callback below
                        // fires at once on the current thread. The caller may therefore hear of
                        // success before the switches show the new values.
                        view.post(() -> updateSwitches());
                        if (callback!=null) {
                            callback.onSuccessful(true);
                        }
                    }
                    
                    // Same sequence as refreshSwitches and uses setCheckedByCode for the same
                    // reason, so the device-read values are not sent back. It ends by calling
                    // dismissProgress.
                    private void updateSwitches() {
                        // 更新所有开关状态
                        scLeftJoystickRow.setCheckedByCode(functionEnableState.getLeftJoystickRow());
                        scRightJoystickRow.setCheckedByCode(functionEnableState.getRightJoystickRow());
                        scSwapLeftJoystickAndCrossLey.setCheckedByCode(functionEnableState.getSwapLeftJoystickAndCrossLey());
                        scCrossKeyObliqueLock.setCheckedByCode(functionEnableState.getCrossKeyObliqueLock());
                        scSwapLeftAndRightJoysticks.setCheckedByCode(functionEnableState.getSwapLeftAndRightJoysticks());
                        scReverseJoystickXY.setCheckedByCode(functionEnableState.getReverseJoystickXY());
                        scReverseLeftJoystickX.setCheckedByCode(functionEnableState.getReverseLeftJoystickX());
                        scReverseLeftJoystickY.setCheckedByCode(functionEnableState.getReverseLeftJoystickY());
                        scReverseRightJoystickX.setCheckedByCode(functionEnableState.getReverseRightJoystickX());
                        scReverseRightJoystickY.setCheckedByCode(functionEnableState.getReverseRightJoystickY());
                        dismissProgress();
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // On a failed read the state and switches are left as they were, and the
                        // error goes straight to the caller.
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                });
    }

    /**
     * 检查功能是否被设备支持
     */
    public boolean isFunctionSupported(int functionType) {
        // Answers from the current GcmConfig by asking isSupportedCommand for command 35 with the
        // given type; every function in this panel is checked under that same command. A null
        // config makes every type unsupported, which also hides every option in initView.
        GcmConfig config = getConfig();
        if (config != null){
            return config.isSupportedCommand(35, functionType);
        }
        
        return false;
    }

    @Override
    public void save(DEResponse<Boolean, Exception> callback) {
        // Writes every supported flag in a single setConfig call built by createEnableRequest.
        // Unlike setFunctionEnable, it hands failure to the caller instead of showing a toast, and
        // it leaves the switches as they are either way.
        getGcmHandler().setConfig(context,
                createEnableRequest(),
                new DEResponse<ConfigInfo, Exception>() {
                    @Override
                    public void onSuccessful(ConfigInfo result) {
                        if (callback != null) {
                            callback.onSuccessful(true);
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                });

    }

    /**
     * Wraps one type and its current flag in a ConfigInfo without checking support;
     * setFunctionEnable does that first. Example: type 7 with reverseLeftJoystickY true gives [(7,
     * true)]. An unlisted type such as 2 falls through every case and yields an empty item list.
     */
    public ConfigInfo createSingleFunctionRequest(int functionType) {
        ConfigInfo configInfo = new ConfigInfo();
        List<ConfigInfo.ConfigItem> items = new ArrayList<>();
        switch (functionType) {
            case 1:
                items.add(new ConfigInfo.ConfigItem(1, functionEnableState.getCrossKeyObliqueLock()));
                break;
            case 3:
                items.add(new ConfigInfo.ConfigItem(3, functionEnableState.getSwapLeftAndRightJoysticks()));
                break;
            case 4:
                items.add(new ConfigInfo.ConfigItem(4, functionEnableState.getSwapLeftJoystickAndCrossLey()));
                break;
            case 5:
                items.add(new ConfigInfo.ConfigItem(5, functionEnableState.getReverseJoystickXY()));
                break;
            case 6:
                items.add(new ConfigInfo.ConfigItem(6, functionEnableState.getReverseLeftJoystickX()));
                break;
            case 7:
                items.add(new ConfigInfo.ConfigItem(7, functionEnableState.getReverseLeftJoystickY()));
                break;
            case 8:
                items.add(new ConfigInfo.ConfigItem(8, functionEnableState.getReverseRightJoystickX()));
                break;
            case 9:
                items.add(new ConfigInfo.ConfigItem(9, functionEnableState.getReverseRightJoystickY()));
                break;
            case 16:
                items.add(new ConfigInfo.ConfigItem(functionType, functionEnableState.getLeftJoystickRow()));
                break;
            case 17:
                items.add(new ConfigInfo.ConfigItem(functionType, functionEnableState.getRightJoystickRow()));
                break;
        }
        configInfo.setItems(items);
        return configInfo;
    }
    
    // 内部类：功能启用状态
    public static class FunctionEnableState {
        /**
         * Plain holder of one flag per function type, false at construction and after reset. It
         * enforces no rule itself, so the swap exclusion exists only in the two swap handlers.
         */
        private boolean swapLeftJoystickAndCrossLey;
        private boolean crossKeyObliqueLock;
        private boolean swapLeftAndRightJoysticks;
        private boolean reverseJoystickXY;
        private boolean reverseLeftJoystickX;
        private boolean reverseLeftJoystickY;
        private boolean reverseRightJoystickX;
        private boolean reverseRightJoystickY;
        private boolean leftJoystickRow;
        private boolean rightJoystickRow;
        
        /**
         * The getters are read by refreshSwitches, updateSwitches and both request builders; none
         * of them has side effects.
         */
        public boolean getCrossKeyObliqueLock() {
            return crossKeyObliqueLock;
        }
        
        public boolean getLeftJoystickRow() {
            return leftJoystickRow;
        }
        
        public boolean getReverseJoystickXY() {
            return reverseJoystickXY;
        }
        
        public boolean getReverseLeftJoystickX() {
            return reverseLeftJoystickX;
        }
        
        public boolean getReverseLeftJoystickY() {
            return reverseLeftJoystickY;
        }
        
        public boolean getReverseRightJoystickX() {
            return reverseRightJoystickX;
        }
        
        public boolean getReverseRightJoystickY() {
            return reverseRightJoystickY;
        }
        
        public boolean getRightJoystickRow() {
            return rightJoystickRow;
        }
        
        public boolean getSwapLeftAndRightJoysticks() {
            return swapLeftAndRightJoysticks;
        }
        
        public boolean getSwapLeftJoystickAndCrossLey() {
            return swapLeftJoystickAndCrossLey;
        }
        
        /**
         * Sets all ten flags to false. loadState relies on this to show every switch off before
         * any device read.
         */
        public void reset() {
            crossKeyObliqueLock = false;
            leftJoystickRow = false;
            rightJoystickRow = false;
            swapLeftJoystickAndCrossLey = false;
            swapLeftAndRightJoysticks = false;
            reverseJoystickXY = false;
            reverseLeftJoystickX = false;
            reverseLeftJoystickY = false;
            reverseRightJoystickX = false;
            reverseRightJoystickY = false;
        }
        
        // Setter方法
        public void setLeftJoystickRow(boolean enabled) {
            // Setters only store the value. The switches change only when refreshSwitches or
            // updateSwitches later reads the state.
            this.leftJoystickRow = enabled;
        }
        
        public void setRightJoystickRow(boolean enabled) {
            this.rightJoystickRow = enabled;
        }
        
        public void setSwapLeftJoystickAndCrossLey(boolean enabled) {
            this.swapLeftJoystickAndCrossLey = enabled;
        }
        
        public void setCrossKeyObliqueLock(boolean enabled) {
            this.crossKeyObliqueLock = enabled;
        }
        
        public void setSwapLeftAndRightJoysticks(boolean enabled) {
            this.swapLeftAndRightJoysticks = enabled;
        }
        
        public void setReverseJoystickXY(boolean enabled) {
            this.reverseJoystickXY = enabled;
        }
        
        public void setReverseLeftJoystickX(boolean enabled) {
            this.reverseLeftJoystickX = enabled;
        }
        
        public void setReverseLeftJoystickY(boolean enabled) {
            this.reverseLeftJoystickY = enabled;
        }
        
        public void setReverseRightJoystickX(boolean enabled) {
            this.reverseRightJoystickX = enabled;
        }
        
        public void setReverseRightJoystickY(boolean enabled) {
            this.reverseRightJoystickY = enabled;
        }
    }
}
