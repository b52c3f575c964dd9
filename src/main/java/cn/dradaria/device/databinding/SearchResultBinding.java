/*
 * Data-binding class that keeps rvList's refresh state in step with a loading flag from the view
 * model. The view model arrives through setViewModel or setVariable, which set a dirty bit and
 * request a rebind; executeBindings then reads the loading LiveData, observes it, and passes its
 * value to BindingAdapters.refreshAdapter with the list. Later changes to that LiveData come back
 * through onFieldChange, set another dirty bit and lead to the same step. mDirtyFlags is shared by
 * these paths and is read or written only under the object's lock.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.BR;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.neostore.ui.search.SearchResultFragment;
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchResultBinding extends SearchResultFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to slots in the array built by mapBindings; slots 2 to 5 hold the refresh
        // layout and the empty-state views, which the constructor passes to the superclass by slot
        // number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.cl_empty, 3);
        sViewsWithIds.put(R.id.iv_empty, 4);
        sViewsWithIds.put(R.id.tv_empty, 5);
    }
    // 0x1: loading state changed, 0x2: view model changed, 0x8: everything invalidated
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootLayout;

    public SearchResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single slot 0 used for the
        // loading LiveData.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[3]
                , (ImageView) bindings[4]
                , (SmartRefreshLayout) bindings[2]
                , (RecyclerView) bindings[1]
                , (TextView) bindings[5]
                );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.rvList.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8, which the 0xb mask in executeBindings includes, so a full
                // invalidation reruns the loading step.
                mDirtyFlags = 8;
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
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((SearchResultFragment.Placeholder) variable);
        }
        else {
            // Other ids return false, telling the caller the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable SearchResultFragment.Placeholder Listener) {
        // Only stores the listener: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads it.
        this.listener = Listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading LiveData registered in executeBindings; true tells the base
        // class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        // Only a whole-value change (BR._all) marks the binding dirty; any other field id returns
        // false.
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
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change arriving during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelLoading = null;
        SearchViewModel viewModel = this.viewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoading = false;

        // 0xb is 0x1, 0x2 and 0x8 together, so this runs after a loading change, a new view model,
        // or invalidateAll.
        if ((dirtyFlags & 0xbL) != 0) {


            if (viewModel != null) {
                viewModelLoading = viewModel.getLoadingState();
            }
            // Registered again on each pass, so a replaced view model moves the observation to its
            // LiveData; with no view model, null is passed.
            updateLiveDataRegistration(0, viewModelLoading);


            // safeUnbox turns a null value, or a missing LiveData, into false, so refreshAdapter
            // gets false until the LiveData holds a value.
            androidxDatabindingViewDataBindingSafeUnboxViewModelLoading = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            BindingAdapters.refreshAdapter(this.rvList, androidxDatabindingViewDataBindingSafeUnboxViewModelLoading);
        }
    }
}
