/*
 * Edits what two extra buttons send, numbered 1 and 2, with one VirtualKeyMapView for each. read
 * queries button 1 and, only if that succeeds, button 2, posting each reported key code into its
 * view. save writes the buttons in the same order, while editing either view writes only that
 * button. Key events go to the button-1 view first and reach the button-2 view only when the first
 * view does not consume them. Selecting one view deselects the other. initView must run before
 * loadState, read, save or key handling, because they all use the view fields it assigns.
 */
package com.zenverex.gtouch.sdk.keycustom.common.function;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.SixByteState;
import com.zenverex.gtouch.sdk.keycustom.common.VirtualKeyMapView;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfig;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gtouch.sdk.keycustom.common.config.DataProtocol;

import java.util.List;

public class KeyMappingSettingView extends KeyFunctionBase {

    private static final String TAG = "KeyMappingSettingView";

    private VirtualKeyMapView mappingM1View;
    private VirtualKeyMapView mappingM2View;

    public KeyMappingSettingView(@NonNull View view, @NonNull Context context, @NonNull DeviceConnectStatusInfo connectStatusInfo, @NonNull DeviceStatusInfo deviceStatusInfo) {
        super(view, context, connectStatusInfo, deviceStatusInfo);
    }

    @Override
    public void write(DEResponse<Boolean, Exception> callback) {

    }

