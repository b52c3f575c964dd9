/*
 * Concrete binding for a button-settings screen that maps a title bar, a reset text and a recycler
 * view into ActivityButtonSettingBinding, and keeps the LinearLayout root in its own field. It
 * accepts one variable, a ControllerMenuItemEntity under BR.model. It is built to watch one
 * observable local field, and a BR._all change on field 0 sets bit 0x1. executeBindings applies
 * nothing to views and only clears mDirtyFlags, so the next pass consumes every pending bit.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.ControllerMenuItemEntity;

public class ControllerMenuBinding extends ActivityButtonSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.reset_tv, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    private long mDirtyFlags;

    @NonNull
    private final LinearLayout root;

    public ControllerMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ControllerMenuBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 reserves one local field id, 0, which is the one onFieldChange handles below.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // Uses the View parameter, not the LinearLayout field.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x2, which is separate from the 0x1 that
                // onEntityChanged ORs in. An invalidate followed by an entity change therefore
                // leaves 0x3.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (com.zenverex.gtouch.sdk.BR.model == variableId) {
            // A value that is not a ControllerMenuItemEntity throws ClassCastException; other ids
            // return false.
            setMenuItem((ControllerMenuItemEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuItem(@Nullable ControllerMenuItemEntity menuItem) {
        // Only stores the entity; no dirty bit is set and no rebind is requested.
        this.menuItem = menuItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onEntityChanged((ControllerMenuItemEntity) object, fieldId);
        }
        return false;
    }

    private boolean onEntityChanged(ControllerMenuItemEntity entity, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty. A single-property id
        // returns false and leaves mDirtyFlags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
