/*
 * Drives a game screen from MyGameFragmentViewModel. A refreshing LiveData feeds a list refresh on
 * recyclerView, and a gameListEmpty LiveData feeds the visibility of cl. LiveData changes,
 * setViewModel and invalidateAll each set bits in mDirtyFlags under the object's lock.
 * executeBindings snapshots and clears those bits, re-reads and re-observes only the flagged
 * values, and writes only the matching views. The views come from a single mapBindings pass over
 * four slots.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR;
import cn.dradaria.device.R;

public class MyGameFragmentBinding2 extends MyGameFragmentBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // iv_empty has no binding expression and sits at index 3. The root is 0, recyclerView is 1 and cl is
        // 2.
        sViewsWithIds.put(R.id.iv_empty, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Non-zero from the start. The constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public MyGameFragmentBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MyGameFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData fields, slots 0 and 1 in onFieldChange. The
        // bindings are passed in the superclass's parameter order (cl, iv_empty, recyclerView),
        // not in slot order.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        // Clears the binding tags on the expression-bound views after they have been found.
        this.cl.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding can return it for
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both read masks, 0xd and 0xe, so the next pass reads both
                // LiveData values and writes both views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the full-refresh bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is handled. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((cn.dradaria.game.viewmodel.MyGameFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.game.viewmodel.MyGameFragmentViewModel ViewModel) {
        // Stored in mViewModel, the same field that executeBindings snapshots.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 appears in both masks, so replacing the model causes both LiveData values to be
            // fetched from it and observed again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is refreshing and slot 1 is gameListEmpty, matching the
        // updateLiveDataRegistration calls. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRefreshing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelGameListEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, the id that a LiveData change arrives with. It sets bit 0x1 and
     * returns true so that a rebind is scheduled.
     */
    private boolean onChangeViewModelRefreshing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as above for gameListEmpty, using bit 0x2.
     */
    private boolean onChangeViewModelGameListEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGameListEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Cleared inside the lock, so bits set while this pass runs are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelRefreshingGetValue = null;
        java.lang.Boolean viewModelGameListEmptyGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRefreshing = null;
        boolean viewModelRefreshingGetValueViewDataBindingSafeUnboxViewModelRefreshingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGameListEmpty = null;
        boolean viewModelGameListEmptyGetValueBoolean = false;
        // A single snapshot of the model, so both blocks read from the same instance.
        cn.dradaria.game.viewmodel.MyGameFragmentViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8, 0x4 and 0x1 combined: a full refresh, a new model or a refreshing
            // change. Example: a gameListEmpty change alone gives 0x2, which misses 0xd, so
            // recyclerView is not refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing = viewModel.getRefreshing();
                    }
                    // Observes the current refreshing LiveData in slot 0 and replaces any earlier
                    // one. A null model leaves the slot unobserved.
                    updateLiveDataRegistration(0, viewModelRefreshing);


                    // After safeUnbox, a null view model, LiveData or value gives recyclerView false.
                    if (viewModelRefreshing != null) {
                        // read viewModel.refreshing.getValue()
                        viewModelRefreshingGetValue = viewModelRefreshing.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.refreshing.getValue())
                    viewModelRefreshingGetValueViewDataBindingSafeUnboxViewModelRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshingGetValue);
            }
            // 0xe is 0x8, 0x4 and 0x2 combined: a full refresh, a new model or a gameListEmpty
            // change.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gameListEmpty
                        viewModelGameListEmpty = viewModel.isGameListEmpty();
                    }
                    // Points slot 1 at the model's current gameListEmpty LiveData, or clears it
                    // when there is none.
                    updateLiveDataRegistration(1, viewModelGameListEmpty);


                    if (viewModelGameListEmpty != null) {
                        // read viewModel.gameListEmpty.getValue()
                        viewModelGameListEmptyGetValue = viewModelGameListEmpty.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.gameListEmpty.getValue())
                    viewModelGameListEmptyGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGameListEmptyGetValue);
            }
        }
        // cl's visibility follows gameListEmpty and recyclerView's refresh follows refreshing. Each write is
        // gated by its read mask.
        if ((dirtyFlags & 0xeL) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.cl, viewModelGameListEmptyGetValueBoolean);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives the refreshing flag on every pass whose mask matches, even when the value
            // has not changed.
            cn.dradaria.device.utils.BindingAdapters.refreshAdapter(this.recyclerView, viewModelRefreshingGetValueViewDataBindingSafeUnboxViewModelRefreshingGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshing
        flag 1 (0x2L): viewModel.gameListEmpty
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
