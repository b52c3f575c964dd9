/*
 * Concrete binding for a radiator-settings screen that maps six views into
 * ActivityRadiatorSettingsBinding and keeps the LinearLayout root in its own field. It declares no
 * variables or observed fields. setVariable returns true for any id without storing anything,
 * onFieldChange always returns false, and executeBindings only clears the dirty flag that
 * invalidateAll sets.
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

public class RadiatorSettingsBinding extends ActivityRadiatorSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 6; slot 0 is the root, which is why mapBindings is asked for 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.reset_tv, 2);
        sViewsWithIds.put(R.id.sll_radiator_settings, 3);
        sViewsWithIds.put(R.id.rv_radiator_settings, 4);
        sViewsWithIds.put(R.id.lly_playing_while_rushing_enable, 5);
        sViewsWithIds.put(R.id.sv_playing_while_rushing_enable, 6);
    }
    private long mDirtyFlags;
    private final LinearLayout root;

    
    public RadiatorSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RadiatorSettingsBinding(DataBindingComponent bindingComponent, View root, 
            Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, starting with slot 5
        // (lly_playing_while_rushing_enable).
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[6]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
            );
        this.mDirtyFlags = -1L;
        // Inside the constructor, this.root is the LinearLayout field, while the bare root passed
        // to setRootTag is the View parameter.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
