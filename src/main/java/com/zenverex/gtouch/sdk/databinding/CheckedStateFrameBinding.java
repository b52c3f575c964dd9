/*
 * A concrete binding for a frame item layout that has no bindable values. The constructor collects
 * the root and two id-marked children into an array and passes them to the AdapterItemFrameBinding
 * constructor. After that, the dirty-flag methods only record whether a rebind is still pending.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class CheckedStateFrameBinding extends AdapterItemFrameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1, with all bits set. invalidateAll in the constructor sets it to 1, and
   * executeBindings clears it to 0, which is what hasPendingBindings checks.
   */
  private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Maps each id to a slot in the bindings array. For example, tvFrame maps to 1, so
        // bindings[1] is cast to ShapeTextView. Slot 0 is always the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvFrame, 1);
        sViewsWithIds.put(R.id.viewCheckedState, 2);
    }

    public CheckedStateFrameBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array length: the root slot plus the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
    private CheckedStateFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (com.hjq.shape.view.ShapeTextView) bindings[1]
        , (com.hjq.shape.view.ShapeView) bindings[2]
        );
    // Clears the tag that mapping read from the frame view in bindings[0]. setRootTag then
    // attaches this binding to the root.
    frameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
