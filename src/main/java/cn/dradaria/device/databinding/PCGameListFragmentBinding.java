/*
 * Concrete data binding that links a PCGameListFragmentViewModel to the action bar title and to
 * the RecyclerView refresh. setViewModel and observed LiveData changes set bits in mDirtyFlags and
 * request a rebind. executeBindings takes the flags under the lock, reads only the LiveData the
 * set bits need, moves the observers on slots 0 and 1, and pushes the values through
 * BindingAdapters. Bits: 0x1 title LiveData changed, 0x2 loading LiveData changed, 0x4 view model
 * replaced, 0x8 full invalidation.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class PCGameListFragmentBinding extends PcGameListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // mapBindings returns six slots in all. Slots 0 to 2 (root, action bar and RecyclerView)
        // have no entry here and are found through the layout's binding tags, which the
        // constructor then clears.
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.cl_empty, 4);
        sViewsWithIds.put(R.id.iv_empty, 5);
    }

    /**
     * -1 marks everything dirty until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;


    public PCGameListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PCGameListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two local fields are the two LiveData observer slots used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (cn.dradaria.baseres.view.ActionBar4) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.actionBar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks, 0xd and 0xe, so a full invalidation refreshes both the
                // title and the loading state.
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
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.game.viewmodel.PCGameListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.game.viewmodel.PCGameListFragmentViewModel ViewModel) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // model. 0x4 lies in both masks, so both outputs are recomputed and both LiveData
        // registrations move to the new model's objects.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the LiveData behind
        // the title and 1 for loading. Returning true tells ViewDataBinding that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            // Only the BR2._all field id marks the title dirty; any other id returns false and
            // leaves the flags unchanged.
            case BR2._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            // This works like the title handler but sets 0x2, which lies only in mask 0xe.
            case BR2._all: {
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
        // Copying and zeroing under the lock means a change that arrives during the bind sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.String viewModelTitleGetValue = null;
        // The field is read once into a local, so both branches work on the same model even if
        // setViewModel runs at the same time.
        cn.dradaria.game.viewmodel.PCGameListFragmentViewModel viewModel = this.viewModel;
        boolean viewModelLoadingGetValue = false;
        java.lang.Boolean viewModelLoadingGetValueAsBoolean = null;

        // 0xf covers all four bits; when none is set, nothing is read and no adapter is called.
        if ((dirtyFlags & 0xfL) != 0) {

            // Example: a loading change alone gives dirtyFlags 0x2. Since 0x2 & 0xd is 0, this
            // branch and the title adapter are skipped, while 0x2 & 0xe is nonzero and the loading
            // branch runs.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getToastMessage();
                }
                // The title shown comes from the LiveData returned by getToastMessage. This call
                // runs even when that LiveData is null, so slot 0 drops any observer left from an
                // earlier model.
                updateLiveDataRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }

            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // As with slot 0, a null here unregisters the loading observer.
                updateLiveDataRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValueAsBoolean = viewModelLoading.getValue();
                }
                // safeUnbox turns a null Boolean, from a missing model or a LiveData with no
                // value, into false.
                viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoadingGetValueAsBoolean);
            }
        }
        // The same 0xd mask as above decides whether the title is pushed. A null title value is
        // passed through as it is.
        if ((dirtyFlags & 0xdL) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setTitleText(this.actionBar, viewModelTitleGetValue);
        }
        // The loading value reaches the RecyclerView adapter hook only when a loading, model or
        // full-invalidation bit is set.
        if ((dirtyFlags & 0xeL) != 0) {

            cn.dradaria.device.utils.BindingAdapters.refreshAdapter(this.recyclerView, viewModelLoadingGetValue);
        }
    }


}
