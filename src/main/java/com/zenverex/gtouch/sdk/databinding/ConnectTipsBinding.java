/*
 * Binds the BLE scan screen layout to a MenuHeadViewModel and shows or hides two layouts from two
 * BooleanObservableFields the model exposes. Setting the model, or a change in either observed
 * field, sets a bit in mDirtyFlags and requests a rebind. executeBindings then snapshots and
 * clears the flags, reads only the fields whose masks are dirty, and applies the matching
 * visibility: true gives VISIBLE, and false or null gives GONE. Fifteen views found by mapBindings
 * go to the parent binding, and only the two tagged layouts are driven by data.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;

public class ConnectTipsBinding extends ActivityScanBleBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These IDs fill slots 3 through 15. Slot 0 is the root and slots 1 and 2 are the tagged
        // layouts, so mapBindings is given 16 slots.
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.rippleViewFl, 4);
        sViewsWithIds.put(R.id.rippleView, 5);
        sViewsWithIds.put(R.id.ic_new_sacn_bg, 6);
        sViewsWithIds.put(R.id.scale_gamepad_logo_01, 7);
        sViewsWithIds.put(R.id.first_start_desc_text_tv, 8);
        sViewsWithIds.put(R.id.first_start_text_tv, 9);
        sViewsWithIds.put(R.id.scale_gamepad_logo_02, 10);
        sViewsWithIds.put(R.id.tv_no_found_hints, 11);
        sViewsWithIds.put(R.id.tv_connect_fail_tips, 12);
        sViewsWithIds.put(R.id.tv_connect_fail_tips2, 13);
        sViewsWithIds.put(R.id.reconnect_tv, 14);
        sViewsWithIds.put(R.id.manual_ble_pair_1_tv, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ConnectTipsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ConnectTipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observable registrations made in
        // executeBindings: index 0 for visible and index 1 for hidden.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (com.hjq.shape.view.ShapeTextView) bindings[15]
            , (com.hjq.shape.view.ShapeTextView) bindings[14]
            , (com.zenverex.gtouch.sdk.view.ripple.RippleView) bindings[5]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[2]
            , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags on the two tagged layouts, removing the markers that mapBindings used to
        // find them.
        this.scaleBleLayout.setTag(null);
        this.scanBleErrLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both the 0xd mask and the 0xe mask, so a full invalidation
                // recomputes both visibilities.
                mDirtyFlags = 0x8L;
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
        // Only BR.model is accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (BR.model == variableId) {
            setViewModel((com.zenverex.gtouch.sdk.dev.vm.MenuHeadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenverex.gtouch.sdk.dev.vm.MenuHeadViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both masks, so a new model refreshes both layouts and moves the
            // listeners onto its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 for the visible field and 1 for
        // the hidden one.
        switch (localFieldId) {
            case 0 :
                return onPrimaryFieldChanged((com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField) object, fieldId);
            case 1 :
                return onSecondaryFieldChanged((com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onPrimaryFieldChanged(com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField Field, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks the binding dirty. Any other fieldId returns false
            // and triggers no rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSecondaryFieldChanged(com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField Field, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and resets the flags under the lock. A change that arrives during
        // this pass then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenverex.gtouch.sdk.dev.vm.MenuHeadViewModel viewModel = this.mViewModel;
        com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField visible = null;
        java.lang.Boolean viewModelVisibleGet = null;
        int viewModelVisibleViewVisible = 0;
        com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField hidden = null;
        java.lang.Boolean viewModelHiddenGet = null;
        int viewModelHiddenViewVisible = 0;
        boolean viewModelHiddenGetAndroidDatabindingViewDataBindingSafeUnbox = false;
        boolean viewModelVisibleGetAndroidDatabindingViewDataBindingSafeUnbox = false;

        // 0xf covers the four input bits. The branch bits 0x10 through 0x80 are set only on the
        // local copy.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd means the visible field (0x1), the model (0x4) or a full rebind (0x8) is
                // dirty.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.visible
                            visible = viewModel.getVisible();
                        }
                        // Moves the listener at index 0 onto the current field object, or drops it
                        // when the model or the field is null. A field that has been replaced then
                        // no longer triggers rebinds.
                        updateRegistration(0, visible);

                        if (visible != null) {
                            // read viewModel.visible.get()
                            viewModelVisibleGet = visible.get();
                        }

                        // safeUnbox turns a null Boolean into false, so a missing model or field
                        // ends up as GONE.
                        viewModelVisibleGetAndroidDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleGet);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelVisibleGetAndroidDatabindingViewDataBindingSafeUnbox) {
                                // Records the chosen branch in the local flags: 0x80 when the
                                // value is true, 0x40 when it is false.
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        viewModelVisibleViewVisible = ((viewModelVisibleGetAndroidDatabindingViewDataBindingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // 0xe means the hidden field (0x2), the model (0x4) or a full rebind (0x8) is
                // dirty. For example, if only 0x2 is set, the visible read above is skipped and
                // only scaleBleLayout is updated.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hidden
                            hidden = viewModel.getHidden();
                        }
                        // Index 1 is the slot that onFieldChange routes to
                        // onSecondaryFieldChanged.
                        updateRegistration(1, hidden);

                        if (hidden != null) {
                            // read viewModel.hidden.get()
                            viewModelHiddenGet = hidden.get();
                        }

                        viewModelHiddenGetAndroidDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHiddenGet);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelHiddenGetAndroidDatabindingViewDataBindingSafeUnbox) {
                                // 0x20 records the true branch and 0x10 records the false branch.
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                        // Uses the same rule as the visible field: true maps to VISIBLE, and false
                        // or null maps to GONE.
                        viewModelHiddenViewVisible = ((viewModelHiddenGetAndroidDatabindingViewDataBindingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Views are set only under their own mask, so a single field change touches one view. For
        // example, flags 0x1 update only scanBleErrLayout.
        if ((dirtyFlags & 0xeL) != 0) {
            this.scaleBleLayout.setVisibility(viewModelHiddenViewVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ((android.widget.LinearLayout) this.scanBleErrLayout).setVisibility(viewModelVisibleViewVisible);
        }
    }
    // dirty flag: 0x1 visible field, 0x2 hidden field, 0x4 view model, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
