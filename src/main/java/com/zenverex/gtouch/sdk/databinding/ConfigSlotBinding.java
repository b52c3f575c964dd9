/*
 * Data-binding class for a popup layout. Its six id-bearing views, one ShapeRadioGroup, four
 * ShapeRadioButtons and one ShapeButton, are passed to the PopupConfigSwitchBinding base, and the
 * FrameLayout root is kept here. It declares no variables and observes no fields, so a rebind only
 * clears the dirty flag.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class ConfigSlotBinding extends PopupConfigSwitchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is
        // the root, so six ids need 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srgConfigSlot, 1);
        sViewsWithIds.put(R.id.srbConfigSlot1, 2);
        sViewsWithIds.put(R.id.srbConfigSlot2, 3);
        sViewsWithIds.put(R.id.srbConfigSlot3, 4);
        sViewsWithIds.put(R.id.srbConfigSlot4, 5);
        sViewsWithIds.put(R.id.btnConfirm, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    /**
     * All bits start set, and the invalidateAll call in the constructor then replaces them with
     * 0x1.
     */
    private long mDirtyFlags = -1L;
    public ConfigSlotBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConfigSlotBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The casts follow the base constructor's
        // parameter order, not the slot numbers, so bindings[6] comes first.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeButton) bindings[6]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[2]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[3]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[4]
            , (com.hjq.shape.view.ShapeRadioButton) bindings[5]
            , (com.hjq.shape.layout.ShapeRadioGroup) bindings[1]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root; setRootTag then stores this
        // binding on root.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Nothing is stored because no variables are declared; true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
