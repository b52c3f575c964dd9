/*
 * Binds a DeviceFragmentViewModel to a single RecyclerView by observing the model's refreshFlag
 * LiveData and passing its Boolean value to BindingAdapters.refreshAdapter. A new view model sets
 * bit 0x2, a change reported for the observed LiveData sets 0x1 through onFieldChange, and
 * invalidateAll sets 0x4. executeBindings reacts to any of the three by re-registering the
 * observer, re-reading the flag and calling the adapter.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;

public class DeviceFragmentBinding extends DeviceListBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public DeviceFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DeviceFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the refreshFlag LiveData used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.recyclerView.setTag(null);
        setRootTag(root);
        // The first pass registers the observer and calls refreshAdapter even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.device.ui4.viewmodel.DeviceFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.device.ui4.viewmodel.DeviceFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveData, int fieldId) {
        // Only the BR2._all id marks bit 0x1. Returning true asks the framework to rebind.
        if (fieldId == BR2._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start as null or false, so the adapter receives false when any link in the
        // chain is missing.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveData = null;
        java.lang.Boolean viewModelLiveDataGet = null;
        cn.dradaria.device.ui4.viewmodel.DeviceFragmentViewModel viewModel = this.viewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataGet = false;

        // Mask 0x7 covers all three bits, so every pass that has any bit set reaches this block.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.refreshFlag
                    viewModelLiveData = viewModel.getRefreshFlag();
                }
                // Registration runs before the value is read. With a null view model it passes
                // null and so stops observing any earlier LiveData.
                updateLiveDataRegistration(0, viewModelLiveData);


                if (viewModelLiveData != null) {
                    // read viewModel.refreshFlag.getValue()
                    viewModelLiveDataGet = viewModelLiveData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.refreshFlag.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass, not only when the flag changes, so the helper is also called
            // with an unchanged value after a view-model swap or a full invalidation.
            cn.dradaria.device.utils.BindingAdapters.refreshAdapter(this.recyclerView, androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshFlag
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
