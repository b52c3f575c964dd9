/*
 * Data-binding class for a controller menu header that shows a home image, a connection text and a
 * temperature layout from a ControllerMenuHeadEntity model. setEntity, or setVariable with
 * BR.model, stores the entity, registers it as observed field 0 and requests a rebind.
 * executeBindings reads connect, home_img and type from the entity and derives the visibilities:
 * the connection text is visible only when connected, and the temperature layout only when
 * connected and type equals 1. The battery and radiator text and image views belong to the
 * BaseBatteryBinding base, which receives slots 4 to 11.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;

public class ControllerMenuHeadBinding extends BaseBatteryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 3 are not in this map; the constructor reads them as the root, the home
        // image, the connect text and the temp layout.
        sViewsWithIds.put(R.id.tv_battery_left, 4);
        sViewsWithIds.put(R.id.tv_battery_percentage, 5);
        sViewsWithIds.put(R.id.iv_battery_percentage, 6);
        sViewsWithIds.put(R.id.tv_battery_right, 7);
        sViewsWithIds.put(R.id.tv_battery_percentage_r, 8);
        sViewsWithIds.put(R.id.iv_battery_percentage_r, 9);
        sViewsWithIds.put(R.id.tv_radiator_temp_title, 10);
        sViewsWithIds.put(R.id.tv_radiator_temp_content, 11);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView homeImageView;
    @NonNull
    private final android.widget.TextView connectText;
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout tempLayout;

    /**
     * Bit 0x1 marks the entity as changed and 0x2 marks a full invalidation; higher bits are set
     * only inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    public ControllerMenuHeadBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ControllerMenuHeadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the entity that setEntity registers as
        // field 0.
        super(bindingComponent, root, 1
            , (com.hjq.shape.view.ShapeImageView) bindings[6]
            , (com.hjq.shape.view.ShapeImageView) bindings[9]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            , (com.hjq.shape.view.ShapeTextView) bindings[8]
            , (com.hjq.shape.view.ShapeTextView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[11]
            , (com.hjq.shape.view.ShapeTextView) bindings[10]
            );
        this.rootLayout = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.homeImageView = (android.widget.ImageView) bindings[1];
        this.homeImageView.setTag(null);
        this.connectText = (android.widget.TextView) bindings[2];
        this.connectText.setTag(null);
        this.tempLayout = (com.hjq.shape.layout.ShapeLinearLayout) bindings[3];
        this.tempLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 rather than 0x1, but executeBindings tests the 0x3 mask, so either bit
                // causes a full rebind.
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
            setEntity((com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity Entity) {
        // Moves the observer to the new entity, or drops it for null, so later changes to the
        // entity arrive at onFieldChange with local id 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEntityChanged((com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity) object, fieldId);
        }
        return false;
    }
    private boolean onEntityChanged(com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity Entity, int fieldId) {
        // Only a change of all properties marks the entity dirty; a single-field change returns
        // false and triggers no rebind.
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
        // Flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity model = mEntity;
        java.lang.String modelHomeImg = null;
        boolean modelConnect = false;
        boolean modelIsMic = false;
        int androidxDatabindingViewDataBindingSafeUnboxModelConnect0 = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model, connect stays false and home_img stays null.
                if (model != null) {
                    // read model.connect
                    modelConnect = model.getConnect();
                    // read model.home_img
                    modelHomeImg = model.getHome_img();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x8 and 0x20 record the connected branch and 0x4 and 0x10 the other one; of
                // these, only 0x8 is tested later, to decide whether type must be read.
                if(modelConnect) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }

                androidxDatabindingViewDataBindingSafeUnboxModelConnect0 = ((modelConnect) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // the type is only read while connected (flag 0x8)
        if ((dirtyFlags & 0x8L) != 0) {
                if (model != null) {
                    // read model.type == 1
                    modelIsMic = (model.getType()) == (1);
                }
        }

        int modelIsMicAndroidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnbox0 = 0;
        if ((dirtyFlags & 0x3L) != 0) {
                // Keeps modelIsMic false whenever the entity is not connected. Example: connect
                // true with type 1 makes both views VISIBLE, while connect false makes both GONE
                // and type is never read.
                if (!modelConnect) {
                    modelIsMic = false;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsMic) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                modelIsMicAndroidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnbox0 = ((modelIsMic) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // All three views are updated together when 0x1 or 0x2 is set; with no model, loadUrl
        // receives null and both visibility values are GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            com.zenverex.gtouch.sdk.util.ImageLoader2.loadUrl(this.homeImageView, modelHomeImg);
            this.connectText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelConnect0);
            this.tempLayout.setVisibility(modelIsMicAndroidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnbox0);
        }
    }
}
