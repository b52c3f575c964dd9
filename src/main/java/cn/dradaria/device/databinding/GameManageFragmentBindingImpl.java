/*
 * Binds a game management fragment layout. The constructor takes five mapped views, passes four to
 * the parent, keeps the root itself and schedules a first bind. Two view models can be set, but
 * only the MyGameFragmentViewModel one drives the views: its two LiveData values own bits 0x1 and
 * 0x2 of mDirtyFlags, the view model itself owns 0x8 and a full invalidate owns 0x10.
 * executeBindings takes and clears those bits under the lock, rereads and re-observes the matching
 * LiveData, then sets rootLayout's visibility and refreshes gameList's adapter.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class GameManageFragmentBindingImpl extends GameManageFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 3);
        sViewsWithIds.put(R.id.iv_empty, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout7;

    public GameManageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: slots 3 and 4 come from sViewsWithIds and slots 0 to 2 from the
        // layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GameManageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields, matching slots 0 and 1 handled in onFieldChange.
        super(bindingComponent, root, 2
                , (cn.dradaria.baseres.view.ActionBar4) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.rootLayout7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout7.setTag(null);
        this.gameList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // BR2.viewModel routes to setGameViewModel and BR2.myGameViewModel routes to setViewModel.
        // Each object must match its setter's type or the cast throws ClassCastException.
        if (BR2.viewModel == variableId) {
            setGameViewModel((cn.dradaria.game.viewmodel.GameManageFragmentViewModel) variable);
        }
        else if (BR2.myGameViewModel == variableId) {
            setViewModel((cn.dradaria.game.viewmodel.MyGameFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGameViewModel(@Nullable cn.dradaria.game.viewmodel.GameManageFragmentViewModel GameViewModel) {
        // Only stores the reference: no binding expression here reads gameViewModel, so no dirty
        // bit is set and no rebind is requested.
        this.gameViewModel = GameViewModel;
    }
    @Override
    public void setViewModel(@Nullable cn.dradaria.game.viewmodel.MyGameFragmentViewModel ViewModel) {
        // Sets bit 0x8, which is in both read masks 0x19 and 0x1a, so the next pass moves both
        // observers to the new view model's LiveData. It notifies BR2.myGameViewModel, the id that
        // setVariable maps to this setter.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR2.myGameViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData from getRefreshing and slot 1 the one from isInstallationEmpty;
        // other slots return false.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onPendingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only a whole-value change marks bit 0x1 and returns true to request a rebind;
        // onPendingChanged below does the same for bit 0x2.
        if (fieldId == BR2._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPendingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPending, int fieldId) {
        if (fieldId == BR2._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPending = null;
        boolean viewModelPendingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        cn.dradaria.game.viewmodel.MyGameFragmentViewModel viewModel = this.viewModel;

        // 0x1b is bits 0x1, 0x2, 0x8 and 0x10; no method here sets bit 0x4. Example: after
        // invalidateAll, dirtyFlags is 0x10, which matches both 0x19 and 0x1a, so both LiveData
        // are reread and both views are updated.
        if ((dirtyFlags & 0x1bL) != 0) {

                if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getRefreshing();
                    }
                    // Points slot 0 at the current refreshing LiveData, or drops the observer when
                    // the view model is null.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading.getValue());
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.pending
                    viewModelPending = viewModel.isInstallationEmpty();
                }
                updateLiveDataRegistration(1, viewModelPending);


                if (viewModelPending != null) {
                    // read viewModel.pending.getValue()
                    viewModelPendingGetValue = ViewDataBinding.safeUnbox(viewModelPending.getValue());
            }
        }
        }
        // rootLayout is shown or hidden by the isInstallationEmpty value, which is false when the
        // view model, its LiveData or the value is null.
        if ((dirtyFlags & 0x1aL) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.rootLayout, viewModelPendingGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // gameList receives the getRefreshing value through BindingAdapters.refreshAdapter,
            // called only when bit 0x1, 0x8 or 0x10 was set.
            cn.dradaria.device.utils.BindingAdapters.refreshAdapter(this.gameList, viewModelLoadingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.pending
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
