/*
 * Drives BindingAdapters.refreshAdapter on the inherited recyclerView from a
 * RankAppListFragmentViewModel, rerunning it when the loading value changes, when a new view model
 * is set and when all bindings are invalidated. mapBindings resolves six views: index 0 is the
 * root container and index 1 the tagged RecyclerView. The action bar, refresh layout, empty
 * container and empty image come from sViewsWithIds at indexes 2 to 5. Pending work is kept in
 * mDirtyFlags under synchronized(this): 0x1 loading changed, 0x2 new view model, 0x4 full
 * invalidation; executeBindings takes and clears the flags.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.neogamecenter.viewmodel.RankAppListFragmentViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Refreshes recyclerView's adapter when the Boolean LiveData viewModel.loading changes.
 */
public class RankAppListFragmentBinding2 extends RankAppListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found only by id are mapped to binding slots 2 to 5, which the private constructor
        // reads back at those indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.cl_empty, 4);
        sViewsWithIds.put(R.id.iv_empty, 5);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout containerLayout;

    public RankAppListFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModelData(MutableLiveData<Boolean> liveData, int fieldId) {
        // Only BR2._all is accepted; on it bit 0x1 is set, and returning true asks the base class
        // for a rebind.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RankAppListFragmentViewModel viewModel = this.viewModel;
        LiveData<Boolean> viewModelData = null;
        boolean viewModelDataValue = false;

        // Any of 0x1, 0x2 or 0x4 leads to the same work: re-read loading and call refreshAdapter.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelData = viewModel.getLoading();
                }
                // Registering slot 0 here is what makes later loading changes reach onFieldChange;
                // a null LiveData, as with no view model, drops the registration.
                updateLiveDataRegistration(0, viewModelData);


                // safeUnbox maps a null value to false, so with no view model or no loading value
                // yet, refreshAdapter is called with false; a value of true passes through.
                viewModelDataValue = ViewDataBinding.safeUnbox(viewModelData != null ? viewModelData.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.refreshAdapter(this.recyclerView, viewModelDataValue);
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
            // Replaces all pending bits with 0x4, which the 0x7 mask in executeBindings still
            // accepts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registration, so other slot ids report no change.
                return onChangeViewModelData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable RankAppListFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR2.viewModel is handled; other ids return false and the variable is not stored.
        if (BR2.viewModel == variableId) {
            setViewModel((RankAppListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private RankAppListFragmentBinding2(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        super(bindingComponent, view, 1
                , (ActionBar4) bindings[2]
                , (ConstraintLayout) bindings[4]
                , (ImageView) bindings[5]
                , (SmartRefreshLayout) bindings[3]
                , (RecyclerView) bindings[1]
                );
        // The root container and recyclerView were found by their binding tags; clearing those
        // tags and calling setRootTag links the root to this binding before invalidateAll
        // schedules the first pass.
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
