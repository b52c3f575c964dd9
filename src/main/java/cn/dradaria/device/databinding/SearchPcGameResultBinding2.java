/*
 * Concrete binding for the real-time search results layout, built on
 * `SearchRealtimePcgameResultFragmentBinding`. The constructor maps the layout into a five-slot
 * array and passes four views to the superclass. It then tags the root with this binding and marks
 * everything dirty. Dirty bits drive all updates: `setViewModel` sets 0x2, a change in the
 * observed loading `LiveData` sets 0x1, and `invalidateAll` sets 0x8. `executeBindings` clears the
 * bits under the lock and, if any of them were set, re-reads the loading state. `setPresenter`
 * sets no bit.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.search.RealTimeSearchPcGameResultFragment;

/**
 * Binding for the real-time PC game search results. It watches the view model's loading LiveData
 * and refreshes rvList when the LiveData, the view model or invalidateAll marks it dirty.
 */
public class SearchPcGameResultBinding2 extends SearchRealtimePcgameResultFragmentBinding {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These are slots 2 to 4 of the bindings array. Slot 0 is the root and slot 1 is
        // rvList, so mapBindings is sized 5.
        sViewsWithIds.put(R.id.cl_empty, 2);
        sViewsWithIds.put(R.id.iv_empty, 3);
        sViewsWithIds.put(R.id.tv_empty, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot2;

    public SearchPcGameResultBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 must cover the highest slot index used, which is 4 for `tv_empty`.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchPcGameResultBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the loading `LiveData` registered in
        // `executeBindings`.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.constraintRoot2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were on the root and `rvList` when they were mapped, because the
        // binding now holds these views directly.
        this.constraintRoot2.setTag(null);
        this.rvList.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        // Forces a first pass even without a view model. With `viewModel` null, nothing is
        // observed and `refreshAdapter` gets `rvList` and false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are dropped. That is harmless because
                // 0x8 alone passes the 0xb check in `executeBindings`.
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
        // Routes generic variable assignment by `BR2` ID. Any other ID returns false, telling the
        // caller the variable does not belong to this layout.
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel) variable);
        }
        else if (BR2.presenter == variableId) {
            setPresenter((RealTimeSearchPcGameResultFragment.Placeholder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable RealTimeSearchPcGameResultFragment.Placeholder Presenter) {
        // Only stores the presenter: no dirty bit and no rebind, and `executeBindings` never reads
        // it, so changing it triggers no view update.
        this.presenter = Presenter;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies within the 0xb mask, so a new view model makes the next pass re-fetch
            // its loading `LiveData` and re-register observation.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the `LiveData` that `updateLiveDataRegistration(0, …)`
                // registered, so its changes arrive here.
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            // Only a change reported as `BR2._all` marks bit 0x1. Returning true lets
            // `ViewDataBinding` schedule a rebind; any other field ID returns false and is
            // ignored.
            case BR2._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the bits and zeroing them in one locked step means a change made during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel viewModel = this.viewModel;
        java.lang.Boolean booleanLoading = false;
        LiveData liveDataLoading = null;

        // 0xb is 0x1 | 0x2 | 0x8, so a `LiveData` change, a new view model or `invalidateAll` each
        // lead into this block.
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    liveDataLoading = viewModel.getLoading();
                }
                // Registering in slot 0 replaces the previously observed `LiveData`. Passing null,
                // when there is no view model, stops observing.
                updateLiveDataRegistration(0, liveDataLoading);


                if (liveDataLoading != null) {
                    // read viewModel.loading.getValue()
                    booleanLoading = (java.lang.Boolean) liveDataLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                booleanLoading = androidx.databinding.ViewDataBinding.safeUnbox(booleanLoading);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Runs on every pass that entered the block above, handing `rvList` the unboxed
            // loading flag; with no view model, that flag is false.
            cn.dradaria.device.utils.BindingAdapters.refreshAdapter(this.rvList, booleanLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
