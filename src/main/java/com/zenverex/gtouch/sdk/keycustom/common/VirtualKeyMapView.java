/*
 * Edits and displays the physical buttons mapped to one virtual button: up to two button codes, or
 * a macro marker, shown as icons. In key mode, tapping the view toggles a capture state, and while
 * it is captured onKeyDown turns gamepad key codes into button codes. In button mode, tapping
 * opens VirtualBtnMappingSwitchDialog, whose confirmed pick goes through the same addBtnCode path.
 * Every code is checked against the DataProtocol skin's mappable codes before it is stored in
 * btnList. Icons are redrawn by a posted refreshButtons, and OnKeyMapListener is told about each
 * change.
 */
package com.zenverex.gtouch.sdk.keycustom.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.device.bluetooth.util.BleUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.util.GamepadKeyMapper;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import com.zenverex.gtouch.sdk.keycustom.common.config.DataProtocol;

public class VirtualKeyMapView extends FrameLayout {
    private static final String TAG = "KeyMapView";
    /**
     * Upper limit enforced by setSupportKeyCounts.
     */
    private static final int MAX_SUPPORT_KEY_COUNT = 2;

    /**
     * Stored codes in the order they were entered; only the first two are drawn. getmBtnList
     * returns this same list object.
     */
    private final List<Byte> btnList = new ArrayList<>();

    private int supportKeyCounts = 1;
    private OnSelectedListener onSelectedListener;
    private View mappingLayout;
    private TextView hintText;
    private View buttonLayout;
    private ImageView firstButtonImage;
    private View addView;
    private ImageView secondButtonImage;
    private View clearView;
    private DataProtocol virtualBtnMappingSkin;
    private int virtualBtnCode;
    private OnKeyMapListener onKeyMapListener;
    private VirtualBtnMappingSwitchDialog switchDialog;
    /**
     * Defaults to 0, which is EDIT_TYPE_KEY.
     */
    private int keyMapEditType;
    public static final int EDIT_TYPE_KEY = 0;
    public static final int EDIT_TYPE_BUTTON = 1;


    public VirtualKeyMapView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public VirtualKeyMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VirtualKeyMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public VirtualKeyMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public boolean addBtnCode(byte btnCode) {
        // In key mode, codes are taken only while the view is capturing; button mode skips this
        // check because codes arrive from the dialog.
        if (!isSelected() && keyMapEditType != EDIT_TYPE_BUTTON) {
            return false;
        }
        if (!isValidKey(btnCode)) {
            return false;
        }
        // A full list starts over instead of rejecting the code: with a capacity of 2 and [A, B]
        // stored, adding C leaves [C].
        if (btnList.size() >= supportKeyCounts) {
            btnList.clear();
        }
        appendBtnCode(btnCode);
        if (onKeyMapListener != null) {
            onKeyMapListener.onKeyMapChanged();
        }

        // In key mode, reaching capacity ends capture. With a capacity of 2, the first press keeps
        // capturing and the second stops it.
        if (btnList.size() >= supportKeyCounts && keyMapEditType == EDIT_TYPE_KEY) {
            setSelected(false);
        }
        return true;
    }

    public void resetBtns() {
        btnList.clear();
        // Hides the views directly rather than through a posted refresh, including the add view
        // and second icon that refreshButtons might otherwise leave visible.
        hintText.setText("");
        buttonLayout.setVisibility(GONE);
        hintText.setVisibility(VISIBLE);
        clearView.setVisibility(GONE);
        addView.setVisibility(GONE);
        secondButtonImage.setVisibility(GONE);
    }

    public void appendBtnCode(byte btnCode) {
        btnList.add(btnCode);
        // The icons update on a later pass of the UI thread, not before this returns.
        postRefresh();
    }

    public boolean handleKeyCode(int keyCode) {
        // Whatever code the mapper returns is still checked by isValidKey, so keys the skin cannot
        // map are rejected.
        return addBtnCode(GamepadKeyMapper.keyCodeToButton(keyCode));
    }

    public int getKeyMapEditType() {
        return keyMapEditType;
    }

