/*
 * Binds one LightingEffectEntity to a single text view inside a FrameLayout root. setEntity stores
 * the entity, marks bit 0x1 and requests a rebind. executeBindings then takes and clears the flags
 * under the lock. If the entity bit or the invalidate bit 0x2 is set, it writes the entity's name
 * into tagTv. setVariable routes the BR.model id to setEntity.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.entity.LightingEffectEntity;

public class LightingEffectBindingImpl extends ItemFlexTagBinding  {
    /**
     * Bit 0x1 marks a new entity and bit 0x2 a full invalidation; the value -1 starts with every
     * bit set.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    private final FrameLayout frameLayout;


    public LightingEffectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the FrameLayout root and index 1 the text view, both found by tag,
        // since viewIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    @Override
    public void setEntity(@Nullable LightingEffectEntity entity) {
        this.mEntity = entity;
        synchronized (this) {

            mDirtyFlags |= 0x1L;
        }
        // Fires a change for BR.model, the same id setVariable accepts, so observers of that
        // property hear about the new entity.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setEntity call made during binding sets
            // a fresh bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LightingEffectEntity entity = this.mEntity;
        String emptyString = null;

        // 0x3 covers both the entity bit and the invalidate bit; for example, after invalidateAll
        // the flags are 0x2, so the text is rewritten.
        long dirtyFlagsMr1 = dirtyFlags & 0x3L;
        if ((dirtyFlagsMr1 != 0) && (entity != null)) {
            // With a null entity, emptyString stays null and null is passed to setText rather than
            // the update being skipped.
            emptyString = entity.getName();
        }
        if (dirtyFlagsMr1 != 0) {

            TextViewBindingAdapter.setText(this.tagTv, emptyString);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so every id falls through to false.
        switch (localFieldId) {
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted, and its value must be a LightingEffectEntity or the cast
        // fails; any other id returns false.
        if (BR.model == variableId) {
            setEntity((LightingEffectEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @SuppressWarnings("unchecked")
    private LightingEffectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ShapeTextView) bindings[1]
            );
        this.tagTv.setTag(null);

        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass writes the text.
        invalidateAll();
    }

}