    @Override
    public void save(DEResponse<Boolean, Exception> callback) {
        if (!isSupported()) {
            if (callback != null) {
                callback.onSuccessful(true);
            }
            return;
        }
        // Button 2 is written only after button 1 succeeds. If button 1 fails, the chain stops and
        // that error goes to the caller.
        saveMapping(1, new DEResponse<Boolean, Exception>() {
            @Override
            public void onSuccessful(Boolean data) {
                saveMapping(2, callback);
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
        // Hides the section when command (31, 0) is unsupported.
        findView(R.id.cl_mapping_m1m2).setVisibility(isSupported() ? View.VISIBLE : View.GONE);
        //初始化label 映射信息
        DataProtocol dataProtocol = getConfig().getProtocol();
        // Without a protocol, the three titles keep their layout text; the null protocol is still
        // passed to both views below.
        if (dataProtocol != null) {
            String keyM1 = dataProtocol.getKeyName(context, 1);
            String keyM2 = dataProtocol.getKeyName(context, 2);

            ((TextView) findView(R.id.tv_mapping_m1m2_title)).setText(context.getString(R.string.gcm_back_key_mapping_title, keyM1, keyM2));
            ((TextView) findView(R.id.tv_mapping_m1_title)).setText(context.getString(R.string.gcm_back_key_is_mapped, keyM1));
            ((TextView) findView(R.id.tv_mapping_m2_title)).setText(context.getString(R.string.gcm_back_key_is_mapped, keyM2));
        }

        mappingM1View = findView(R.id.keyMapViewM1);
        mappingM2View = findView(R.id.keyMapViewM2);

        mappingM1View.setVirtualBtnMappingSkin(dataProtocol);
        // Both views use edit type 1. The button code set next (1 or 2) is the number that
        // saveMapping and queryMapping use as fromBtn.
        mappingM1View.setKeyMapEditType(1);
        mappingM1View.setVirtualBtnCode(1);
        // Finishing an edit writes only this button, at once and with no callback, so a failure
        // shows up only as a toast.
        mappingM1View.setOnKeyMapListener(this::onM1MappingChanged);
        // Selecting this view clears the selection on the other one.
        mappingM1View.setOnSelectedListener(this::deselectM2);

        mappingM2View.setVirtualBtnMappingSkin(dataProtocol);
        mappingM2View.setVirtualBtnCode(2);
        mappingM2View.setKeyMapEditType(1);
        mappingM2View.setOnKeyMapListener(this::onM2MappingChanged);
        mappingM2View.setOnSelectedListener(this::deselectM1);
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void loadState() {
        // Clears both views; a following read fills them again from the device.
        mappingM1View.resetBtns();
        mappingM2View.resetBtns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyDown keyCode:" + keyCode);
        // Returns true for every key-down, even when neither view used it, so key-downs never
        // reach the base class; onKeyUp does fall back to super.
        if (mappingM1View.onKeyDown(keyCode, event)) {
            return true;
        } else {
            mappingM2View.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyDown keyCode:" + keyCode);
        // Key-up is offered to button 1, then to button 2, and only an event neither consumes
        // reaches the base class.
        if (mappingM1View.onKeyUp(keyCode, event)) {
            return true;
        }

        if (mappingM2View.onKeyUp(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean isSupported() {
        GcmConfig config = getConfig();
        return config != null && config.isSupportedCommand(31, 0);
    }

    private void deselectM1(boolean isSelected) {
        // Acts only when the other view reports that it became selected; a deselect event changes
        // nothing.
        if (isSelected) {
            if (mappingM1View.isSelected()) {
                mappingM1View.setSelected(false);
            }
        }
    }

    private void deselectM2(boolean isSelected) {
        if (isSelected) {
            if (mappingM2View.isSelected()) {
                mappingM2View.setSelected(false);
            }
        }
    }

    private void onM1MappingChanged() {
        saveMapping(1, null);
    }

    private void onM2MappingChanged() {
        saveMapping(2, null);
    }

    @Override
    public void read(DEResponse<Boolean, Exception> callback) {
        if (!isSupported()) {
            if (callback != null) {
                callback.onSuccessful(true);
            }
            return;
        }
        // Same order as save: button 2 is queried only after button 1 succeeds.
        queryMapping(1, new DEResponse<Boolean, Exception>() {
            @Override
            public void onSuccessful(Boolean data) {
                queryMapping(2, callback);
            }

            @Override
            public void onFailed(Exception error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }

    private void saveMapping(int fromBtn,
                             DEResponse<Boolean, Exception> callback) {
        List<Byte> btnList;
        // Any fromBtn other than 1 is treated as button 2.
        if (fromBtn == 1) {
            btnList = mappingM1View.getmBtnList();
        } else {
            btnList = mappingM2View.getmBtnList();
        }

        // Missing entries default to 0. An empty list sends 0 and 0, a single entry sends that
        // entry and 0, and entries after the second are ignored.
        byte code1 = 0;
        if (!btnList.isEmpty()) {
            code1 = btnList.get(0);
        }

        byte code2 = 0;
        if (btnList.size() >= 2) {
            code2 = btnList.get(1);
        }
        //0xff 表示宏映射，不需要写入
        if ((code1 & 0xff) != 0xff && (code2 & 0xff) != 0xff) {
            // Writes use a first byte of 1, while queryMapping uses 0; the button number and the
            // two codes follow.
            getGcmHandler().setConfigBytes(context, (byte) 1,
                    (byte) fromBtn,
                    btnList.isEmpty() ? 0 : btnList.get(0),
                    btnList.size() >= 2 ? btnList.get(1) : 0,
                    new DEResponse<SixByteState, Exception>() {
                        @Override
                        public void onSuccessful(SixByteState data) {
                            if (callback != null) {
                                callback.onSuccessful(true);
                            }
                        }

                        @Override
                        public void onFailed(Exception error) {
                            if (callback != null) {
                                callback.onFailed(error);
                            } else {
                                view.post(() -> showSetupFailedToast());
                            }
                            LogUtil.w(TAG, "Set key replace status failed,exception:" + error.getMessage());
                        }

                        private void showSetupFailedToast() {
                            Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Example: for the list [0x05, 0xFF], code2 is 0xFF, so nothing is sent and the
            // callback still receives success.
            LogUtil.i(TAG, "saveMapping mapping macros, no need to write,fromBtn:" + fromBtn);
            if (callback != null) {
                callback.onSuccessful(true);
            }
        }
    }

    private void queryMapping(int fromBtn,
                              DEResponse<Boolean, Exception> callback) {
        // A query sends first byte 0 with both codes zeroed, and the reply's fourth and fifth
        // values carry the mapped codes.
        getGcmHandler().setConfigBytes(context, (byte) 0,
                (byte) fromBtn,
                (byte) 0, (byte) 0,
                new DEResponse<SixByteState, Exception>() {
                    @Override
                    public void onSuccessful(SixByteState data) {
                        // The view update is posted, so the caller's callback runs before the
                        // codes appear in the view.
                        view.post(() -> applyMapping(fromBtn, data));
                        if (callback != null) {
                            callback.onSuccessful(true);
                        }
                    }

                    private void applyMapping(int fromBtn, SixByteState data) {
                        if (fromBtn == 1) {
                            // Zero means an empty slot, so only non-zero codes are passed to
                            // handleKeyCode, the fourth value before the fifth.
                            if (data.getFourth() != 0) {
                                getMappingM1View(KeyMappingSettingView.this).handleKeyCode(data.getFourth());
                            }
                            if (data.getFifth() != 0) {
                                getMappingM1View(KeyMappingSettingView.this).handleKeyCode(data.getFifth());
                            }
                        } else if (fromBtn == 2) {
                            if (data.getFourth() != 0) {
                                getMappingM2View(KeyMappingSettingView.this).handleKeyCode(data.getFourth());
                            }
                            if (data.getFifth() != 0) {
                                getMappingM2View(KeyMappingSettingView.this).handleKeyCode(data.getFifth());
                            }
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

    /**
     * Package-level static accessors that the anonymous callback in queryMapping uses to reach the
     * private view fields.
     */
    static VirtualKeyMapView getMappingM1View(
            KeyMappingSettingView keyMappingSpecialView) {
        return keyMappingSpecialView.mappingM1View;
    }

    static VirtualKeyMapView getMappingM2View(
            KeyMappingSettingView keyMappingSpecialView) {
        return keyMappingSpecialView.mappingM2View;
    }

    /**
     * Package-level forwarders to queryMapping and saveMapping, with functionType used as the
     * button number.
     */
    static void queryMappingFor(
            KeyMappingSettingView keyMappingSpecialView,
            int functionType,
            DEResponse<Boolean, Exception> callback) {
        keyMappingSpecialView.queryMapping(functionType, callback);
    }

    static void saveMappingFor(
            KeyMappingSettingView keyMappingSpecialView,
            int functionType,
            DEResponse<Boolean, Exception> callback) {
        keyMappingSpecialView.saveMapping(functionType, callback);
    }
}
