/*
 * A row that captures up to two gamepad buttons for one mapping, stores them as bytes in btnList
 * and shows them as icons. In normal mode a tap toggles selection, and while selected each key
 * down passes through handleKeyCode until supportKeyCounts is reached, after which the row
 * deselects itself. In custom mode a tap opens a dialog instead, and its confirmed key code goes
 * through the same handleKeyCode. OnKeyMapListener can veto captures and hears about clears. Most
 * view updates are posted through refreshLater. A byte of 255 stands for a macro and shows only a
 * macro icon.
 */
package com.zenverex.gtouch.ui.view;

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
import com.zenverex.gtouch.sdk.keycustom.BackBtnMappingSwitchDialog;
import com.zenverex.gtouch.ui.util.GamepadKeyMapper;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 映射View
 */
public class KeyMapView extends FrameLayout {
    private static final String TAG = "KeyMapView";
    /**
     * Normal mode captures keys from key events while selected; custom mode captures through the
     * dialog and ignores selection.
     */
    public static final int EDIT_TYPE_NORMAL = 0;
    public static final int EDIT_TYPE_CUSTOM = 1;
    private int keyMapEditType;
    /**
     * Button bytes in capture order; getmBtnList returns this live list, so outside edits appear
     * on the next refresh.
     */
    private final List<Byte> btnList = new ArrayList<>();
    private View mappingLayout;
    private TextView hintText;
    private View buttonLayout;
    private ImageView button1Image;
    private View addButton;
    private ImageView button2Image;
    private View clearButton;
    private String deviceType;
    private String mapKeyName;
    private OnKeyMapListener onKeyMapListener;
    private OnSelectedListener onSelectedListener;
    private BackBtnMappingSwitchDialog keyCustomDialog;
    /**
     * How many buttons fill one mapping before the next capture resets the list; the setter caps
     * it at 2 but sets no lower bound.
     */
    private int supportKeyCounts = 1;
    private static final int MAX_SUPPORT_KEY_COUNT = 2;


    public KeyMapView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * A dialog still on screen is dismissed before a new one replaces it in keyCustomDialog.
     */
    private void showKeyCustomDialog(){
        if(keyCustomDialog != null && keyCustomDialog.isShowing()){
            keyCustomDialog.dismiss();
        }
        keyCustomDialog = new BackBtnMappingSwitchDialog(getContext());
        keyCustomDialog.setListener(new BackBtnMappingSwitchDialog.BackBtnMappingListener() {
            @Override
            public void onConfirm(BackBtnMappingSwitchDialog dialog, int keyCode) {
                handleKeyCode(keyCode);
                dialog.dismiss();
            }

            @Override
            public void onCancel(BackBtnMappingSwitchDialog dialog) {
                dialog.dismiss();
            }
        });

        keyCustomDialog.setDeviceName(deviceType);
        keyCustomDialog.setMappingName(mapKeyName);
        // Preselects macro if any byte is 255; otherwise the key code of the first button, or 0
        // when the list is empty.
        boolean isMacro = false;
        for (byte b : btnList) {
            // 255 marks a macro button
            if ((b & 0xff) == 255){
                keyCustomDialog.selectMacro();
                isMacro = true;
                break;
            }
        }
        if(!isMacro){
            int keyCode = 0;
            if(btnList.size() != 0){
                keyCode = GamepadKeyMapper.buttonToKeyCode(btnList.get(0));
            }
            keyCustomDialog.selectKeyCode(keyCode);
        }
        keyCustomDialog.show();
    }


    public String getDeviceType() {
        return deviceType;
    }

    public int getKeyMapEditType() {
        return keyMapEditType;
    }

