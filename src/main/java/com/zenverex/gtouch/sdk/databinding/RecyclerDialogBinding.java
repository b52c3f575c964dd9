/*
 * Connects a dialog layout to the fields of BaseRecyclerDialogBinding. The layout has a title, a
 * cancel image, a description text and a RecyclerView. There are no variables and no observed
 * fields, so the binding pass only clears its dirty flag, and the dialog's content is supplied
 * elsewhere through the inherited fields. Six ids map to slots 1 to 6 of a 7-slot array, and slot
 * 0 is cast to FrameLayout.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class RecyclerDialogBinding extends BaseRecyclerDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 come from this table. Slot 0 has no entry, yet the constructor casts it to
        // FrameLayout like slot 2.
        sViewsWithIds.put(R.id.rootCl, 1);
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.cancel_iv, 4);
        sViewsWithIds.put(R.id.des_tv, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    public RecyclerDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 covers slots 0 to 6, matching the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecyclerDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The arguments follow the parent's parameter order: for
        // example, slot 4 (the ImageView) comes first and slot 1 is passed as a plain View.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // frameLayoutStart is an inherited field, so it is filled by the parent constructor before
        // its tag is cleared here.
        this.frameLayoutStart.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass once every view is in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings after construction or after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as handled but keeps nothing, since the dialog binds no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change is ever handled.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only clears the flag. No view is written during the binding pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
