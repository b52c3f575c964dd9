/*
 * Binds a LightingViewModel to the lighting settings screen, where one observable flag decides
 * whether five views are shown. setModel sets bit 0x2, and a change in the lightOn field,
 * registered as local field 0, sets bit 0x1 through onFieldChange. invalidateAll sets bit 0x4.
 * executeBindings consumes these bits, registers the current lightOn field, unboxes its value, and
 * sets each controlled view to VISIBLE or GONE. Of the 23 mapped views, the base class receives
 * nineteen and this class keeps four layouts.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.vm.LightingViewModel;
import com.zenverex.gtouch.sdk.keycustom.common.view.ColorView;
import com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.colorpicker.ColorPickerView;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

public class LightingFragmentBinding extends ActivityLightingSettingsV1Binding {
    /**
     * Every bit starts set, so the binding reports pending work until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final ShapeLinearLayout lightingLayout2;

    @NonNull
    private final ShapeLinearLayout syncLayout;

    @NonNull
    private final ShapeLinearLayout effectLayout;

    public LightingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 23 slots: indices 0 to 5 are found by their tags and 6 to 22 through viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includes, viewIds));
    }

    @Override
    public void setModel(@Nullable LightingViewModel viewModel) {
        this.mModel = viewModel;
        synchronized (this) {

            // Bit 0x2 marks a replaced model; it lies inside the 0x7 mask that executeBindings
            // checks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LightingViewModel viewModel = this.mModel;
        boolean viewModelLightingOn = false;
        Boolean viewModelLightOnGet = null;
        BooleanObservableField viewModelLightOn = null;
        int viewModelLightOnViewVISIBLEViewGONE = 0;

        // 0x7 joins the field-change, new-model and invalidate bits, so any one of them recomputes
        // visibility.
        long dirtyFlagsMr1 = dirtyFlags & 0x7L;
        if (dirtyFlagsMr1 != 0) {

            if (viewModel != null) {
                // read viewModel.lightOn
                viewModelLightOn = viewModel.getLightOn();
            }
            // Runs even when viewModelLightOn is null, so the listener follows the current model's
            // field rather than staying on an old one.
            updateRegistration(0, viewModelLightOn);


            if (viewModelLightOn != null) {
                // read viewModel.lightOn.get()
                viewModelLightOnGet = viewModelLightOn.get();
            }

            // safeUnbox turns a null Boolean into false, so a missing model or field hides the
            // views.
            viewModelLightingOn = ViewDataBinding.safeUnbox(viewModelLightOnGet);
            if (dirtyFlagsMr1 != 0) {
                if (viewModelLightingOn) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // Example: lightOn true makes all five views VISIBLE, while false or null makes them
            // GONE.
            viewModelLightOnViewVISIBLEViewGONE = viewModelLightingOn ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Uses the same mask as the read above, so setVisibility runs only on a pass that just
        // computed the value.
        if ((dirtyFlags & 0x7L) != 0) {

            this.lightView.setVisibility(viewModelLightOnViewVISIBLEViewGONE);

            this.lightingLayout2.setVisibility(viewModelLightOnViewVISIBLEViewGONE);

            this.syncLayout.setVisibility(viewModelLightOnViewVISIBLEViewGONE);

            this.effectLayout.setVisibility(viewModelLightOnViewVISIBLEViewGONE);

            this.rsbView.setVisibility(viewModelLightOnViewVISIBLEViewGONE);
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
            // Sets only bit 0x4, which lies inside the 0x7 mask, forcing the next pass to reread
            // lightOn.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the lightOn field that executeBindings registers.
                return onObservableChanged((BooleanObservableField) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            // The value for BR.model must be a LightingViewModel or the cast throws; other ids
            // return false.
            setModel((LightingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @SuppressWarnings("unchecked")
    private LightingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class to track one observable local field, the lightOn field.
        super(bindingComponent, root, 1
            , (ShapeConstraintLayout) bindings[22]
            , (ShapeConstraintLayout) bindings[9]
            , (ColorPickerView) bindings[14]
            , (RecyclerView) bindings[11]
            , (ShapeLinearLayout) bindings[4]
            , (SwitchView) bindings[8]
            , (SwitchView) bindings[10]
            , (TextView) bindings[7]
            , (ColorPickerView) bindings[17]
            , (TextView) bindings[20]
            , (RangeSeekBar) bindings[18]
            , (RangeSeekBar) bindings[19]
            , (TextView) bindings[21]
            , (ShapeLinearLayout) bindings[5]
            , (TitleBar) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            , (ColorView) bindings[12]
            , (ColorView) bindings[15]
            );
        // lightView and rsbView are base-class fields set by the super call; their mapBindings
        // tags are cleared here along with those of the four local layouts.
        this.lightView.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.lightingLayout2 = (ShapeLinearLayout) bindings[1];
        this.lightingLayout2.setTag(null);

        this.syncLayout = (ShapeLinearLayout) bindings[2];
        this.syncLayout.setTag(null);

        this.effectLayout = (ShapeLinearLayout) bindings[3];
        this.effectLayout.setTag(null);

        this.rsbView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onObservableChanged(BooleanObservableField observable, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true to request a rebind;
        // other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    static {
        // Maps resource ids to binding slots 6 to 22, so mapBindings puts each found view at that
        // index of the array.
        viewIds = new SparseIntArray();
    viewIds.put(R.id.title_bar, 6);
    viewIds.put(R.id.resetTv, 7);
    viewIds.put(R.id.light_switchView, 8);
    viewIds.put(R.id.cl_sync_lighting_land, 9);
    viewIds.put(R.id.light_sync_switchView, 10);
    viewIds.put(R.id.lightLabelsRv, 11);
    viewIds.put(R.id.viewLeftSelectedColor, 12);
    viewIds.put(R.id.tvLeftSelectedColor, 13);
    viewIds.put(R.id.leftColorPicker, 14);
    viewIds.put(R.id.viewRightSelectedColor, 15);
    viewIds.put(R.id.tvRightSelectedColor, 16);
    viewIds.put(R.id.rightColorPicker, 17);
    viewIds.put(R.id.rsbLightingBrightness, 18);
    viewIds.put(R.id.rsbLightingEffectSpeed, 19);
    viewIds.put(R.id.rsb_curr_speed_tv, 20);
    viewIds.put(R.id.rsb_max_speed_tv, 21);
    viewIds.put(R.id.cl_sync_lighting, 22);
    }
}
