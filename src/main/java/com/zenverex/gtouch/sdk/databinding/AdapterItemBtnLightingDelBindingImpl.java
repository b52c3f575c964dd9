/*
 * Binds the views of one lighting-preset list item and has no variables or observed fields. The
 * public constructor has ViewDataBinding.mapBindings collect three views from the root. The
 * private constructor hands those views to the base binding and clears their tags. executeBindings
 * then only resets the dirty flags.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.FiveColorCircleView;

public class AdapterItemBtnLightingDelBindingImpl extends AdapterItemBtnLightingPresetBinding  {
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings; invalidateAll narrows it to bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds;


    public AdapterItemBtnLightingDelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array: index 0 is the container found by its tag, and 1
        // and 2 are the views listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @SuppressWarnings("unchecked")
    private AdapterItemBtnLightingDelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FiveColorCircleView) bindings[1]
            , (ShapeImageView) bindings[2]
            , (ShapeConstraintLayout) bindings[0]
            );
        // Clears the tag that marked the container for mapBindings, which frees the view's tag.
        this.container.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, which here only resets mDirtyFlags to 0.
        invalidateAll();
    }

    static {
        viewIds = new SparseIntArray();
    viewIds.put(R.id.fccv_btn_lighting, 1);
    viewIds.put(R.id.iv_btn_lighting_del, 2);
    }
}
