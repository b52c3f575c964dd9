/*
 * Data-binding implementation for the power settings screen. mapBindings fills a twelve-slot array
 * with the LinearLayout root in slot 0 and eleven child views in slots 1 to 11, and the
 * constructor hands them to the superclass in its parameter order. With no variables or observed
 * fields, the dirty flag only tracks the first rebind, which invalidateAll schedules and
 * executeBindings clears.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import com.zenverex.gtouch.sdk.R;

public class PowerSettingBinding extends com.zenverex.gtouch.sdk.databinding.ActivityGamePadFunctionSettingBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedViews = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots index the bindings array; the size 12 passed below must be larger than the highest
        // slot, 11, to hold the last view.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.resetTv, 2);
        sViewsWithIds.put(R.id.sleep_time_seekBar_sl, 3);
        sViewsWithIds.put(R.id.tv_sleep_time_title, 4);
        sViewsWithIds.put(R.id.sleep_time_seekBar, 5);
        sViewsWithIds.put(R.id.low_battery_indicator_cl, 6);
        sViewsWithIds.put(R.id.low_battery_indicator_switchView, 7);
        sViewsWithIds.put(R.id.cly_auto_on_off_on_dock, 8);
        sViewsWithIds.put(R.id.tv_auto_on_off_on_dock, 9);
        sViewsWithIds.put(R.id.tv_auto_on_off_on_dock_desc, 10);
        sViewsWithIds.put(R.id.sv_auto_on_off_on_dock, 11);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mRootLayout;

    public PowerSettingBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludedViews, sViewsWithIds));
    }
    private PowerSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The second view argument is null because no slot is mapped for it, so that superclass
        // field stays null in this binding; the others follow the superclass signature, which
        // starts with slot 8.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[8]
            , null
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[6]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[5]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[11]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // The root layout is kept only in this class; its tag is cleared and root is tagged with
        // this binding so the library can map the view back to it.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; it marks everything for rebinding.
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Treats any variable id as handled while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag ends the pending state that hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
