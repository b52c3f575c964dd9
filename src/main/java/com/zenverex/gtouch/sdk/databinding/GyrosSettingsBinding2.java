/*
 * Binds the gyroscope settings layout to the typed view fields held by
 * ActivityGyrosSettingsLayoutBinding, using the data binding tag mechanism rather than per-id
 * lookups. The static table maps each view id to a slot, mapBindings fills a 61-slot array from
 * the root, and the private constructor hands the slots to the superclass in that class's
 * parameter order. No variables or observable fields are bound. The dirty flag therefore only
 * moves from set by invalidateAll to cleared by executeBindings, and requestRebind asks the base
 * class to run the latter.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GyrosSettingsBinding2 extends ActivityGyrosSettingsLayoutBinding {

    /**
     * No included layouts are declared, so mapBindings resolves only the root and the views listed
     * in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each resource id to its slot in the bindings array; slots 1 to 60 are used here and
     * slot 0 holds the root, which is why the size passed to mapBindings is 61. Adding a view
     * means adding an entry here, raising that size and passing the new slot to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // For example, the view with id title_bar is stored in bindings[1] and later cast to
        // TitleBar.
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.title_bar, 1);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.reset_tv, 2);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_gyros_enable, 3);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.sv_gyros_enable, 4);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_gyros_enable_method, 5);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srg_gyros_enable_method, 6);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rb_gyros_enable_click, 7);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rb_gyros_enable_long_press, 8);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_joystick_select, 9);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srg_joystick_select, 10);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rb_joystick_select_left, 11);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rb_joystick_select_right, 12);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_output_method, 13);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srg_output_method, 14);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srb_output_method_aim, 15);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srb_output_method_drive, 16);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.axis_selection, 17);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_gyros_enable_setting, 18);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_gyros_enable_hotkey, 19);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_change_gyros_enable_hotkey, 20);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.iv_gyros_enable_hotkey, 21);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_polarization_axis, 22);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.iv_polarization_axis, 23);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.sv_polarization_axis_reverse, 24);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_tumbling_axis, 25);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.iv_tumbling_axis, 26);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.sv_tumbling_axis_reverse, 27);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_vertical_axis, 28);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.iv_vertical_axis, 29);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.sv_vertical_axis_reverse, 30);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.ll_gyros_sensitivity, 31);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rsb_gyros_sensitivity, 32);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_curr_gyros_sensitivity, 33);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_max_gyros_sensitivity, 34);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.ll_horizontal_vertical_scale, 35);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_horizontal_vertical_scale, 36);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rsb_horizontal_vertical_scale, 37);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_minimum_horizontal_vertical_scale, 38);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_curr_horizontal_vertical_scale, 39);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_max_horizontal_vertical_scale, 40);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.ll_other, 41);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.lly_response_curve, 42);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srg_response_curve_mode, 43);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srb_response_curve_linearly, 44);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srb_response_curve_naturalistic, 45);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srb_response_curve_stick_out, 46);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.srb_response_curve_anti_s, 47);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.ll_gyros_curvature, 48);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rsb_gyros_curvature, 49);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_curr_gyros_curvature, 50);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_max_gyros_curvature, 51);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.ll_dead_zone_compensation, 52);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.rsb_dead_zone_compensation, 53);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_curr_dead_zone_compensation, 54);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_max_dead_zone_compensation, 55);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_response_curve_top_tips, 56);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.fl_response_curve, 57);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.response_curve, 58);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.tv_response_curve_right_tips, 59);
        sViewsWithIds.put(com.zenverex.gtouch.sdk.R.id.group_gyros_settings_view, 60);
    }
    /**
     * The layout's root view, taken from slot 0; it is used here only to clear its tag.
     */
    @NonNull
    private final LinearLayout rootLayout;

    public GyrosSettingsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array indexed by slot, holding the
        // view found for each slot or null where none was found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the slot array from the public constructor. Each slot is cast to the type the
     * superclass expects, so a wrong index or view type shows up here as a ClassCastException.
     */
    private GyrosSettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observable local fields, which matches onFieldChange never
        // reporting a change. The casts follow the superclass parameter order, not slot order:
        // bindings[17], the axis selection view, is the first view argument, while bindings[1],
        // the title bar, comes near the end.
        super(bindingComponent, root, 0
            , (com.zenverex.gtouch.sdk.view.AxisSelectionView) bindings[17]
            , (android.widget.FrameLayout) bindings[57]
            , (androidx.constraintlayout.widget.Group) bindings[60]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[52]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[48]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[31]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[35]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[41]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[19]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[18]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[9]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[13]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[22]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[42]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[25]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[28]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (com.zenverex.gtouch.sdk.view.GyrosCurveView) bindings[58]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[53]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[49]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[32]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[37]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[47]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[44]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[45]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[46]
            , (com.hjq.shape.layout.ShapeRadioGroup) bindings[6]
            , (com.hjq.shape.layout.ShapeRadioGroup) bindings[10]
            , (com.hjq.shape.layout.ShapeRadioGroup) bindings[14]
            , (com.hjq.shape.layout.ShapeRadioGroup) bindings[43]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[4]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[24]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[27]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[30]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[56]
            );
        // Slot 0 always holds the root itself, which this layout expects to be a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried for mapping, now that the binding exists.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Marks everything dirty and requests a first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under the binding's own lock, as hasPendingBindings
        // and executeBindings also do, so threads that request and run a pass see a consistent
        // value.
        synchronized(this) {
                // A single bit is enough because there is nothing finer to track; any nonzero
                // value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a binding pass rather than running executeBindings
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports it as set without storing anything, since this
        // layout has no variables to assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view property is written from here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
