/*
 * Data-binding implementation for the button setting header. The public constructor has
 * mapBindings fill a ten-slot array from the inflated tree, the private one passes the typed views
 * to the superclass and requests a first rebind, and the dirty-flag methods track whether a rebind
 * is pending. A ButtonSettingHeadEntity arrives through setVariable under BR.model, change notices
 * for observable field 0 set a dirty bit, and executeBindings only clears the flags.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;

public class ButtonSettingHeadBinding extends com.zenverex.gtouch.sdk.databinding.ButtonSettingHeadItemBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedViews = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the array mapBindings fills; slot 0 is the root layout, which
        // needs no entry, so this table uses 1 to 9 and the size passed below is 10.
        sViewsWithIds.put(R.id.switch_sfl, 1);
        sViewsWithIds.put(R.id.switch_title_tv, 2);
        sViewsWithIds.put(R.id.switch_status_iv, 3);
        sViewsWithIds.put(R.id.switch_bg_iv, 4);
        sViewsWithIds.put(R.id.xbox_sfl, 5);
        sViewsWithIds.put(R.id.xbox_title_tv, 6);
        sViewsWithIds.put(R.id.xbox_status_iv, 7);
        sViewsWithIds.put(R.id.xbox_bg_iv, 8);
        sViewsWithIds.put(R.id.tv_key_mapping_title, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mRootLayout;

    public ButtonSettingHeadBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludedViews, sViewsWithIds));
    }
    private ButtonSettingHeadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single case in
        // onFieldChange; the views then follow the order of the superclass constructor, not slot
        // order, which is why slot 4 comes first.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mRootLayout = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
        // The layout's own tag is cleared, and root is tagged with this binding so the
        // data-binding library can find the binding from the view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x2 before the first rebind is requested.
        invalidateAll();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void setSettingHead(@androidx.annotation.Nullable com.zenverex.gtouch.sdk.entity.ButtonSettingHeadEntity settingHead) {
        this.mSettingHead = settingHead;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the bit the flag mapping labels null; the entity bit 0x1 is
                // left clear.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id so the caller knows the variable was not taken; a value
        // of another type fails the cast with ClassCastException.
        if (BR.model == variableId) {
            setSettingHead((com.zenverex.gtouch.sdk.entity.ButtonSettingHeadEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onEntityChanged((com.zenverex.gtouch.sdk.entity.ButtonSettingHeadEntity) object, fieldId);
        }
        return false;
    }
    private boolean onEntityChanged(com.zenverex.gtouch.sdk.entity.ButtonSettingHeadEntity entity, int fieldId) {
        // Only a whole-object notice (BR._all) sets bit 0x1 and returns true; notices for single
        // properties return false and leave the flags as they are.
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
            // Clearing every flag is what makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
