/*
 * Binds the joystick settings layout through the data binding runtime. The public constructor
 * walks the inflated tree once, collects the views into a 53-slot array and passes them in a fixed
 * order to the JoystickSettingsBinding constructor; this class keeps only the root LinearLayout.
 * The layout declares no variables and no observed fields, so setVariable and onFieldChange do
 * nothing and executeBindings only clears mDirtyFlags. The dirty flag is the shared state:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * resets it, each under the object's lock.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class JoystickConfigBinding extends JoystickSettingsBinding  {

    /**
     * No other layouts are included, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the bindings array. Slots 1 to 52 are filled through
     * this table, and slot 0 holds the root read in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.reset_tv, 2);
        sViewsWithIds.put(R.id.tv_dead_zone, 3);
        sViewsWithIds.put(R.id.lly_left_dead_zone, 4);
        sViewsWithIds.put(R.id.tv_dead_zone_l, 5);
        sViewsWithIds.put(R.id.left_rangeSeekBar, 6);
        sViewsWithIds.put(R.id.fly_dead_zone_l, 7);
        sViewsWithIds.put(R.id.left_rangeSeekBar_left_value_tv, 8);
        sViewsWithIds.put(R.id.left_rangeSeekBar_right_value_tv, 9);
        sViewsWithIds.put(R.id.joystickViewLeft, 10);
        sViewsWithIds.put(R.id.lly_right_dead_zone, 11);
        sViewsWithIds.put(R.id.tv_dead_zone_r, 12);
        sViewsWithIds.put(R.id.right_rangeSeekBar, 13);
        sViewsWithIds.put(R.id.fly_dead_zone_r, 14);
        sViewsWithIds.put(R.id.right_rangeSeekBar_left_value_tv, 15);
        sViewsWithIds.put(R.id.right_rangeSeekBar_right_value_tv, 16);
        sViewsWithIds.put(R.id.joystickViewRight, 17);
        sViewsWithIds.put(R.id.tv_reverse_dead_zone, 18);
        sViewsWithIds.put(R.id.constraint_reverse_dead_zone_l, 19);
        sViewsWithIds.put(R.id.tv_reverse_dead_zone_l, 20);
        sViewsWithIds.put(R.id.opposite_dead_zone_left_rangeSeekBar, 21);
        sViewsWithIds.put(R.id.fly_reverse_dead_zone_l, 22);
        sViewsWithIds.put(R.id.opposite_dead_zone_left_rangeSeekBar_value_tv, 23);
        sViewsWithIds.put(R.id.constraint_reverse_dead_zone_r, 24);
        sViewsWithIds.put(R.id.tv_reverse_dead_zone_r, 25);
        sViewsWithIds.put(R.id.opposite_dead_zone_right_rangeSeekBar, 26);
        sViewsWithIds.put(R.id.fly_reverse_dead_zone_r, 27);
        sViewsWithIds.put(R.id.opposite_dead_zone_right_rangeSeekBar_value_tv, 28);
        sViewsWithIds.put(R.id.lly_ljs_original, 29);
        sViewsWithIds.put(R.id.left_joystick_original_range_value_switch, 30);
        sViewsWithIds.put(R.id.left_Joystick_X_Reverse_Sl, 31);
        sViewsWithIds.put(R.id.left_Joystick_X_Reverse_Switch, 32);
        sViewsWithIds.put(R.id.left_Joystick_Y_Reverse_Sl, 33);
        sViewsWithIds.put(R.id.left_Joystick_Y_Reverse_Switch, 34);
        sViewsWithIds.put(R.id.lly_ljs_swap_dpad, 35);
        sViewsWithIds.put(R.id.left_joystick_ten_key_swap_switch, 36);
        sViewsWithIds.put(R.id.lly_joystick_swap_switch, 37);
        sViewsWithIds.put(R.id.joystick_swap_switch, 38);
        sViewsWithIds.put(R.id.lly_rjs_original, 39);
        sViewsWithIds.put(R.id.right_joystick_original_range_value_switch, 40);
        sViewsWithIds.put(R.id.right_Joystick_X_Reverse_Sl, 41);
        sViewsWithIds.put(R.id.right_Joystick_X_Reverse_Switch, 42);
        sViewsWithIds.put(R.id.right_Joystick_Y_Reverse_Sl, 43);
        sViewsWithIds.put(R.id.right_Joystick_Y_Reverse_Switch, 44);
        sViewsWithIds.put(R.id.right_stick_to_cross_keys_alignment_sl, 45);
        sViewsWithIds.put(R.id.right_stick_to_cross_keys_alignment_Switch, 46);
        sViewsWithIds.put(R.id.lly_x_y_reverse_switch, 47);
        sViewsWithIds.put(R.id.left_right_x_y_reverse_switch, 48);
        sViewsWithIds.put(R.id.lly_dpad_oblique_lock, 49);
        sViewsWithIds.put(R.id.ten_key_lock_switch, 50);
        sViewsWithIds.put(R.id.left_joystick_dead_zone_tv, 51);
        sViewsWithIds.put(R.id.right_joystick_dead_zone_tv, 52);
    }
    /**
     * Starts at -1 with every bit set, so the binding counts as dirty even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public JoystickConfigBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 53 must be one more than the largest slot in sViewsWithIds, which is 52, or the
        // last view would have no room. A view absent from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private JoystickConfigBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing in the layout is observed. The casts must
        // follow the superclass parameter order exactly: swapping two slots of the same type
        // compiles but wires the wrong view, and a slot of the wrong type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[19]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[27]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[38]
            , (com.zenverex.gtouch.sdk.view.joystick.NewJoystickView) bindings[10]
            , (com.zenverex.gtouch.sdk.view.joystick.NewJoystickView) bindings[17]
            , (android.widget.TextView) bindings[51]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[30]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[36]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[31]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[32]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[33]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[34]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[48]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[49]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[37]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[4]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[29]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[35]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[11]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[39]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[47]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[52]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[40]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[41]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[42]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[43]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[44]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[45]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[46]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[50]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            );
        // Slot 0 is the layout's root LinearLayout, which is kept in this class instead of being
        // passed to the superclass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single bit this layout uses. The lock keeps this write from racing with the
        // reset in executeBindings, and requestRebind is called outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending. After executeBindings
            // stores 0, this returns false until invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is reported as set and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no field change triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass only clears the flags, under the same lock that
        // invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
