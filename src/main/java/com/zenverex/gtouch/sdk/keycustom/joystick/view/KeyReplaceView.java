/*
 * Shows a settings page where the user picks one of two button layouts and assigns up to two
 * buttons to each of two mappable keys, M1 and M2, labelled L4 and R4. It keeps those settings in
 * step with the gamepad through UsbGcmOperation. loadData starts three parallel reads for the
 * layout status and both key mappings, and their callbacks fill the views on the UI thread through
 * rootView.post. Clicking a layout writes its status at once, and clearing a map view uploads that
 * mapping at once. applyToDevice writes the status and both mappings together and reports one
 * combined result, while key events go to the M1 map view first and then to M2.
 */
package com.zenverex.gtouch.sdk.keycustom.joystick.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.BaseKeyCustomView;
import com.zenverex.gtouch.sdk.keycustom.IntPair;
import com.zenverex.gtouch.sdk.keycustom.SixByteState;
import com.zenverex.gtouch.sdk.keycustom.gcm.ConfigInfo;
import com.zenverex.gtouch.sdk.keycustom.gcm.UsbGcmOperation;
import com.zenverex.gtouch.ui.util.GamepadKeyMapper;
import com.zenverex.gtouch.ui.view.KeyMapView;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class KeyReplaceView extends BaseKeyCustomView {
    private static final String TAG = "b";

    /**
     * Set true only when the M2 mapping read succeeds, so while it is false every loadData call
     * repeats all three reads.
     */
    private boolean loaded = false;
    /**
     * Starts false and is set true only by resetMappings; buildKeyConfig reports it.
     */
    private boolean replaceEnabled;
    private TextView xboxTitle;
    private TextView switchTitle;
    private LinearLayout xboxLayout;
    private LinearLayout switchLayout;

    private CheckBox xboxCheckBox;
    private CheckBox switchCheckBox;
    private ImageView xboxIcon;
    private ImageView switchIcon;
    /**
     * mapViewM1 holds the captured buttons for L4 and mapViewM2 those for R4; the selection
     * listeners keep at most one of them selected.
     */
    private KeyMapView mapViewM1;
    private KeyMapView mapViewM2;

    public KeyReplaceView(Context context) {
        super(context);
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onMouseModeChange(int modeType) {

    }

    @Override
    public void onMouseData(int buttonStatus, int dx, int dy, int scroll) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_g8_key_custom;
    }

    @Override
    public void initViews() {
        xboxIcon = (ImageView) findView(R.id.iv_xbox_icon);
        switchIcon = (ImageView) findView(R.id.iv_switch_icon);
        xboxTitle = (TextView) findView(R.id.tv_xbox_layout_title);
        switchTitle = (TextView) findView(R.id.tv_switch_layout_title);
        xboxLayout = (LinearLayout) findView(R.id.ll_xbox_layout);
        switchLayout = (LinearLayout) findView(R.id.ll_switch_layout);

        xboxCheckBox = (CheckBox) findView(R.id.cb_xbox_key_layout);
        switchCheckBox = (CheckBox) findView(R.id.cb_switch_key_layout);

        mapViewM1 = (KeyMapView) findView(R.id.keyMapViewM1);
        mapViewM2 = (KeyMapView) findView(R.id.keyMapViewM2);
        mapViewM1.setDeviceType("Peldetra Shadow Blade Gamepad 2");
        mapViewM1.setKeyMapEditType(1);
        mapViewM1.setMapKeyName("L4");
        // Capture is gated by isMappableKey, and clearing the keys uploads the M1 mapping straight
        // away instead of waiting for applyToDevice.
        mapViewM1.setOnKeyMapListener(new KeyMapView.OnKeyMapListener() {
            @Override
            public boolean onKeyCaptured(int keyCode) {
                return isMappableKey(keyCode);
            }

            @Override
            public void onKeysCleared() {
                uploadM1Mapping();
            }
        });
        // Selecting M1 deselects M2, and mapViewM2's listener does the reverse.
        mapViewM1.setOnSelectedListener(this::deselectM2);

        xboxLayout.setOnClickListener(this::onXboxLayoutClick);

        switchLayout.setOnClickListener(this::onSwitchLayoutClick);

        mapViewM2.setDeviceType("Peldetra Shadow Blade Gamepad 2");
        mapViewM2.setMapKeyName("R4");
        mapViewM2.setKeyMapEditType(1);
        mapViewM2.setOnKeyMapListener(new KeyMapView.OnKeyMapListener() {
            @Override
            public boolean onKeyCaptured(int keyCode) {
                return isMappableKey(keyCode);
            }

            @Override
            public void onKeysCleared() {
                uploadM2Mapping();
            }
        });
        mapViewM2.setOnSelectedListener(this::deselectM1);
    }

    @Override
    public void loadData() {
        // Since loaded is set only after the M2 read succeeds, a failed or unfinished load is
        // retried on the next call.
        if (!loaded) {
            queryReplaceStatus();
        }
    }

    private void onXboxLayoutClick(View view) {
        setLayoutSelected(true);
        // The checkbox state set by setLayoutSelected is read by sendReplaceStatus, so this click
        // writes status 16 and the other option's click writes 4.
        sendReplaceStatus();
    }

    private void onSwitchLayoutClick(View view) {
        setLayoutSelected(false);
        sendReplaceStatus();
    }

    /**
     * Every selectable part of one option (layout, checkbox, icon, title) gets xboxSelected and
     * the other option gets its negation, so exactly one option shows as chosen.
     */
    private void setLayoutSelected(boolean xboxSelected) {
        xboxLayout.setSelected(xboxSelected);
        switchLayout.setSelected(!xboxSelected);
        xboxCheckBox.setChecked(xboxSelected);
        switchCheckBox.setChecked(!xboxSelected);
        xboxIcon.setSelected(xboxSelected);
        switchIcon.setSelected(!xboxSelected);
        xboxTitle.setSelected(xboxSelected);
        switchTitle.setSelected(!xboxSelected);
    }

    @Override
    public void applyToDevice(DEResponse<Boolean, Exception> callback) {
        // With nothing changed, success is reported at once without touching the device; a null
        // callback is accepted on every path of this method.
        if (!dirty) {
            if (callback != null) {
                callback.onSuccessful(true);
            }
            return;
        }
        // 4: Switch layout, 16: Xbox layout
        int status = switchCheckBox.isChecked() ? 4
                : 16;
        // The status write and the two mapping writes start together without waiting for each
        // other. Their replies can arrive in any order; success is reported once all succeeded,
        // and only the first failure is reported. state counts the writes plus this call.
        final int[] state = {2, 0};
        // The status reply also drives applyReplaceStatus, so the views show the status the device
        // echoes back in the pair's second value, not only the one sent.
        UsbGcmOperation.getInstance().getKeyMapping(context, status, new DEResponse<IntPair, Exception>() {
            @Override
            public void onSuccessful(IntPair result) {
                LogUtil.i(TAG, "Save key replace status success,key replace status:"
                        + result.getSecond());
                rootView.post(() -> applyStatus(result));
                // Going by the counting above, a positive result marks the last pending part with
                // no failure, so only one of the success paths fires the callback.
                if (settle(state, false) > 0 && callback != null) {
                    callback.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception e) {
                LogUtil.w(TAG, "Save key replace status failed,exception:" + e.getMessage());
                // A negative result marks the first failure; later replies do not reach the
                // callback again, but each failure still posts its own toast.
                if (settle(state, true) < 0 && callback != null) {
                    callback.onFailed(new Exception(e.getMessage()));
                }
                rootView.post(() -> Toast.makeText(context, R.string.Setup_failed,
                        Toast.LENGTH_SHORT).show());
            }

            private void applyStatus(IntPair result) {
                applyReplaceStatus(result.getSecond());
            }
        });
        // Missing entries stay 0: an empty list sends 0 and 0, and a one-button list such as [5]
        // sends 5 and 0.
        byte m1k1 = 0;
        byte m1k2 = 0;
        List<Byte> m1BtnList = mapViewM1.getmBtnList();
        if (!m1BtnList.isEmpty()) {
            m1k1 = m1BtnList.get(0);
        }
        if (m1BtnList.size() >= 2) {
            m1k2 = m1BtnList.get(1);
        }
        // The M1 write is sent only if neither byte is 0xff; otherwise it is skipped and the count
        // is not raised, so the combined result waits only for writes actually sent.
        if ((m1k1 & 0xff) != 0xff && (m1k2 & 0xff) != 0xff) {
            // first byte: 0 = query, 1 = write; second byte: 1 = M1, 2 = M2
            synchronized (state) { state[0]++; }
            // The count is raised before the write is sent, so it already includes this write when
            // the reply settles it.
            UsbGcmOperation.getInstance().setConfigBytes(context, (byte) 1, (byte) 1, m1k1,
                    m1k2, new DEResponse<SixByteState, Exception>() {
                @Override
                public void onSuccessful(SixByteState result) {
                    if (settle(state, false) > 0 && callback != null) {
                        callback.onSuccessful(true);
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.w(TAG, "Save UpM1Mapping status failed,exception:" + e.getMessage());
                    if (settle(state, true) < 0 && callback != null) {
                        callback.onFailed(new Exception(e.getMessage()));
                    }
                    rootView.post(() -> Toast.makeText(context, R.string.Setup_failed,
                            Toast.LENGTH_SHORT).show());
                }
            });
        }

        byte m2k1 = 0;
        byte m2k2 = 0;
        List<Byte> m2BtnList = mapViewM2.getmBtnList();
        if (!m2BtnList.isEmpty()) {
            m2k1 = m2BtnList.get(0);
        }
        if (m2BtnList.size() >= 2) {
            m2k2 = m2BtnList.get(1);
        }
        // Same rule as for M1, using 2 as the second config byte.
        if ((m2k1 & 0xff) != 0xff && (m2k2 & 0xff) != 0xff) {
            synchronized (state) { state[0]++; }
            UsbGcmOperation.getInstance().setConfigBytes(context, (byte) 1, (byte) 2, m2k1,
                    m2k2, new DEResponse<SixByteState, Exception>() {
                @Override
                public void onSuccessful(SixByteState result) {
                    if (settle(state, false) > 0 && callback != null) {
                        callback.onSuccessful(true);
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.w(TAG, "Save UpM2Mapping status failed,exception:" + e.getMessage());
                    if (settle(state, true) < 0 && callback != null) {
                        callback.onFailed(new Exception(e.getMessage()));
                    }
                    rootView.post(() -> Toast.makeText(context, R.string.Setup_failed,
                            Toast.LENGTH_SHORT).show());
                }
            });
        }
        // Settles the share held by this call itself. With both mappings sent the count is 2 + 2 =
        // 4, and whichever of the four settles comes last reports success.
        if (settle(state, false) > 0 && callback != null) {
            callback.onSuccessful(true);
        }
    }

    /**
     * Writes only the layout status with no combined result; success is just logged and a failure
     * posts a toast to the UI thread.
     */
    private void sendReplaceStatus() {
        int status = switchCheckBox.isChecked() ? 4
                : 16;
        UsbGcmOperation.getInstance().getKeyMapping(context, status, new DEResponse<IntPair, Exception>() {
            @Override
            public void onSuccessful(IntPair result) {
                LogUtil.i(TAG, "Set key replace status success,key replace status:"
                        + result.getSecond());
            }

            @Override
            public void onFailed(Exception e) {
                rootView.post(this::showFailureToast);
                LogUtil.w(TAG, "Set key replace status failed,exception:" + e.getMessage());
            }

            private void showFailureToast() {
                Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gcm_reset_key_hint_content);
    }

    @Override
    public void onKeyDown2(int customKeyNum, KeyEvent event) {
        LogUtil.i(TAG, "onGamesirKeyDown keyCode:" + event.getKeyCode());
        rootView.post(() -> handleKeyDown(event));
        super.onKeyDown2(customKeyNum, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyDown keyCode:" + keyCode);
        if (mapViewM1.onKeyDown(keyCode, event)) {
            return true;
        }
        mapViewM2.onKeyDown(keyCode, event);
        return true;
    }

    @Override
    public void onKeyUp2(int customKeyNum, KeyEvent event) {
        LogUtil.i(TAG, "onGamesirKeyUp keyCode:" + event.getKeyCode());
        rootView.post(() -> handleKeyUp(event));
        super.onKeyUp2(customKeyNum, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyDown keyCode:" + keyCode);
        if (mapViewM1.onKeyUp(keyCode, event)) {
            return true;
        }
        if (mapViewM2.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private boolean isMappableKey(int keyCode) {
        // A key counts as mappable when GamepadKeyMapper gives it a nonzero button value; this
        // result is what onKeyCaptured returns to both map views.
        return GamepadKeyMapper.keyCodeToButton(keyCode) != 0;
    }

    /**
     * Starts three independent reads at once: the layout status, then the M1 and M2 mappings with
     * 0 as the first config byte. Replies may come in any order. The loading indicator is
     * dismissed by the M2 success path or by any failure, not by the status or M1 successes.
     */
    private void queryReplaceStatus() {
        LogUtil.i(TAG, "searchData");
        // Marking the view dirty here makes a later applyToDevice write the current state back, even when
        // nothing was edited.
        dirty = true;
        showLoading(context.getString(R.string.loading));
        UsbGcmOperation.getInstance().getCurrentInfo(context, new DEResponse<IntPair, Exception>() {
            @Override
            public void onSuccessful(IntPair result) {
                LogUtil.i(TAG, "Query key replace status success,key replace status:"
                        + result.getSecond());
                int status = result.getSecond();
                rootView.post(() -> applyStatus(status));
                LogUtil.d(TAG, "onComplete");
            }

            private void applyStatus(int status) {
                applyReplaceStatus(status);
            }

            @Override
            public void onFailed(Exception e) {
                LogUtil.w(TAG, "Query key replace status failed,exception:" + e.getMessage());
                rootView.post(this::showFailureToast);
                LogUtil.d(TAG, "onError:" + e.getMessage());
            }

            private void showFailureToast() {
                Toast.makeText(context, R.string.gcm_query_failed, Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });
        UsbGcmOperation.getInstance().setConfigBytes(context, (byte) 0, (byte) 1,
                (byte) 0, (byte) 0, new DEResponse<SixByteState, Exception>() {
            @Override
            public void onSuccessful(SixByteState result) {
                rootView.post(() -> applyState(result));
                LogUtil.d(TAG, "onComplete");
            }

            private void applyState(SixByteState result) {
                // Zero bytes are skipped, so a reply with fourth 0 and fifth 7 adds only 7 to M1.
                if (result.getFourth() != 0) {
                    mapViewM1.addKey(result.getFourth());
                }
                if (result.getFifth() != 0) {
                    mapViewM1.addKey(result.getFifth());
                }
            }

            @Override
            public void onFailed(Exception e) {
                rootView.post(this::showFailureToast);
                LogUtil.d(TAG, "onError:" + e.getMessage());
            }

            private void showFailureToast() {
                Toast.makeText(context, R.string.gcm_query_failed, Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });
        UsbGcmOperation.getInstance().setConfigBytes(context, (byte) 0, (byte) 2,
                (byte) 0, (byte) 0, new DEResponse<SixByteState, Exception>() {
            @Override
            public void onSuccessful(SixByteState result) {
                rootView.post(() -> applyState(result));
                // Only this success path sets loaded, and it does so before the posted view update
                // runs.
                loaded = true;
                LogUtil.d(TAG, "onComplete");
            }

            private void applyState(SixByteState result) {
                if (result.getFourth() != 0) {
                    mapViewM2.addKey(result.getFourth());
                }
                if (result.getFifth() != 0) {
                    mapViewM2.addKey(result.getFifth());
                }
                // The M2 read is the only success that dismisses the loading indicator.
                dismissLoading();
            }

            @Override
            public void onFailed(Exception e) {
                rootView.post(this::showFailureToast);
                LogUtil.d(TAG, "onError:" + e.getMessage());
            }

            private void showFailureToast() {
                Toast.makeText(context, R.string.gcm_query_failed, Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });
    }

    /**
     * Called from onKeysCleared. Unlike applyToDevice, it writes without the 0xff check and does
     * nothing on success; missing entries are sent as 0.
     */
    private void uploadM1Mapping() {
        byte m1k1 = 0;
        byte m1k2 = 0;
        List<Byte> m1BtnList = mapViewM1.getmBtnList();
        if (!m1BtnList.isEmpty()) {
            m1k1 = m1BtnList.get(0);
        }
        if (m1BtnList.size() >= 2) {
            m1k2 = m1BtnList.get(1);
        }

        UsbGcmOperation.getInstance().setConfigBytes(context, (byte) 1, (byte) 1, m1k1,
                m1k2, new DEResponse<SixByteState, Exception>() {
            @Override
            public void onSuccessful(SixByteState result) {

            }

            @Override
            public void onFailed(Exception e) {
                rootView.post(this::showFailureToast);
                LogUtil.w(TAG, "Set key replace status failed,exception:" + e.getMessage());
            }

            private void showFailureToast() {
                Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadM2Mapping() {
        byte m2k1 = 0;
        byte m2k2 = 0;
        List<Byte> m2BtnList = mapViewM2.getmBtnList();
        if (!m2BtnList.isEmpty()) {
            m2k1 = m2BtnList.get(0);
        }
        if (m2BtnList.size() >= 2) {
            m2k2 = m2BtnList.get(1);
        }

        // Same write as uploadM1Mapping, with 2 as the second config byte.
        UsbGcmOperation.getInstance().setConfigBytes(context, (byte) 1, (byte) 2, m2k1,
                m2k2, new DEResponse<SixByteState, Exception>() {
            @Override
            public void onSuccessful(SixByteState result) {

            }

            @Override
            public void onFailed(Exception e) {
                rootView.post(this::showFailureToast);
                LogUtil.w(TAG, "Set key replace status failed,exception:" + e.getMessage());
            }

            private void showFailureToast() {
                Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void restoreDefaults(DEResponse<Boolean, Exception> callback) {
        // dirty is set first so applyToDevice cannot take its early return, even if nothing had
        // been edited.
        dirty = true;
        resetMappings();
        applyToDevice(callback);
    }

    private void resetMappings() {
        mapViewM1.clearKeys();
        mapViewM2.clearKeys();
        // After this the xbox option is checked, so the following applyToDevice writes status 16
        // along with whatever the cleared map views now hold.
        setLayoutSelected(true);
        replaceEnabled = true;
    }

    private void applyReplaceStatus(int status) {
        // Maps a device status to the layout shown: 4 selects the switch option, 2, 8 and 16
        // select the xbox option, and any other value leaves the views unchanged.
        switch (status) {
            case 4:
                setLayoutSelected(false);
                break;
            case 2:
            case 8:
            case 16:
                setLayoutSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a config holding a single item, id 2, whose value is replaceEnabled.
     */
    public ConfigInfo buildKeyConfig() {
        ConfigInfo config = new ConfigInfo();
        List<ConfigInfo.ConfigItem> items = new ArrayList<>();
        ConfigInfo.ConfigItem item = new ConfigInfo.ConfigItem(2, replaceEnabled);
        items.add(item);
        config.setItems(items);
        return config;
    }

    private void handleKeyDown(KeyEvent event) {
        onKeyDown(event.getKeyCode(), event);
    }

    private void handleKeyUp(KeyEvent event) {
        onKeyUp(event.getKeyCode(), event);
    }

    /**
     * Called with M2's selection state: only a true argument acts, clearing M1 if it is selected.
     */
    private void deselectM1(boolean selected) {
        if (selected && mapViewM1.isSelected()) {
            mapViewM1.setSelected(false);
        }
    }

    /**
     * Mirror of deselectM1, called from M1's listener to clear a selected M2.
     */
    private void deselectM2(boolean selected) {
        if (selected && mapViewM2.isSelected()) {
            mapViewM2.setSelected(false);
        }
    }
}