    public String getMapKeyName() {
        return mapKeyName;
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

    /**
     * Selection lives on mappingLayout rather than on this view, and setSelected below writes the
     * same place, so handleKeyCode's check sees taps and programmatic changes alike.
     */
    @Override
    public boolean isSelected() {
        return mappingLayout.isSelected();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyDown keyCode:" + keyCode);
        // Only key down goes through handleKeyCode. In custom mode the down event returns false,
        // while the up event falls back to the superclass.
        if(keyMapEditType == EDIT_TYPE_NORMAL){
            return handleKeyCode(keyCode);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyUp keyCode:" + keyCode);
        // In normal mode key up is not consumed here, since capture happened on key down.
        if(keyMapEditType == EDIT_TYPE_NORMAL){
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setDeviceType(String type) {
        this.deviceType = type;
    }

    public void setKeyMapEditType(int keyMapEditType) {
        this.keyMapEditType = keyMapEditType;
    }

    public void setMapKeyName(String mapKeyName) {
        this.mapKeyName = mapKeyName;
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
        // The hint prompts for a key while selected and shows the idle text otherwise.
        hintText.setHint(selected ? R.string.set_keys_choose : R.string.set_keys_normal);
        // While waiting for input only the hint shows; buttons and the clear icon hide.
        if(selected){
            buttonLayout.setVisibility(GONE);
            hintText.setVisibility(VISIBLE);
            clearButton.setVisibility(GONE);
        }else{
            if(btnList.size() == 0){
                buttonLayout.setVisibility(GONE);
                hintText.setVisibility(VISIBLE);
                clearButton.setVisibility(GONE);
            }else{
                // Deselected with keys present: the icons are rebuilt on a posted refresh rather
                // than at once.
                refreshLater();
            }
        }
    }

    /**
     * A value of 0 or below makes every capture clear the list first, so it always ends up with
     * one button.
     */
    public void setSupportKeyCounts(int supportKeyCounts) {
        if(supportKeyCounts > MAX_SUPPORT_KEY_COUNT){//最多两个按键
            supportKeyCounts = MAX_SUPPORT_KEY_COUNT;
        }

        this.supportKeyCounts = supportKeyCounts;
    }

    private void initViews(@NonNull Context context) {
        // Inflates into this layout; every view reference used later comes from here, so each
        // constructor calls this first.
        LayoutInflater.from(context).inflate(R.layout.view_key_map, this);
        mappingLayout = findViewById(R.id.ll_mapping_layout);
        hintText = findViewById(R.id.tv_mapping_hint);
        buttonLayout = findViewById(R.id.ll_mapping_button_layout);
        button1Image = findViewById(R.id.iv_mapping_button_1);
        addButton = findViewById(R.id.tv_add);
        button2Image = findViewById(R.id.iv_mapping_button_2);
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this::onClearClick);
        mappingLayout.setOnClickListener(this::onMappingLayoutClick);
    }

    private void onMappingLayoutClick(View view) {
        if(keyMapEditType == EDIT_TYPE_CUSTOM){
            showKeyCustomDialog();
        }else{
            // The new state comes from the tapped layout and is reported to onSelectedListener;
            // setSelected itself does not notify, so only taps trigger the callback.
            boolean selected = !view.isSelected();
            setSelected(selected);
            if(onSelectedListener != null){
                onSelectedListener.onSelectedChanged(selected);
            }
        }

    }

    /**
     * Posting defers refreshView until after the current message, so several addKey calls in a row
     * each queue a refresh of the full list.
     */
    public void refreshLater() {
        post(this::refreshView);
    }

    public KeyMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void refreshView() {

        if(btnList.size() == 0){
            buttonLayout.setVisibility(GONE);
            hintText.setVisibility(VISIBLE);
            clearButton.setVisibility(GONE);
        }else{
            buttonLayout.setVisibility(VISIBLE);
            hintText.setVisibility(GONE);
            clearButton.setVisibility(VISIBLE);
            // Any 255 byte anywhere in the list switches the row to the single macro icon.
            boolean isMarco = false;
            for (byte b : btnList) {
                // 255 marks a macro button
                if ((b & 0xff) == 255){
                    isMarco = true;
                    break;
                }
            }
            LogUtil.i(TAG, "setM2UI btn:" + BleUtil.join(btnList , " "));
            if(isMarco){
                button1Image.setImageResource(R.drawable.ic_btn_macro);
                addButton.setVisibility(GONE);
                button2Image.setVisibility(GONE);
            }else{
                // One button shows a single icon; otherwise the first two are shown with the add
                // sign between them, and entries past index 1 are not drawn.
                if(btnList.size() == 1){
                    button1Image.setImageResource(GamepadKeyMapper.getDeviceButtonIcon(deviceType, btnList.get(0)));
                    addButton.setVisibility(GONE);
                    button2Image.setVisibility(GONE);
                }else{
                    button1Image.setImageResource(GamepadKeyMapper.getDeviceButtonIcon(deviceType, btnList.get(0)));
                    addButton.setVisibility(VISIBLE);
                    button2Image.setVisibility(VISIBLE);
                    button2Image.setImageResource(GamepadKeyMapper.getDeviceButtonIcon(deviceType, btnList.get(1)));
                }
            }
        }



    }

    public KeyMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void onClearClick(View view) {
        clearKeys();
        if(onKeyMapListener != null){
            onKeyMapListener.onKeysCleared();
        }
    }


    public KeyMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Unlike addKey this updates views at once instead of posting; emptying the text leaves the
     * hint visible.
     */
    public void clearKeys(){
        btnList.clear();
        hintText.setText("");
        buttonLayout.setVisibility(GONE);
        hintText.setVisibility(VISIBLE);
        clearButton.setVisibility(GONE);

        addButton.setVisibility(GONE);
        button2Image.setVisibility(GONE);
    }

    /**
     * Appends without checking supportKeyCounts; handleKeyCode does that limiting.
     */
    public void addKey(byte key){
        btnList.add(key);
        refreshLater();
    }

    /**
     * Returns true when the key was taken. e.g. supportKeyCounts 2 and list [A]: capturing B gives
     * [A, B], size 2 reaches the limit, and normal mode deselects; a later capture C finds size 2,
     * clears, and leaves [C]. A listener returning false vetoes the capture, and with no listener
     * every key is captured.
     */
    public boolean handleKeyCode(int keyCode) {
        if (isSelected() || keyMapEditType == EDIT_TYPE_CUSTOM) {
            boolean interceptKey = true;
            if (onKeyMapListener != null) {
                interceptKey = onKeyMapListener.onKeyCaptured(keyCode);
            }
            byte keyByte = GamepadKeyMapper.keyCodeToButton(keyCode);
            if (!interceptKey) {
                return false;
            } else {
                if (btnList.size() >= supportKeyCounts) {
                    btnList.clear();
                }
                addKey(keyByte);
                // onKeysCleared fires after every added key, not only after a clear.
                if (onKeyMapListener != null) {
                    onKeyMapListener.onKeysCleared();
                }
                // Custom mode never deselects; the dialog drives each capture.
                if (btnList.size() >= supportKeyCounts
                        && keyMapEditType == EDIT_TYPE_NORMAL) {
                    setSelected(false);
                }
                return true;
            }

        }
        return false;
    }

    public interface OnSelectedListener{
        void onSelectedChanged(boolean selected);
    }

    /**
     * onKeyCaptured returns whether the key should be stored; onKeysCleared follows a clear tap
     * and each captured key.
     */
    public interface OnKeyMapListener{
        boolean onKeyCaptured(int keyCode);
        void onKeysCleared();
    }


}
