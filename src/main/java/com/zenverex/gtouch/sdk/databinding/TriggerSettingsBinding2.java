/*
 * Binds a layout of twenty id-mapped views to the fields declared by
 * ActivityTriggerSettingsBinding. mapBindings fills a 21-slot array from the root; the static
 * table gives each view id a slot from 1 to 20, and slot 0 is the LinearLayout root. The
 * constructor casts each slot to its view type and passes the views in the superclass's parameter
 * order, which differs from slot order. No variables or observed fields exist, so a rebind only
 * clears mDirtyFlags.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class TriggerSettingsBinding2 extends ActivityTriggerSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Non-zero while bindings are pending.
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is not listed because the constructor reads it as the root LinearLayout, so the
        // numbering here starts at 1.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.resetTv, 2);
        sViewsWithIds.put(R.id.tv_trigger_dead_zone, 3);
        sViewsWithIds.put(R.id.lly_trigger_dead_zone_left, 4);
        sViewsWithIds.put(R.id.left_trigger_seekbar, 5);
        sViewsWithIds.put(R.id.left_trigger_seekbar_left_value_tv, 6);
        sViewsWithIds.put(R.id.left_trigger_seekbar_right_value_tv, 7);
        sViewsWithIds.put(R.id.left_trigger_single_seekbar, 8);
        sViewsWithIds.put(R.id.left_single_seek_bar_tv, 9);
        sViewsWithIds.put(R.id.lly_trigger_dead_zone_right, 10);
        sViewsWithIds.put(R.id.right_trigger_seekbar, 11);
        sViewsWithIds.put(R.id.right_trigger_seekbar_left_value_tv, 12);
        sViewsWithIds.put(R.id.right_trigger_seekbar_right_value_tv, 13);
        sViewsWithIds.put(R.id.right_trigger_single_seekbar, 14);
        sViewsWithIds.put(R.id.right_single_seek_bar_tv, 15);
        sViewsWithIds.put(R.id.tv_trigger_quick_mode, 16);
        sViewsWithIds.put(R.id.lly_trigger_quick_mode_left, 17);
        sViewsWithIds.put(R.id.left_trigger_switchView, 18);
        sViewsWithIds.put(R.id.lly_trigger_quick_mode_right, 19);
        sViewsWithIds.put(R.id.right_trigger_switchView, 20);
    }

    public TriggerSettingsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is one more than the highest slot, 20, which the constructor reads as the right
        // trigger switch view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TriggerSettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot numbers: the first is slot 9
        // and the last is slot 16. Because many arguments are TextView or RangeSeekBar, swapping
        // two of the same type still compiles but binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[8]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[18]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[4]
            , (android.view.View) bindings[10]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[17]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[14]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[20]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared here; none of the twenty id-mapped views has its tag
        // touched.
        this.mboundView0.setTag(null);
        // Links the root view to this binding before invalidateAll requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The field starts at -1, already non-zero, so the binding counts as pending from
            // construction even before this assignment.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings runs, since only that method sets the flag back to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only resets the flag, under the lock
            // shared with invalidateAll and hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
}
