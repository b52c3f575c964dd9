/*
 * A modal dialog where the user picks the gamepad button that the mapping named by mappingName is
 * assigned to, or sees that it is assigned to a macro, and reports the result through
 * BackBtnMappingListener. Each constructor calls initViews, which inflates the layout, collects
 * the seventeen button ImageViews into switchViews and wires their clicks. The selection lives in
 * selectedView and macroSelected. selectKeyCode and selectMacro set that state and refresh the
 * description text, whose inline icon depends on deviceName, so setDeviceName should come before
 * them. Confirm turns the selected view back into a KeyEvent code through getSelectedKeyCode.
 */
package com.zenverex.gtouch.sdk.keycustom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.ThemeResources;

import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.util.GamepadKeyMapper;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

public class BackBtnMappingSwitchDialog extends Dialog {
    private static final String TAG = "BackBtnMappingSwitchDialog";
    /**
     * Optional; while it is null, Cancel and Confirm clicks do nothing.
     */
    private BackBtnMappingListener listener;

    public void setListener(BackBtnMappingListener listener) {
        this.listener = listener;
    }

    public interface BackBtnMappingListener {
        void onConfirm(BackBtnMappingSwitchDialog dialog, int selectedKeyCode);
        void onCancel(BackBtnMappingSwitchDialog dialog);
    }

    /**
     * The highlighted button view, or null when no button or the macro is chosen;
     * getSelectedKeyCode derives the key code from its id.
     */
    private View selectedView;

    private ImageView selectButton;
    private ImageView startButton;
    private ImageView homeButton;

    private ImageView switchA;
    private ImageView switchB;
    private ImageView switchX;
    private ImageView switchY;
    private ImageView switchUp;
    private ImageView switchDown;
    private ImageView switchLeft;
    private ImageView switchRight;

    private ImageView switchL1;
    private ImageView switchL2;
    private ImageView switchL3;
    private ImageView switchR1;
    private ImageView switchR2;
    private ImageView switchR3;

    /**
     * All seventeen selectable buttons, so that selectView can set and clear highlights in one
     * pass; a button missing from this array is never highlighted.
     */
    private ImageView[] switchViews;

    private TextView descText;
    private TextView notMappedDesText;

    private String deviceName;
    private String mappingName;

    /**
     * Tapping a button only moves the highlight and selectedView; it neither refreshes the
     * description nor clears macroSelected.
     */
    private final View.OnClickListener clickListener = (v) -> selectView(v);

    public BackBtnMappingSwitchDialog(@NonNull Context context) {
        super(context, R.style.gtouch_Dialog);

        initViews();
    }

    /**
     * True after selectMacro until selectKeyCode runs; it only changes which text and icon
     * updateDescription shows.
     */
    private boolean macroSelected;

    private void updateDescription() {
        // With neither a button nor the macro chosen, the mapped text is hidden and the not-mapped
        // text, filled with the mapping name, is shown instead.
        if (selectedView == null && !macroSelected) {
            descText.setVisibility(View.INVISIBLE);
            notMappedDesText.setText(getContext().getString(R.string.back_btn_map_not_mapped_des, getMappingName()));
            notMappedDesText.setVisibility(View.VISIBLE);
            return;
        }
        notMappedDesText.setVisibility(View.INVISIBLE);

        // Example: with A highlighted, getSelectedKeyCode gives KEYCODE_BUTTON_A, keyCodeToButton
        // turns that into a button and getDeviceButtonIcon picks that button's icon for
        // deviceName.
        int resId = macroSelected ? R.drawable.ic_btn_macro : GamepadKeyMapper.getDeviceButtonIcon(
                deviceName, GamepadKeyMapper.keyCodeToButton(getSelectedKeyCode()));

        // The mapped-description string holds an inline image; Html.fromHtml asks
        // resolveImageSource for it, which places the chosen icon inside the sentence.
        Spanned spanned = Html.fromHtml(getContext().getString(R.string.back_btn_map_mapped_des, getMappingName()), source -> resolveImageSource(resId, source), null);

        descText.setText(spanned);

        descText.setVisibility(View.VISIBLE);
    }

    public void selectMacro() {
        macroSelected = true;
        // Passing null clears every highlight and selectedView, so getSelectedKeyCode returns
        // KEYCODE_UNKNOWN while the macro is shown.
        selectView(null);
        updateDescription();
    }

