/*
 * Binds a layout whose root is a LinearLayout holding 48 views with ids to the fields of
 * VibrationSetupBinding. Among them are a TitleBar, RangeSeekBars, SwitchViews, Groups and
 * ShapeConstraintLayouts. The public constructor walks the view tree once with
 * ViewDataBinding.mapBindings, using the static id-to-slot table. The private constructor then
 * casts each slot to its view type and passes it up in the superclass's parameter order. The
 * layout declares no variables or expressions, so mDirtyFlags is the only state: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reads it, each under the instance
 * lock.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class BleStatusText extends VibrationSetupBinding  {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings has no include
     * slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its index in the bindings array; indices run from 1 to 48 and
     * index 0 is left for the root, which is why mapBindings is asked for 49 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // For example, title_bar goes to slot 1 and the private constructor casts bindings[1] to
        // TitleBar; moving a slot here without moving its cast gives a ClassCastException or hands
        // the superclass the wrong view.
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
        sViewsWithIds.put(R.id.group_experience_grip_cl, 19);
        sViewsWithIds.put(R.id.lt_rt_nane_tv, 20);
        sViewsWithIds.put(R.id.lt_rt_desc_tv, 21);
        sViewsWithIds.put(R.id.lt_rt_switch, 22);
        sViewsWithIds.put(R.id.group_experience_grip, 23);
        sViewsWithIds.put(R.id.group_experience_trigger_cl, 24);
        sViewsWithIds.put(R.id.lb_rb_name_tv, 25);
        sViewsWithIds.put(R.id.lb_rb_desc_tv, 26);
        sViewsWithIds.put(R.id.lb_rb_switch, 27);
        sViewsWithIds.put(R.id.group_experience_trigger, 28);
        sViewsWithIds.put(R.id.group_l_trigger_pressed_cl, 29);
        sViewsWithIds.put(R.id.left_trigger_vibration_nane_tv, 30);
        sViewsWithIds.put(R.id.left_trigger_vibration_desc_tv, 31);
        sViewsWithIds.put(R.id.left_trigger_vibration_switch, 32);
        sViewsWithIds.put(R.id.group_l_trigger_pressed, 33);
        sViewsWithIds.put(R.id.group_l_trigger_sync_cl, 34);
        sViewsWithIds.put(R.id.left_trigger_sync_vibration_tv, 35);
        sViewsWithIds.put(R.id.left_trigger_sync_vibration_desc_tv, 36);
        sViewsWithIds.put(R.id.left_trigger_sync_vibration_switch, 37);
        sViewsWithIds.put(R.id.group_l_trigger_sync, 38);
        sViewsWithIds.put(R.id.group_r_trigger_pressed_cl, 39);
        sViewsWithIds.put(R.id.right_trigger_vibration_nane_tv, 40);
        sViewsWithIds.put(R.id.right_trigger_vibration_desc_tv, 41);
        sViewsWithIds.put(R.id.right_trigger_vibration_switch, 42);
        sViewsWithIds.put(R.id.group_r_trigger_pressed, 43);
        sViewsWithIds.put(R.id.group_r_trigger_sync_cl, 44);
        sViewsWithIds.put(R.id.right_trigger_sync_vibration_tv, 45);
        sViewsWithIds.put(R.id.right_trigger_sync_vibration_desc_tv, 46);
        sViewsWithIds.put(R.id.right_trigger_sync_vibration_switch, 47);
        sViewsWithIds.put(R.id.group_r_trigger_sync, 48);
    }

    /**
     * Starts at -1L, with every bit set, so a fresh binding counts as pending; this class itself
     * only ever writes 0x1 or 0.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;


    /**
     * mapBindings fills a 49-element array by matching view ids in the tree against sViewsWithIds,
     * and that array goes to the private constructor.
     */
    public BleStatusText(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    private BleStatusText(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, which is
        // why bindings[23] comes first; the 0 is the count of observable local fields, which is
        // why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[33]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.Group) bindings[38]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.Group) bindings[43]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.Group) bindings[48]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[44]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[27]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[14]
            , (android.widget.TextView) bindings[36]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[32]
            , (android.view.View) bindings[6]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[8]
            , (android.view.View) bindings[12]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[17]
            , (android.widget.TextView) bindings[46]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[47]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[42]
            , (android.view.View) bindings[9]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[11]
            , (android.view.View) bindings[15]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[5]
            );
        // Slot 0 holds the root LinearLayout, which has no entry in sViewsWithIds.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings; setRootTag then links the root view
        // to this binding so it can be found again from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, so hasPendingBindings is
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is accepted and reported as set, and the value is not stored anywhere.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any other bits, including the initial -1L.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every field id, so no observed change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, the pass only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
