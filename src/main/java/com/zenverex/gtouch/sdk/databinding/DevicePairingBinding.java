/*
 * Connects the scan screen layout to a MenuHeadViewModel through the data binding runtime. The
 * constructor hands views from the inflated tree to the parent class's fields. setViewModel, the
 * field-change callbacks and invalidateAll each set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, reads the two observable boolean fields from
 * the model, registers listeners on them in slots 0 and 1, and sets view visibility from their
 * values. All dirty-bit access is synchronized on the binding, while the view writes happen
 * outside the lock.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;

/**
 * Binds the scan screen layout to a MenuHeadViewModel. Only the offline and reconnect flags drive
 * views here: scanBleErrLayout and scaleBleLayout visibility.
 */
public class DevicePairingBinding extends ActivityScanBleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 2 are missing because they are the
     * root, scaleBleLayout and scanBleErrLayout. Those are located through binding tags, not ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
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
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks the tree once and returns 16 slots: tagged views at 0 to 2 and the ids
     * listed in sViewsWithIds at 3 to 15.
     */
    public DevicePairingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DevicePairingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable field slots this binding tracks, matching localFieldId
        // 0 and 1 in onFieldChange and the two updateRegistration calls. Each bindings index
        // passed below must agree with the put calls in sViewsWithIds.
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
        // Clears the binding tags on the three tagged views once they are mapped, so the tags used
        // to find them do not stay on the views.
        this.rootLayout.setTag(null);
        this.scaleBleLayout.setTag(null);
        this.scanBleErrLayout.setTag(null);
        // Stores this binding on the root view, so the binding can later be found again from that
        // view.
        setRootTag(root);
        // Schedules the first bind. It replaces the all-ones initial mDirtyFlags with 0x8, which
        // lies in both the 0xd and 0xe masks, so both views get their first value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x8 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including invalidate-all, so this stays true from invalidateAll
            // until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable is accepted. Any other id returns false to report that this
        // layout does not declare it, and a value of the wrong type throws ClassCastException on
        // the cast.
        if (BR.model == variableId) {
            setViewModel((com.zenverex.gtouch.sdk.dev.vm.MenuHeadViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration calls in executeBindings: 0 is the field
        // read through getVisible, 1 the one read through getHidden; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onOfflineFlagChanged((com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField) object, fieldId);
            case 1 :
                return onReconnectFlagChanged((com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onOfflineFlagChanged(com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField OfflineFlag, int fieldId) {
        // Only a whole-object notification (BR._all) marks the field dirty. A change reported
        // under any other property id returns false, and no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onReconnectFlagChanged(com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField ReconnectFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same rule as onOfflineFlagChanged, but bit 0x2 falls only in the 0xe mask,
                    // so only scaleBleLayout is recomputed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.zenverex.gtouch.sdk.dev.vm.MenuHeadViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new model makes executeBindings reread both fields
            // and move both listener registrations to the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding's model property are told first; requestRebind then schedules
        // executeBindings instead of running it here.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change arriving while views are
        // being written sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenverex.gtouch.sdk.dev.vm.MenuHeadViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelOfflineGetValue = null;
        java.lang.Boolean viewModelReconnectGetValue = null;
        com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField viewModelOffline = null;
        com.zenverex.gtouch.sdk.util.observablefield.BooleanObservableField viewModelReconnect = null;
        int viewModelOfflineViewVISIBLEViewGONE = 0;
        int viewModelReconnectViewVISIBLEViewGONE = 0;
        boolean viewModelOfflineGetValue1 = false;
        boolean viewModelReconnectGetValue1 = false;

        // 0xd covers offline (0x1), model (0x4) and invalidate-all (0x8); 0xe covers reconnect
        // (0x2), model and invalidate-all. For example, dirtyFlags 0x2 gives 0x2 & 0xd = 0 and 0x2
        // & 0xe = 0x2, so only the reconnect block runs.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    // With no model the field stays null and is still passed to
                    // updateRegistration, which then drops any listener held on a previous field.
                    if (viewModel != null) {
                        // read viewModel.offline
                        viewModelOffline = viewModel.getVisible();
                    }
                // Listens on the field in slot 0, so its later changes arrive in onFieldChange
                // with localFieldId 0.
                updateRegistration(0, viewModelOffline);


                if (viewModelOffline != null) {
                    // read viewModel.offline.get()
                    viewModelOfflineGetValue = viewModelOffline.get();
                }

                // safeUnbox turns a null Boolean into false, so a missing model, a null field or a
                // null value all give View.GONE for scanBleErrLayout.
                viewModelOfflineGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOfflineGetValue);

                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelOfflineGetValue1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read viewModel.offline.get() ? View.VISIBLE : View.GONE
                    viewModelOfflineViewVISIBLEViewGONE = ((viewModelOfflineGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.reconnect
                        viewModelReconnect = viewModel.getHidden();
                    }
                // Slot 1 listens on the field returned by getHidden, and that field drives
                // scaleBleLayout.
                updateRegistration(1, viewModelReconnect);


                if (viewModelReconnect != null) {
                    // read viewModel.reconnect.get()
                    viewModelReconnectGetValue = viewModelReconnect.get();
                }

                // Same null handling as the first field: any null along the chain gives false and
                // View.GONE.
                viewModelReconnectGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelReconnectGetValue);

                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelReconnectGetValue1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read viewModel.reconnect.get() ? View.VISIBLE : View.GONE
                    viewModelReconnectViewVISIBLEViewGONE = ((viewModelReconnectGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Views are written only when their own inputs changed. A reconnect change leaves scanBleErrLayout
        // alone.
        if ((dirtyFlags & 0xeL) != 0) {

            // For example, the getHidden field holding true gives View.VISIBLE for scaleBleLayout;
            // false or null gives View.GONE.
            this.scaleBleLayout.setVisibility(viewModelReconnectViewVISIBLEViewGONE);
        }
        // scanBleErrLayout is held as a plain View but cast to FrameLayout to set visibility, so
        // the layout must declare a FrameLayout or a subclass in that place.
        if ((dirtyFlags & 0xdL) != 0) {

            ((android.widget.FrameLayout) this.scanBleErrLayout).setVisibility(viewModelOfflineViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.offline
        flag 1 (0x2L): viewModel.reconnect
        flag 2 (0x4L): model
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): viewModel.reconnect.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.reconnect.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.offline.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.offline.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