    @Override
    public void show() {
        super.show();
    }

    private void onCancelClicked(View view) {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    private void onConfirmClicked(View view) {
        if (listener != null) {
            // KEYCODE_UNKNOWN has the value 0, which getSelectedKeyCode returns when no button
            // view is selected; that is the value tested below.
            int keyCode = getSelectedKeyCode();
            // Nothing selected: confirming behaves like cancelling
            if (keyCode == 0) {
                listener.onCancel(this);
                return;
            }
            listener.onConfirm(this, keyCode);
        }
    }

    /**
     * Reverse of the switch in selectKeyCode: each view id maps to one KeyEvent code. For example,
     * R.id.iv_switch_r3 gives KEYCODE_BUTTON_THUMBR and R.id.home gives KEYCODE_BUTTON_MODE.
     * Adding a button means changing both methods and switchViews together.
     */
    private int getSelectedKeyCode() {
        if (selectedView == null) {
            return KeyEvent.KEYCODE_UNKNOWN;
        }
        int viewId = selectedView.getId();

        if (viewId == R.id.iv_switch_a) {
            return KeyEvent.KEYCODE_BUTTON_A;
        } else if (viewId == R.id.iv_switch_b) {
            return KeyEvent.KEYCODE_BUTTON_B;
        } else if (viewId == R.id.iv_switch_x) {
            return KeyEvent.KEYCODE_BUTTON_X;
        } else if (viewId == R.id.iv_switch_y) {
            return KeyEvent.KEYCODE_BUTTON_Y;
        } else if (viewId == R.id.iv_switch_up) {
            return KeyEvent.KEYCODE_DPAD_UP;
        } else if (viewId == R.id.iv_switch_down) {
            return KeyEvent.KEYCODE_DPAD_DOWN;
        } else if (viewId == R.id.iv_switch_left) {
            return KeyEvent.KEYCODE_DPAD_LEFT;
        } else if (viewId == R.id.iv_switch_right) {
            return KeyEvent.KEYCODE_DPAD_RIGHT;
        } else if (viewId == R.id.iv_switch_l1) {
            return KeyEvent.KEYCODE_BUTTON_L1;
        } else if (viewId == R.id.iv_switch_l2) {
            return KeyEvent.KEYCODE_BUTTON_L2;
        } else if (viewId == R.id.iv_switch_l3) {
            return KeyEvent.KEYCODE_BUTTON_THUMBL;
        } else if (viewId == R.id.iv_switch_r1) {
            return KeyEvent.KEYCODE_BUTTON_R1;
        } else if (viewId == R.id.iv_switch_r2) {
            return KeyEvent.KEYCODE_BUTTON_R2;
        } else if (viewId == R.id.iv_switch_r3) {
            return KeyEvent.KEYCODE_BUTTON_THUMBR;
        } else if (viewId == R.id.select) {
            return KeyEvent.KEYCODE_BUTTON_SELECT;
        } else if (viewId == R.id.start) {
            return KeyEvent.KEYCODE_BUTTON_START;
        } else if (viewId == R.id.home) {
            return KeyEvent.KEYCODE_BUTTON_MODE;
        }

        return KeyEvent.KEYCODE_UNKNOWN;
    }

    /**
     * Runs from every constructor, so the views exist before setDeviceName, setMappingName or
     * selectKeyCode touch them.
     */
    private void initViews() {
        // Tapping outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_back_btn_mapping_switch);
        Window window = getWindow();
        // Both the window background and the decor view are made transparent, so only what the
        // layout itself draws is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setBackgroundResource(android.R.color.transparent);


        notMappedDesText = findViewById(R.id.tvNotMappedDes);
        descText = findViewById(R.id.tvDes1);

        switchA = findViewById(R.id.iv_switch_a);
        switchB = findViewById(R.id.iv_switch_b);
        switchX = findViewById(R.id.iv_switch_x);
        switchY = findViewById(R.id.iv_switch_y);
        switchUp = findViewById(R.id.iv_switch_up);
        switchDown = findViewById(R.id.iv_switch_down);
        switchLeft = findViewById(R.id.iv_switch_left);
        switchRight = findViewById(R.id.iv_switch_right);
        switchL1 = findViewById(R.id.iv_switch_l1);
        switchL2 = findViewById(R.id.iv_switch_l2);
        switchL3 = findViewById(R.id.iv_switch_l3);
        switchR1 = findViewById(R.id.iv_switch_r1);
        switchR2 = findViewById(R.id.iv_switch_r2);
        switchR3 = findViewById(R.id.iv_switch_r3);
        selectButton = findViewById(R.id.select);
        startButton = findViewById(R.id.start);
        homeButton = findViewById(R.id.home);

        // Only the L3/R3 images change here (the Shadow Blade 2 labels its sticks LS/RS, as in
        // GamepadKeyMapper.getDeviceButtonIcon). Selecting them still yields THUMBL/THUMBR.
        if (HandleStateInfoUtil.isPeldetraShadowBlade2()) {
            switchL3.setImageResource(R.drawable.back_btn_mapping_btn_ls_selector);
            switchR3.setImageResource(R.drawable.back_btn_mapping_btn_rs_selector);
        }

        switchViews = new ImageView[]{
                switchA,
                switchB,
                switchX,
                switchY,
                switchUp,
                switchDown,
                switchLeft,
                switchRight,
                switchL1,
                switchL2,
                switchL3,
                switchR1,
                switchR2,
                switchR3,
                selectButton,
                startButton,
                homeButton
        };

        for (ImageView switchView : switchViews) {
            switchView.setOnClickListener(clickListener);
        }

        // Neither button dismisses the dialog itself; closing is left to the listener, which
        // receives the dialog instance.
        findViewById(R.id.tvCancel).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.tvConfirm).setOnClickListener(this::onConfirmClicked);
    }

