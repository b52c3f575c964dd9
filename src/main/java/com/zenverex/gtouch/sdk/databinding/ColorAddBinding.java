/*
 * Concrete binding for a color item that maps three views into the AdapterItemColorBinding fields
 * and has no bound expressions. The constructor resolves the views once through mapBindings, then
 * invalidateAll marks the binding dirty. executeBindings only clears that flag, so a binding pass
 * changes no view.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class ColorAddBinding extends AdapterItemColorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_add_or_null, 1);
        sViewsWithIds.put(R.id.v_color, 2);
    }

    /**
     * A non-zero value means a rebind is pending. The constructor's invalidateAll replaces the
     * initial -1 with 0x1.
     */
    private long mDirtyFlags = -1L;

    
    public ColorAddBinding(@Nullable DataBindingComponent boundComponent, @NonNull View root) {
        this(boundComponent, root, mapBindings(boundComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ColorAddBinding(DataBindingComponent boundComponent, View root,
            Object[] bindings) {
        super(boundComponent, root, 0, (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0]
            , (com.hjq.shape.view.ShapeView) bindings[2]
            );
        // Resets the root layout's tag to null after mapBindings has read the view tree.
        this.colorLayout.setTag(null);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets mDirtyFlags, under the same lock that invalidateAll uses; no view is
        // updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
