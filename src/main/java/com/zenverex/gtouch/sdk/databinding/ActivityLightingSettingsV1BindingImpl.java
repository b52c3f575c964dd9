/*
 * Concrete binding that maps this screen's views by array index and keeps five containers'
 * visibility in step with model.lightOn. The constructor gathers views with mapBindings into a
 * 23-slot array, clears their tags and calls invalidateAll to schedule the first pass. Three
 * sources set bits in the shared mDirtyFlags under synchronized(this): invalidateAll sets 0x4,
 * setModel sets 0x2, and a change in the registered lightOn field sets 0x1 through onFieldChange.
 * executeBindings copies and clears those bits, and if any of them is set it reads lightOn, then
 * applies VISIBLE or GONE to all five views.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.vm.LightingViewModel;

public class ActivityLightingSettingsV1BindingImpl extends ActivityLightingSettingsV1Binding {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 6 to 22 of the bindings array; slots 0 to 5 are filled without this
     * table, and the constructor clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a view id with its array slot; for example R.id.title_bar lands in slot
        // 6, which the constructor passes on as titleBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.resetTv, 7);
        sViewsWithIds.put(R.id.light_switchView, 8);
        sViewsWithIds.put(R.id.cl_sync_lighting, 9);
        sViewsWithIds.put(R.id.light_sync_switchView, 10);
        sViewsWithIds.put(R.id.lightLabelsRv, 11);
        sViewsWithIds.put(R.id.rsbLightingBrightness, 12);
        sViewsWithIds.put(R.id.rsbLightingEffectSpeed, 13);
        sViewsWithIds.put(R.id.rsb_curr_speed_tv, 14);
        sViewsWithIds.put(R.id.rsb_max_speed_tv, 15);
        sViewsWithIds.put(R.id.viewLeftSelectedColor, 16);
        sViewsWithIds.put(R.id.tvLeftSelectedColor, 17);
        sViewsWithIds.put(R.id.leftColorPicker, 18);
        sViewsWithIds.put(R.id.viewRightSelectedColor, 19);
        sViewsWithIds.put(R.id.tvRightSelectedColor, 20);
        sViewsWithIds.put(R.id.rightColorPicker, 21);
        sViewsWithIds.put(R.id.cl_sync_lighting_land, 22);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ShapeLinearLayout mboundView1;
    @NonNull
    private final ShapeLinearLayout mboundView3;
    @NonNull
    private final ShapeLinearLayout mboundView4;

    public ActivityLightingSettingsV1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size, covering slots 0 through 22, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityLightingSettingsV1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, slot 0, which holds model.lightOn. Slots 2
        // and 3 become lightView and rsbView.
        super(bindingComponent, root, 1
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[9]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[22]
            , (com.zenverex.gtouch.ui.view.colorpicker.ColorPickerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[2]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[8]
            , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (com.zenverex.gtouch.ui.view.colorpicker.ColorPickerView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[12]
            , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (com.zenverex.gtouch.sdk.keycustom.common.view.ColorView) bindings[16]
            , (com.zenverex.gtouch.sdk.keycustom.common.view.ColorView) bindings[19]
            );
        // Clearing the tags of the bound views only after mapping leaves the view tags free for
        // other uses.
        this.lightView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // mboundView3 and mboundView4 come from slots 4 and 5, not slots 3 and 4; slot 3 is
        // rsbView.
        this.mboundView3 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[4];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[5];
        this.mboundView4.setTag(null);
        this.rsbView.setTag(null);
        // Stores this binding on the root view so a later lookup on that root can find the
        // existing binding.
        setRootTag(root);
        // Forces a first pass even if no model is ever set; with a null model the five containers
        // become GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so this replaces the initial all-ones value and any
                // pending bits. That is harmless, because executeBindings tests 0x1, 0x2 and 0x4
                // together.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including bits left over from a pass still to
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model belongs to this layout; any other id returns false so the caller knows the
        // variable was not applied. A non-LightingViewModel value throws ClassCastException in the
        // cast.
        if (BR.model == variableId) {
            setModel((LightingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable LightingViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Marks the model as changed before requesting the rebind, so the next pass reads
            // lightOn from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only local field, registered with model.lightOn in executeBindings; other
        // ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onSwitchStateChanged((com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onSwitchStateChanged(com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField SwitchState, int fieldId) {
        // Only a BR._all notification marks the binding dirty; any other fieldId is ignored.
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
        // Copying and zeroing the flags under the lock means any change arriving during this pass
        // sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelLightOnGet = null;
        com.zenverex.gtouch.sdk.dev.vm.LightingViewModel model = mModel;
        int modelLightOnVmLightEffectLayoutVISIBLEVmLightEffectLayoutGoneM = 0;
        boolean safeUnboxModelLightOnGet = false;
        com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField modelLightOn = null;

        // 0x7 is 0x1 | 0x2 | 0x4, so a lightOn change, a new model or a full invalidation all
        // recompute the visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.lightOn
                    modelLightOn = model.getLightOn();
                }
                // Moves the slot-0 listener to the current lightOn field, or removes it when the
                // model or field is null, so changes in a replaced field stop reaching this
                // binding.
                updateRegistration(0, modelLightOn);


                if (modelLightOn != null) {
                    // read model.lightOn.get()
                    modelLightOnGet = modelLightOn.get();
                }


                // read safeUnbox(model.lightOn.get())
                safeUnboxModelLightOnGet = androidx.databinding.ViewDataBinding.safeUnbox(modelLightOnGet);
            // Bits 0x10 and 0x8 only record which branch was taken; nothing later in this method
            // reads them.
            if((dirtyFlags & 0x7L) != 0) {
                if(safeUnboxModelLightOnGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read model.lightOn ? View.VISIBLE : View.GONE
                modelLightOnVmLightEffectLayoutVISIBLEVmLightEffectLayoutGoneM = ((safeUnboxModelLightOnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // One computed value drives all five containers, so they are always shown or hidden
            // together.
            this.lightView.setVisibility(modelLightOnVmLightEffectLayoutVISIBLEVmLightEffectLayoutGoneM);
            this.mboundView1.setVisibility(modelLightOnVmLightEffectLayoutVISIBLEVmLightEffectLayoutGoneM);
            this.mboundView3.setVisibility(modelLightOnVmLightEffectLayoutVISIBLEVmLightEffectLayoutGoneM);
            this.mboundView4.setVisibility(modelLightOnVmLightEffectLayoutVISIBLEVmLightEffectLayoutGoneM);
            this.rsbView.setVisibility(modelLightOnVmLightEffectLayoutVISIBLEVmLightEffectLayoutGoneM);
        }
    }
    // 0x1: model.lightOn changed, 0x2: model changed, 0x4: invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