    public BackBtnMappingSwitchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        initViews();
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Changing the name does not refresh the description, so the icon follows it only after the
     * next selectKeyCode, selectMacro or setMappingName.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        // The home button is hidden for this one exact name; other names leave its visibility
        // untouched, so a later call does not show it again.
        if ("Peldetra Shadow Blade Gamepad 2".equals(deviceName)) {
            homeButton.setVisibility(View.GONE);
        }

    }

    public String getMappingName() {
        return mappingName;
    }


    protected BackBtnMappingSwitchDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    public void setMappingName(String mappingName) {
        this.mappingName = mappingName;

        // Refreshes the description at once, since both texts embed the mapping name.
        updateDescription();
    }

    // Only the placeholder image inside the description text gets a drawable
    private Drawable resolveImageSource(@DrawableRes int resId, String source) {

        LogUtil.d("source", source);
        // Only this exact image source name is resolved; every other source gets null.
        if (source.equals("‘strawberry’")) {

            Drawable drawable = ThemeResources.getDrawable(getContext(), resId);
            if (drawable != null) {
                // 22dp converted to pixels gives a square icon; a drawable's bounds start empty,
                // so without setBounds it would take no space in the text.
                int size = ZenveRexUtils.dip2px(getContext(), 22.0f);
                drawable.setBounds(0, 0, size, size);
            }
            return drawable;
        }
        return null;
    }

    /**
     * Highlights the button for a stored key code and refreshes the text after clearing
     * macroSelected. A code with no case here, for example KEYCODE_UNKNOWN, leaves v null, which
     * clears all highlights and shows the not-mapped text.
     */
    public void selectKeyCode(int keyCode) {
        macroSelected = false;
        View v = null;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
                v = switchA;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                v = switchB;
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                v = switchX;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                v = switchY;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                v = switchUp;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                v = switchDown;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                v = switchLeft;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                v = switchRight;
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                v = switchL1;
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                v = switchL2;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                v = switchL3;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                v = switchR1;
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                v = switchR2;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                v = switchR3;
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                v = selectButton;
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                v = startButton;
                break;
            case KeyEvent.KEYCODE_BUTTON_MODE:
                v = homeButton;
                break;
        }

        selectView(v);

        updateDescription();
    }

    private void selectView(View v) {
        selectedView = v;

        for (ImageView switchView : switchViews) {
            // setSelected drives each button's state drawable; when v is null, equals is false for
            // every view, so nothing stays highlighted.
            switchView.setSelected(switchView.equals(v));
        }
    }
}
