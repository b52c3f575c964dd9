/*
 * Concrete data binding for the motion settings screen; it maps its views into the
 * ActivityGyrosSettingsLayoutBinding constructor. The public constructor walks the inflated view
 * tree once with mapBindings, using sViewsWithIds to place each known view at a fixed slot. The
 * private constructor then casts those slots into the superclass arguments in parameter order. No
 * variables are stored and no fields are watched, so the dirty-flag bookkeeping only sets and
 * clears one bit, and executeBindings writes nothing to any view.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

/**
 * 体感设置界面
 */
public class GyrosSettingsBinding extends ActivityGyrosSettingsLayoutBinding {

    /**
     * Passed to mapBindings as null, so no included-layout bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the bindings array. Slots run from 1 to 59 with
     * no gaps, and slot 0 is left for the root, which is why mapBindings is given an array size of
     * 60.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads, before any constructor runs, so every instance shares
        // the same id-to-slot table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.reset_tv, 2);
        sViewsWithIds.put(R.id.lly_gyros_enable, 3);
        sViewsWithIds.put(R.id.sv_gyros_enable, 4);
        sViewsWithIds.put(R.id.lly_gyros_enable_setting, 5);
        sViewsWithIds.put(R.id.lly_gyros_enable_hotkey, 6);
        sViewsWithIds.put(R.id.tv_change_gyros_enable_hotkey, 7);
        sViewsWithIds.put(R.id.iv_gyros_enable_hotkey, 8);
        sViewsWithIds.put(R.id.lly_gyros_enable_method, 9);
        sViewsWithIds.put(R.id.srg_gyros_enable_method, 10);
        sViewsWithIds.put(R.id.rb_gyros_enable_click, 11);
        sViewsWithIds.put(R.id.rb_gyros_enable_long_press, 12);
        sViewsWithIds.put(R.id.lly_joystick_select, 13);
        sViewsWithIds.put(R.id.srg_joystick_select, 14);
        sViewsWithIds.put(R.id.rb_joystick_select_left, 15);
        sViewsWithIds.put(R.id.rb_joystick_select_right, 16);
        sViewsWithIds.put(R.id.lly_output_method, 17);
        sViewsWithIds.put(R.id.srg_output_method, 18);
        sViewsWithIds.put(R.id.srb_output_method_aim, 19);
        sViewsWithIds.put(R.id.srb_output_method_drive, 20);
        // Slot 21, axis_selection, becomes the first view argument of the superclass constructor,
        // cast to AxisSelectionView.
        sViewsWithIds.put(R.id.axis_selection, 21);
        sViewsWithIds.put(R.id.lly_polarization_axis, 22);
        sViewsWithIds.put(R.id.iv_polarization_axis, 23);
        sViewsWithIds.put(R.id.sv_polarization_axis_reverse, 24);
        sViewsWithIds.put(R.id.lly_tumbling_axis, 25);
        sViewsWithIds.put(R.id.iv_tumbling_axis, 26);
        sViewsWithIds.put(R.id.sv_tumbling_axis_reverse, 27);
        sViewsWithIds.put(R.id.lly_vertical_axis, 28);
        sViewsWithIds.put(R.id.iv_vertical_axis, 29);
        sViewsWithIds.put(R.id.sv_vertical_axis_reverse, 30);
        sViewsWithIds.put(R.id.ll_gyros_sensitivity, 31);
        sViewsWithIds.put(R.id.rsb_gyros_sensitivity, 32);
        sViewsWithIds.put(R.id.tv_curr_gyros_sensitivity, 33);
        sViewsWithIds.put(R.id.tv_max_gyros_sensitivity, 34);
        sViewsWithIds.put(R.id.ll_horizontal_vertical_scale, 35);
        sViewsWithIds.put(R.id.tv_horizontal_vertical_scale, 36);
        sViewsWithIds.put(R.id.rsb_horizontal_vertical_scale, 37);
        sViewsWithIds.put(R.id.tv_minimum_horizontal_vertical_scale, 38);
        sViewsWithIds.put(R.id.tv_curr_horizontal_vertical_scale, 39);
        sViewsWithIds.put(R.id.tv_max_horizontal_vertical_scale, 40);
        sViewsWithIds.put(R.id.lly_response_curve, 41);
        sViewsWithIds.put(R.id.srg_response_curve_mode, 42);
        sViewsWithIds.put(R.id.srb_response_curve_linearly, 43);
        sViewsWithIds.put(R.id.srb_response_curve_naturalistic, 44);
        sViewsWithIds.put(R.id.srb_response_curve_stick_out, 45);
        sViewsWithIds.put(R.id.srb_response_curve_anti_s, 46);
        sViewsWithIds.put(R.id.ll_gyros_curvature, 47);
        sViewsWithIds.put(R.id.rsb_gyros_curvature, 48);
        sViewsWithIds.put(R.id.tv_curr_gyros_curvature, 49);
        sViewsWithIds.put(R.id.tv_max_gyros_curvature, 50);
        sViewsWithIds.put(R.id.tv_response_curve_top_tips, 51);
        sViewsWithIds.put(R.id.fl_response_curve, 52);
        sViewsWithIds.put(R.id.response_curve, 53);
        sViewsWithIds.put(R.id.tv_response_curve_right_tips, 54);
        sViewsWithIds.put(R.id.ll_dead_zone_compensation, 55);
        sViewsWithIds.put(R.id.rsb_dead_zone_compensation, 56);
        sViewsWithIds.put(R.id.tv_curr_dead_zone_compensation, 57);
        sViewsWithIds.put(R.id.tv_max_dead_zone_compensation, 58);
        // Slot 59 is the highest index. Adding an id here means raising the 60 passed to
        // mapBindings, or the new slot falls outside the array.
        sViewsWithIds.put(R.id.group_gyros_settings_view, 59);
    }
    /**
     * Filled from slot 0; the cast requires the layout's root to be a LinearLayout.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * mapBindings walks root and returns a 60-slot array with each view whose id is in
     * sViewsWithIds at its mapped slot. An id absent from the tree leaves its slot null, and that
     * null is passed on to the superclass.
     */
    public GyrosSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    private GyrosSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is a cast of one slot, ordered by the superclass constructor's parameters
        // rather than by slot number. For example, the first view argument is slot 21
        // (axis_selection), then slot 52 (fl_response_curve), then slot 59. The leading 0 is the
        // count of observable local fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (com.zenverex.gtouch.sdk.view.AxisSelectionView) bindings[21]
            , (android.widget.FrameLayout) bindings[52]
            , (androidx.constraintlayout.widget.Group) bindings[59]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[55]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[47]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[31]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[35]
            , null
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[6]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[9]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[13]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[17]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[22]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[41]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[25]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[28]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (com.zenverex.gtouch.sdk.view.GyrosCurveView) bindings[53]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[56]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[48]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[32]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[37]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[20]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[46]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[43]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[44]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[45]
            , (com.hjq.shape.layout.ShapeRadioGroup) bindings[10]
            , (com.hjq.shape.layout.ShapeRadioGroup) bindings[14]
            , (com.hjq.shape.layout.ShapeRadioGroup) bindings[18]
            , (com.hjq.shape.layout.ShapeRadioGroup) bindings[42]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[4]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[24]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[27]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[30]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[51]
            );
        // Slot 0 holds the root view that mapBindings put there.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        // Stores this binding on root, so a later bind on the same view can find it instead of
        // building a new one.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass, so a fresh
        // instance starts with a pending rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only bit 0, the sole dirty bit, replacing the all-ones starting value. The same
        // monitor guards the flag in hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here, so the flag stays
        // set until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or any invalidateAll until the next executeBindings
        // clears the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all this pass does, since there are no variables or expressions
            // whose values would be written to the views.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields and none are registered, so no field change ever
        // triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
