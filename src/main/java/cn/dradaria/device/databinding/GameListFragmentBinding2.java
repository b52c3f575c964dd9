/*
 * Connects a game list screen's view model to its views. Four LiveData values feed two text views,
 * a container's visibility and a list refresh. Each LiveData change sets one bit in mDirtyFlags
 * under the object's lock, while setViewModel and invalidateAll set broader bits. executeBindings
 * then takes and clears the bits, re-reads and re-observes only the values whose bits are set, and
 * writes only the views those values drive. The views come from one mapBindings pass over the
 * root: tagged views fill slots 1 to 4, and the static table places four more ids at slots 5 to 8.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR;
import cn.dradaria.device.R;

public class GameListFragmentBinding2 extends GameListFragmentBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array.
     * Slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 5);
        sViewsWithIds.put(R.id.ll_test, 6);
        sViewsWithIds.put(R.id.tv_getToken, 7);
        sViewsWithIds.put(R.id.iv_empty, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts non-zero. The constructor's invalidateAll then replaces this value with 0x20.
     */
    private long mDirtyFlags = -1L;

    public GameListFragmentBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, the four expression-bound views at 1 to 4, and the four
        // id-mapped views at 5 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GameListFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields, matching localFieldId 0 to 3 in
        // onFieldChange. The slots are passed in the superclass constructor's parameter order, and
        // each cast assumes the slot holds the view type named.
        super(bindingComponent, root, 4
                , (cn.dradaria.baseres.view.ActionBar4) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the binding tag on each expression-bound view once it has been found.
        this.constraintLayout.setTag(null);
        this.editText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.subtitleView.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding can return it for
        // that view.
        setRootTag(root);
        // Sets the full-refresh bit and requests the first rebind, so every bound view receives
        // its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask used in executeBindings (0x31, 0x32, 0x34 and 0x38),
                // so every value is re-read and every view rewritten.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel ViewModel) {
        // Stored before the flag is raised, so a pass that takes the 0x10 bit reads the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of all four read masks, so a new model causes every LiveData to be
            // fetched from it again and re-registered.
            mDirtyFlags |= 0x10L;
        }
        // Tells any observer of this binding's viewModel property about the change. The
        // requestRebind call after it schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is testBuyText, 1 is
        // testToken, 2 is emptyState and 3 is pendingUpdate. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTestBuyText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTestToken((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmptyState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPendingUpdate((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives with BR._all. This sets only bit 0x1, and returning true lets the
     * base class schedule a rebind. Any other field id is ignored. The three handlers below follow
     * the same pattern with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelTestBuyText(androidx.lifecycle.LiveData<java.lang.String> ViewModelTestBuyText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTestToken(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTestToken, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmptyState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPendingUpdate(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPendingUpdate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock. A change that arrives during this
            // pass therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTestBuyTextGetValue = null;
        boolean viewModelEmptyStateGetValueGetBoolean = false;
        java.lang.String viewModelTestTokenGetValue = null;
        boolean viewModelPendingUpdateGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPendingUpdate = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmptyState = null;
        java.lang.Boolean viewModelEmptyStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTestToken = null;
        java.lang.Boolean viewModelPendingUpdateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTestBuyText = null;
        // Read once so that the whole pass works from a single model.
        cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel viewModel = this.viewModel;

        // 0x3f covers all six bits. If none are set, nothing is read here, and no write below
        // matches either.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: if only testToken posts a value, dirtyFlags is 0x2. Since 0x31 & 0x2 is 0,
            // this block and the subtitle write are both skipped, and only the 0x32 block and the
            // editText write run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.testBuyText
                        viewModelTestBuyText = viewModel.getTestBuyText();
                    }
                    // Moves the slot-0 observer to the current LiveData, or drops it when the
                    // model or its LiveData is null. In that case subtitleView's text is set to
                    // null below.
                    updateLiveDataRegistration(0, viewModelTestBuyText);


                    if (viewModelTestBuyText != null) {
                        // read viewModel.testBuyText.getValue()
                        viewModelTestBuyTextGetValue = viewModelTestBuyText.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.testToken
                        viewModelTestToken = viewModel.getTestToken();
                    }
                    updateLiveDataRegistration(1, viewModelTestToken);


                    if (viewModelTestToken != null) {
                        // read viewModel.testToken.getValue()
                        viewModelTestTokenGetValue = viewModelTestToken.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyState
                        viewModelEmptyState = viewModel.isEmpty();
                    }
                    updateLiveDataRegistration(2, viewModelEmptyState);


                    if (viewModelEmptyState != null) {
                        // read viewModel.emptyState.getValue()
                        viewModelEmptyStateGetValue = viewModelEmptyState.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emptyState.getValue())
                    viewModelEmptyStateGetValueGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyStateGetValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pendingUpdate
                        viewModelPendingUpdate = viewModel.getPendingUpdate();
                    }
                    updateLiveDataRegistration(3, viewModelPendingUpdate);


                    if (viewModelPendingUpdate != null) {
                        // read viewModel.pendingUpdate.getValue()
                        viewModelPendingUpdateGetValue = viewModelPendingUpdate.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pendingUpdate.getValue())
                    viewModelPendingUpdateGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPendingUpdateGetValue);
            }
        }
        // All writes come after all reads. Each write is gated by the same mask as the read that
        // produced its value, so a view never receives a value from a block that was skipped.
        if ((dirtyFlags & 0x34L) != 0) {

            cn.dradaria.device.utils.BindingAdapters.setVisible(this.constraintLayout, viewModelEmptyStateGetValueGetBoolean);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelTestTokenGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // pendingUpdate's boolean is passed to refreshAdapter whenever its bit or a broader
            // bit is set, whether or not the value actually changed.
            cn.dradaria.device.utils.BindingAdapters.refreshAdapter(this.recyclerView, viewModelPendingUpdateGetValueBoolean);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelTestBuyTextGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.testBuyText
        flag 1 (0x2L): viewModel.testToken
        flag 2 (0x4L): viewModel.emptyState
        flag 3 (0x8L): viewModel.pendingUpdate
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
