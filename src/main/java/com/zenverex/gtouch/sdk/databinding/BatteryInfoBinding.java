/*
 * Binds a battery info layout to a ControllerMenuHeadEntity: the entity's home image is loaded
 * into an icon, and a hint text is shown or hidden by the entity's connect flag. The constructor
 * sorts the inflated views into an 11-slot array. It passes eight of them to the
 * BaseBatteryBinding constructor, keeps three for itself, and then asks for a full rebind.
 * setEntity and entity change callbacks set bits in mDirtyFlags while holding the object lock.
 * executeBindings takes and clears those bits, then copies the entity values into the views. Bit
 * 0x1 marks an entity change and bit 0x2 marks a full invalidation.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;

public class BatteryInfoBinding extends BaseBatteryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot from 3 to 10 of the bindings array. Slots 0 to 2 have no
        // entry here, but the constructor still reads them as the root layout, the icon and the
        // hint views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_battery_left, 3);
        sViewsWithIds.put(R.id.tv_battery_percentage, 4);
        sViewsWithIds.put(R.id.iv_battery_percentage, 5);
        sViewsWithIds.put(R.id.tv_battery_right, 6);
        sViewsWithIds.put(R.id.tv_battery_percentage_r, 7);
        sViewsWithIds.put(R.id.iv_battery_percentage_r, 8);
        sViewsWithIds.put(R.id.tv_radiator_temp_title, 9);
        sViewsWithIds.put(R.id.tv_radiator_temp_content, 10);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconImage;
    @NonNull
    private final android.widget.TextView hintText;

    public BatteryInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each index from 0 to 10 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BatteryInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields. It matches the single slot 0 that setEntity
        // registers and that onFieldChange handles. The casts throw ClassCastException if a slot
        // holds a view of another type.
        super(bindingComponent, root, 1
            , (com.hjq.shape.view.ShapeImageView) bindings[5]
            , (com.hjq.shape.view.ShapeImageView) bindings[8]
            , (com.hjq.shape.view.ShapeTextView) bindings[3]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (com.hjq.shape.view.ShapeTextView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[6]
            , (com.hjq.shape.view.ShapeTextView) bindings[10]
            , (com.hjq.shape.view.ShapeTextView) bindings[9]
            );
        this.rootLayout = (com.hjq.shape.layout.ShapeLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.hintText = (android.widget.TextView) bindings[2];
        this.hintText.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first binding pass never sees an
        // unset field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-invalidation bit. executeBindings tests
                // the mask 0x3, so either this bit or the entity bit 0x1 refreshes both views.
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
        // Only the id BR.m is accepted, and the value must be a ControllerMenuHeadEntity or the
        // cast throws. Any other id returns false and leaves the entity as it was.
        if (BR.m == variableId) {
            setEntity((com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity Entity) {
        // Registers the new entity in observed slot 0, replacing any earlier one there. Its later
        // property changes then come back through onFieldChange with localFieldId 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of BR.m and then schedules executeBindings, which reads mEntity and
        // the 0x1 bit set just above.
        notifyPropertyChanged(BR.m);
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
        // Only a BR._all notification marks the entity dirty. Any other field id returns false and
        // changes no bit, so the views are not refreshed for it.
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
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A change that arrives while the views
        // are updating then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityHomeImg = null;
        boolean entityConnect = false;
        int hintTextVISIBLEViewVISIBLEViewGONE = 0;
        com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity entity = this.mEntity;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null entity leaves the image url null and connect false. In that case the hint
                // below resolves to GONE.
                if (entity != null) {
                    // read entity.home_img
                    entityHomeImg = entity.getHome_img();
                    // read entity.connect
                    entityConnect = entity.getConnect();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(entityConnect) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read entity.connect ? View.VISIBLE : View.GONE
                hintTextVISIBLEViewVISIBLEViewGONE = ((entityConnect) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The url may be null here when no entity is set. Both views are updated together
            // whenever either dirty bit was present.
            com.zenverex.gtouch.sdk.util.ImageLoader2.loadUrl(this.iconImage, entityHomeImg);
            this.hintText.setVisibility(hintTextVISIBLEViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
