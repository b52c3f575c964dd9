/*
 * Concrete binding for the controller menu layout, extending ActivityControllerMenuBinding. A
 * four-slot mapBindings table resolves a RecyclerView, a TitleBar and a slot-info TextView, with
 * slot 0 as the root LinearLayout. The BR.model variable is routed through setVariable to
 * setMenuItem, which keeps the entity in mMenuItem. One observable field, index 0, is declared;
 * onFieldChange turns a whole-object change on it into dirty bit 0x1, while invalidateAll sets bit
 * 0x2. executeBindings clears the flags without writing to any view.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.ControllerMenuItemEntity;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;

public class ControllerMenuItemBindingImpl extends ActivityControllerMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tvConfigSlotInfo, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // StateField
    private long mDirtyFlags = -1L;

    public ControllerMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @Override
    public void setMenuItem(@Nullable final ControllerMenuItemEntity Item) {
        // Only stores the item; no dirty bit is set and no rebind is requested here.
        this.mMenuItem = Item;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full invalidation, kept apart from bit 0x1, which onChangeItem
            // uses for item changes.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
        // Only local field 0 exists, matching the count of 1 passed to the superclass constructor;
        // any other index returns false.
        switch (index) {
            case 0 :
                return onChangeItem((ControllerMenuItemEntity) localFieldObj, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(ControllerMenuItemEntity localFieldObj, int fieldId) {
        // BR._all signals that every property changed; a narrower property id falls through and
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.model returns false, telling the caller the variable does not
        // belong to this layout.
        if (BR.model == variableId) {
            setMenuItem((ControllerMenuItemEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private ControllerMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 1 and 2 become the RecyclerView, TitleBar and TextView, matching their entries
        // in sViewsWithIds.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[3]
                , (TitleBar) bindings[1]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
