/*
 * Binds the vibration settings layout through the data binding library. A static table gives each
 * named view a slot number, and the public constructor has ViewDataBinding.mapBindings gather the
 * views into a 49-slot array. The private constructor passes them to the VibrationSetupBinding
 * superclass and keeps slot 0 as the root LinearLayout. A single dirty-flag word, read and written
 * under a lock on this, tracks whether a rebind is pending. No variables or binding expressions
 * exist, so setVariable, onFieldChange and executeBindings do no view work, and a rebind only
 * clears the flag.
 */
package com.zenverex.gtouch.sdk.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class VibrationSettingBinding extends VibrationSetupBinding {

    /**
     * Null because the layout pulls in no other layouts with include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. Slots run from 1 to 48, and slot 0,
     * which holds the root, has no entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.reset_tv, 2);
        sViewsWithIds.put(R.id.tv_vibration_strength, 3);
        sViewsWithIds.put(R.id.lly_vibration_all, 4);
        sViewsWithIds.put(R.id.vibration_level_seekBar, 5);
        sViewsWithIds.put(R.id.left_vibration_grip_sl, 6);
        sViewsWithIds.put(R.id.tv_vibration_l_grip, 7);
        sViewsWithIds.put(R.id.left_vibration_level_seekBar, 8);
        sViewsWithIds.put(R.id.right_vibration_grip_sl, 9);
        sViewsWithIds.put(R.id.tv_vibration_r_grip, 10);
        sViewsWithIds.put(R.id.right_vibration_level_seekBar, 11);
        sViewsWithIds.put(R.id.left_vibration_trigger_sl, 12);
        sViewsWithIds.put(R.id.tv_vibration_l_trigger, 13);
        sViewsWithIds.put(R.id.left_trigger_level_seekBar, 14);
        sViewsWithIds.put(R.id.right_vibration_trigger_sl, 15);
        sViewsWithIds.put(R.id.tv_vibration_r_trigger, 16);
        sViewsWithIds.put(R.id.right_trigger_level_seekBar, 17);
        sViewsWithIds.put(R.id.tv_vibration_mode, 18);
        sViewsWithIds.put(R.id.group_l_trigger_pressed_cl, 19);
        sViewsWithIds.put(R.id.left_trigger_vibration_nane_tv, 20);
        sViewsWithIds.put(R.id.left_trigger_vibration_desc_tv, 21);
        sViewsWithIds.put(R.id.left_trigger_vibration_switch, 22);
        sViewsWithIds.put(R.id.group_l_trigger_pressed, 23);
        sViewsWithIds.put(R.id.group_r_trigger_pressed_cl, 24);
        sViewsWithIds.put(R.id.right_trigger_vibration_nane_tv, 25);
        sViewsWithIds.put(R.id.right_trigger_vibration_desc_tv, 26);
        sViewsWithIds.put(R.id.right_trigger_vibration_switch, 27);
        sViewsWithIds.put(R.id.group_r_trigger_pressed, 28);
        sViewsWithIds.put(R.id.group_l_trigger_sync_cl, 29);
        sViewsWithIds.put(R.id.left_trigger_sync_vibration_tv, 30);
        sViewsWithIds.put(R.id.left_trigger_sync_vibration_desc_tv, 31);
        sViewsWithIds.put(R.id.left_trigger_sync_vibration_switch, 32);
        sViewsWithIds.put(R.id.group_l_trigger_sync, 33);
        sViewsWithIds.put(R.id.group_r_trigger_sync_cl, 34);
        sViewsWithIds.put(R.id.right_trigger_sync_vibration_tv, 35);
        sViewsWithIds.put(R.id.right_trigger_sync_vibration_desc_tv, 36);
        sViewsWithIds.put(R.id.right_trigger_sync_vibration_switch, 37);
        sViewsWithIds.put(R.id.group_r_trigger_sync, 38);
        sViewsWithIds.put(R.id.group_experience_grip_cl, 39);
        sViewsWithIds.put(R.id.lt_rt_nane_tv, 40);
        sViewsWithIds.put(R.id.lt_rt_desc_tv, 41);
        sViewsWithIds.put(R.id.lt_rt_switch, 42);
        sViewsWithIds.put(R.id.group_experience_grip, 43);
        sViewsWithIds.put(R.id.group_experience_trigger_cl, 44);
        sViewsWithIds.put(R.id.lb_rb_name_tv, 45);
        sViewsWithIds.put(R.id.lb_rb_desc_tv, 46);
        sViewsWithIds.put(R.id.lb_rb_switch, 47);
        sViewsWithIds.put(R.id.group_experience_trigger, 48);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public VibrationSettingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 49 is the size of the array mapBindings fills, one more than the highest slot, 48,
        // so a slot numbered 49 or more would not fit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    private VibrationSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The third argument, 0, is the count of observed local fields, which is why onFieldChange
        // has nothing to react to. Each cast takes the slot named in sViewsWithIds; for example,
        // bindings[43] is the view with ID group_experience_grip and bindings[1] is title_bar. The
        // argument order must match the superclass constructor.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Group) bindings[43], (com.hjq.shape.layout.ShapeConstraintLayout) bindings[39], (androidx.constraintlayout.widget.Group) bindings[48], (com.hjq.shape.layout.ShapeConstraintLayout) bindings[44], (androidx.constraintlayout.widget.Group) bindings[23], (com.hjq.shape.layout.ShapeConstraintLayout) bindings[19], (androidx.constraintlayout.widget.Group) bindings[33], (com.hjq.shape.layout.ShapeConstraintLayout) bindings[29], (androidx.constraintlayout.widget.Group) bindings[28], (com.hjq.shape.layout.ShapeConstraintLayout) bindings[24], (androidx.constraintlayout.widget.Group) bindings[38], (com.hjq.shape.layout.ShapeConstraintLayout) bindings[34], (android.widget.TextView) bindings[46], (android.widget.TextView) bindings[45], (com.zenverex.gtouch.sdk.view.SwitchView) bindings[47], (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[14], (android.widget.TextView) bindings[31], (com.zenverex.gtouch.sdk.view.SwitchView) bindings[32], (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[20], (com.zenverex.gtouch.sdk.view.SwitchView) bindings[22], (android.view.View) bindings[6], (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[8], (android.view.View) bindings[12], (com.hjq.shape.layout.ShapeLinearLayout) bindings[4], (android.widget.TextView) bindings[41], (android.widget.TextView) bindings[40], (com.zenverex.gtouch.sdk.view.SwitchView) bindings[42], (android.widget.TextView) bindings[2], (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[17], (android.widget.TextView) bindings[36], (com.zenverex.gtouch.sdk.view.SwitchView) bindings[37], (android.widget.TextView) bindings[35], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[25], (com.zenverex.gtouch.sdk.view.SwitchView) bindings[27], (android.view.View) bindings[9], (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[11], (android.view.View) bindings[15], (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[3], (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[5]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's tag once mapBindings has placed it in slot 0.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so the library can look it up from that view
        // later.
        setRootTag(root);
        // Marks everything dirty so a rebind is requested as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting the flags to 0x1 replaces the initial -1, which has all bits set. Any nonzero
        // value makes hasPendingBindings return true until executeBindings runs.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is ignored and true is returned for every
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is no change to handle, so every call reports that
        // nothing needs rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no binding expressions, so executing bindings amounts to clearing the
            // flags, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
