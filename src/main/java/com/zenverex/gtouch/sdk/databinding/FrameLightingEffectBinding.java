/*
 * Binds a FrameLayout item whose action button shows the name of a frame lighting effect entity.
 * setFrameEffect is reached directly or through setVariable with BR.model. It stores the entity,
 * sets dirty bit 0x1, announces the change and requests a rebind. executeBindings then copies the
 * entity's name into the button's text. Bit 0x2 marks the full refresh that invalidateAll asks
 * for.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.BR;

public class FrameLightingEffectBinding extends ItemFrameLightingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by ID; the two-slot array holds the root in slot 0 and the action
        // button in slot 1.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FrameLightingEffectBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FrameLightingEffectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeTextView) bindings[1]
            );
        // Clears the button's layout tag once mapping has located it.
        this.actionButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.model == variableId) {
            setFrameEffect((com.zenverex.gtouch.sdk.entity.FrameLightingEffectEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFrameEffect(@Nullable com.zenverex.gtouch.sdk.entity.FrameLightingEffectEntity FrameEffect) {
        this.frameEffect = FrameEffect;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // bit set here is not lost between the read and the reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenverex.gtouch.sdk.entity.FrameLightingEffectEntity frameEffect = this.frameEffect;
        java.lang.String frameEffectName = null;

        // Mask 0x3 covers both bits, so either a new entity (0x1) or invalidateAll (0x2) refreshes
        // the text. For example, after setFrameEffect the flags are 0x1, 0x1 & 0x3 is nonzero, and
        // the name is read. A null entity leaves the name null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (frameEffect != null) {
                    frameEffectName = frameEffect.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null name is passed through as well, leaving the button with no text when no
            // entity is bound.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, frameEffectName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
