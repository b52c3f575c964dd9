/*
 * Connects the views of the joystick settings layout to the typed fields declared by
 * JoystickSettingsBinding. It has no bindable variables and no observed fields, so its binding
 * pass does nothing but clear a dirty flag; views are configured elsewhere through the inherited
 * fields. A static table gives 52 view ids the slots 1 to 52 of a 53-slot array, and slot 0 holds
 * the root LinearLayout. The private constructor passes the slots to the parent constructor in the
 * parent's parameter order, which is not slot order.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;

public class JoystickSettingsBinding2 extends JoystickSettingsBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is an index into the bindings array. Adding or renumbering an entry means
        // also changing the array size 53 and the matching cast in the constructor's argument
        // list.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.reset_tv, 2);
        sViewsWithIds.put(R.id.lly_dpad_oblique_lock, 3);
        sViewsWithIds.put(R.id.ten_key_lock_switch, 4);
        sViewsWithIds.put(R.id.lly_joystick_swap_switch, 5);
        sViewsWithIds.put(R.id.joystick_swap_switch, 6);
        sViewsWithIds.put(R.id.lly_x_y_reverse_switch, 7);
        sViewsWithIds.put(R.id.left_right_x_y_reverse_switch, 8);
        // Slots 9 to 28 are left-stick controls. The constructor casts slots 12 and 18 to
        // RangeSeekBar, slot 16 to NewJoystickView, and slots 22, 24, 26 and 28 to SwitchView.
        sViewsWithIds.put(R.id.left_joystick_dead_zone_tv, 9);
        sViewsWithIds.put(R.id.lly_left_dead_zone, 10);
        sViewsWithIds.put(R.id.tv_dead_zone_l, 11);
        sViewsWithIds.put(R.id.left_rangeSeekBar, 12);
        sViewsWithIds.put(R.id.fly_dead_zone_l, 13);
        sViewsWithIds.put(R.id.left_rangeSeekBar_left_value_tv, 14);
        sViewsWithIds.put(R.id.left_rangeSeekBar_right_value_tv, 15);
        sViewsWithIds.put(R.id.joystickViewLeft, 16);
        sViewsWithIds.put(R.id.tv_reverse_dead_zone_l, 17);
        sViewsWithIds.put(R.id.opposite_dead_zone_left_rangeSeekBar, 18);
        sViewsWithIds.put(R.id.fly_reverse_dead_zone_l, 19);
        sViewsWithIds.put(R.id.opposite_dead_zone_left_rangeSeekBar_value_tv, 20);
        sViewsWithIds.put(R.id.lly_ljs_original, 21);
        sViewsWithIds.put(R.id.left_joystick_original_range_value_switch, 22);
        sViewsWithIds.put(R.id.lly_ljs_swap_dpad, 23);
        sViewsWithIds.put(R.id.left_joystick_ten_key_swap_switch, 24);
        sViewsWithIds.put(R.id.left_Joystick_X_Reverse_Sl, 25);
        sViewsWithIds.put(R.id.left_Joystick_X_Reverse_Switch, 26);
        sViewsWithIds.put(R.id.left_Joystick_Y_Reverse_Sl, 27);
        sViewsWithIds.put(R.id.left_Joystick_Y_Reverse_Switch, 28);
        // Slots 29 to 48 follow the left-stick pattern for the right stick: 32 and 38 are
        // RangeSeekBar, 36 is NewJoystickView, 42 and 46 are SwitchView. Slots 43 and 44 hold an
        // extra alignment row.
        sViewsWithIds.put(R.id.right_joystick_dead_zone_tv, 29);
        sViewsWithIds.put(R.id.lly_right_dead_zone, 30);
        sViewsWithIds.put(R.id.tv_dead_zone_r, 31);
        sViewsWithIds.put(R.id.right_rangeSeekBar, 32);
        sViewsWithIds.put(R.id.fly_dead_zone_r, 33);
        sViewsWithIds.put(R.id.right_rangeSeekBar_left_value_tv, 34);
        sViewsWithIds.put(R.id.right_rangeSeekBar_right_value_tv, 35);
        sViewsWithIds.put(R.id.joystickViewRight, 36);
        sViewsWithIds.put(R.id.tv_reverse_dead_zone_r, 37);
        sViewsWithIds.put(R.id.opposite_dead_zone_right_rangeSeekBar, 38);
        sViewsWithIds.put(R.id.fly_reverse_dead_zone_r, 39);
        sViewsWithIds.put(R.id.opposite_dead_zone_right_rangeSeekBar_value_tv, 40);
        sViewsWithIds.put(R.id.lly_rjs_original, 41);
        sViewsWithIds.put(R.id.right_joystick_original_range_value_switch, 42);
        sViewsWithIds.put(R.id.right_stick_to_cross_keys_alignment_sl, 43);
        sViewsWithIds.put(R.id.right_stick_to_cross_keys_alignment_Switch, 44);
        sViewsWithIds.put(R.id.right_Joystick_X_Reverse_Sl, 45);
        sViewsWithIds.put(R.id.right_Joystick_X_Reverse_Switch, 46);
        sViewsWithIds.put(R.id.right_Joystick_Y_Reverse_Sl, 47);
        sViewsWithIds.put(R.id.right_Joystick_Y_Reverse_Switch, 48);
        // Slots 49 to 52 come after both stick groups. The constructor casts 49 and 50 to TextView
        // and 51 and 52 to ShapeConstraintLayout.
        sViewsWithIds.put(R.id.tv_reverse_dead_zone, 49);
        sViewsWithIds.put(R.id.tv_dead_zone, 50);
        sViewsWithIds.put(R.id.constraint_reverse_dead_zone_l, 51);
        sViewsWithIds.put(R.id.constraint_reverse_dead_zone_r, 52);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public JoystickSettingsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 53 is one slot for each index from 0 to 52, which is the highest slot assigned in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private JoystickSettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which fits onFieldChange returning false. The arguments
        // follow the parent's parameter order: for example, the first two are slots 51 and 52.
        // Each cast throws ClassCastException if the view in that slot has another type.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[51]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[52]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[39]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[6]
            , (com.zenverex.gtouch.sdk.view.joystick.NewJoystickView) bindings[16]
            , (com.zenverex.gtouch.sdk.view.joystick.NewJoystickView) bindings[36]
            , (android.widget.TextView) bindings[9]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[22]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[24]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[25]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[26]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[27]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[28]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[8]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[10]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[21]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[23]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[30]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[41]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[7]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[29]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[42]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[45]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[46]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[47]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[48]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[43]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[44]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[4]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[37]
            );
        // Slot 0 has no table entry. It is the root LinearLayout, kept in a field here rather than
        // passed to the parent.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after all views are assigned, to schedule the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses. executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as handled while storing nothing, since this layout declares
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered for observation, so any change is reported as not handled.
        return false;
    }


    @Override
    protected void executeBindings() {
        // The only work of the pass is resetting the flag, so hasPendingBindings returns false
        // afterwards until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