    public OnKeyMapListener getOnKeyMapListener() {
        return onKeyMapListener;
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public int getSupportKeyCounts() {
        return supportKeyCounts;
    }

    public List<Byte> getmBtnList() {
        return btnList;
    }

    @Override
    public boolean isSelected() {
        // The selected state lives on the inner mapping layout, not on this FrameLayout;
        // setSelected writes it there too.
        return mappingLayout.isSelected();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyDown keyCode:" + keyCode);
        if (keyMapEditType == EDIT_TYPE_KEY) {
            // The press is consumed only when addBtnCode stores a code; otherwise false is
            // returned without calling super.
            return handleKeyCode(keyCode);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyUp keyCode:" + keyCode);
        // Only the press is offered to addBtnCode; the release never stores a code.
        if (keyMapEditType == EDIT_TYPE_KEY) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setKeyMapEditType(int mKeyMapEditType) {
        this.keyMapEditType = mKeyMapEditType;
    }

    public void setOnKeyMapListener(OnKeyMapListener onKeyMapListener) {
        this.onKeyMapListener = onKeyMapListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public void setSelected(boolean selected) {
        mappingLayout.setSelected(selected);
        // The hint prompts for a key while capturing and shows the normal text otherwise.
        hintText.setHint(selected ? R.string.set_keys_choose : R.string.set_keys_normal);
        if (selected) {
            // While capturing, stored icons are hidden so the prompt is visible.
            buttonLayout.setVisibility(GONE);
            hintText.setVisibility(VISIBLE);
            clearView.setVisibility(GONE);
        } else {
            if (btnList.size() == 0) {
                buttonLayout.setVisibility(GONE);
                hintText.setVisibility(VISIBLE);
                clearView.setVisibility(GONE);
            } else {
                postRefresh();
            }
        }
    }

    public void setSupportKeyCounts(int supportKeyCounts) {
        // Values above 2 are clamped, so 5 becomes 2; values of 2 or less are kept as given.
        this.supportKeyCounts = supportKeyCounts > MAX_SUPPORT_KEY_COUNT ? MAX_SUPPORT_KEY_COUNT : supportKeyCounts;
    }

    public void setVirtualBtnCode(int virtualBtnCode) {
        // Used only as the description code passed to the switch dialog.
        this.virtualBtnCode = virtualBtnCode;
    }

    public void setVirtualBtnMappingSkin(DataProtocol virtualBtnMappingSkin) {
        // Needed for validation, icons and the dialog; without it isValidKey rejects every code
        // and icons resolve to 0.
        this.virtualBtnMappingSkin = virtualBtnMappingSkin;
    }

    private void initViews(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_key_map, this);
        mappingLayout = findViewById(R.id.ll_mapping_layout);
        hintText = findViewById(R.id.tv_mapping_hint);
        buttonLayout = findViewById(R.id.ll_mapping_button_layout);
        firstButtonImage = findViewById(R.id.iv_mapping_button_1);
        addView = findViewById(R.id.tv_add);
        secondButtonImage = findViewById(R.id.iv_mapping_button_2);
        clearView = findViewById(R.id.iv_clear);
        // Clearing resets the view and notifies the key-map listener.
        clearView.setOnClickListener(this::onClearClicked);
        mappingLayout.setOnClickListener(this::onLayoutClick);
    }

    private int getBtnIconRes(byte btnCode) {
        if (virtualBtnMappingSkin != null) {
            return virtualBtnMappingSkin.getIconRes(btnCode);
        }
        return 0;
    }

    private void onClearClicked(View v) {
        resetBtns();
        if (onKeyMapListener != null) {
            onKeyMapListener.onKeyMapChanged();
        }
    }

    private boolean isValidKey(byte btnCode) {
        if (virtualBtnMappingSkin == null) {
            return false;
        }
        // Linear scan of the skin's mappable codes; a null array rejects every code.
        byte[] allMappableButtons = virtualBtnMappingSkin.getButtonCodes();
        if (allMappableButtons == null) {
            return false;
        }
        for (byte button : allMappableButtons) {
            if (button == btnCode) {
                return true;
            }
        }
        return false;
    }

    private void onLayoutClick(View v) {
        if (keyMapEditType == EDIT_TYPE_BUTTON) {
            showSwitchDialog();
        } else {
            // Key mode flips capture on each tap and reports the new state.
            boolean selected = !v.isSelected();
            setSelected(selected);
            if (onSelectedListener != null) {
                onSelectedListener.onSelectedChanged(selected);
            }
        }
    }


    private void showSwitchDialog() {
        // A dialog that is still showing is dismissed before a new one is built, so one shows at a
        // time.
        if (switchDialog != null && switchDialog.isShowing()) switchDialog.dismiss();

        switchDialog = new VirtualBtnMappingSwitchDialog(getContext());
        switchDialog.setListener(new VirtualBtnMappingSwitchDialog.MappingSwitchListener() {
            @Override
            public void onKeySelected(VirtualBtnMappingSwitchDialog dialog, byte code) {
                // Button mode bypasses the capture check, so the pick is stored if the skin lists
                // it; with a capacity of 1 it replaces the existing code.
                addBtnCode(code);
                dialog.dismiss();
            }

            @Override
            public void onCancel(VirtualBtnMappingSwitchDialog dialog) {
                dialog.dismiss();
            }
        });
        // The skin goes in first because the dialog's grid and description both depend on it.
        switchDialog.setSkin(virtualBtnMappingSkin);
        switchDialog.setBtnCode(virtualBtnCode);
        byte selectedBtnCode = 0;
        boolean selectedMacro = false;
        // Any 0xFF entry puts the dialog in macro mode. Otherwise the first stored code is
        // preselected, or 0 when the list is empty.
        for (Byte b : btnList) {
            byte code = b;
            // 0xFF marks a macro binding
            if (Byte.toUnsignedInt(code) == 255) {
                selectedMacro = true;
                break;
            }
        }
        if (!selectedMacro && btnList.size() != 0) {
            selectedBtnCode = btnList.get(0);
        }
        if (selectedMacro) {
            switchDialog.setMacroMode();
        } else {
            switchDialog.selectBtnCode(selectedBtnCode);
        }
        switchDialog.show();
    }

    public interface OnKeyMapListener {
        void onKeyMapChanged();
    }

    public interface OnSelectedListener {
        void onSelectedChanged(boolean selected);
    }

    public void postRefresh() {
        // Each call queues its own refresh, and refreshButtons reads btnList when it runs rather
        // than when it was posted.
        post(this::refreshButtons);
    }

    private void refreshButtons() {
        int btnCount = btnList.size();
        if (btnCount == 0) {
            buttonLayout.setVisibility(GONE);
            hintText.setVisibility(VISIBLE);
            clearView.setVisibility(GONE);
            return;
        }
        buttonLayout.setVisibility(VISIBLE);
        hintText.setVisibility(GONE);
        clearView.setVisibility(VISIBLE);
        var isMacro = false;
        // A macro entry anywhere in the list overrides the button icons.
        for (var keyCode : btnList) {
            // 0xFF marks a macro binding
            if (Byte.toUnsignedInt(keyCode) == 255) {
                isMacro = true;
                break;
            }
        }
        LogUtil.i(TAG, "setM2UI btn:" + BleUtil.join(btnList, " "));
        if (isMacro) {
            firstButtonImage.setImageResource(R.drawable.ic_btn_macro);
            addView.setVisibility(GONE);
            secondButtonImage.setVisibility(GONE);
        } else {
            // One code shows one icon. Two or more show the first two codes with the add view
            // between them, for example [A, B] shows A, the add view, then B.
            if (btnList.size() == 1) {
                firstButtonImage.setImageResource(getBtnIconRes(btnList.get(0)));
                addView.setVisibility(GONE);
                secondButtonImage.setVisibility(GONE);
            } else {
                firstButtonImage.setImageResource(getBtnIconRes(btnList.get(0)));
                addView.setVisibility(VISIBLE);
                secondButtonImage.setVisibility(VISIBLE);
                secondButtonImage.setImageResource(getBtnIconRes(btnList.get(1)));
            }
        }
    }
}
