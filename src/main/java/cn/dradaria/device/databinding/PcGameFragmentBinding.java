/*
 * Binds a PC game list layout to a PCGameFragmentViewModel. Four mapped views go to the parent
 * class, the root is kept here, and a first bind is scheduled. The view model's loading LiveData
 * owns bit 0x1, setting the view model sets 0x2 and invalidateAll sets 0x4. executeBindings takes
 * and clears these bits under the lock and, when any is set, rereads and re-observes the loading
 * value and passes it to the game list's adapter refresh.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class PcGameFragmentBinding extends PcGameListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.cl_empty, 3);
        sViewsWithIds.put(R.id.iv_empty, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout8;

    public PcGameFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: slots 2 to 4 come from sViewsWithIds and slots 0 and 1 from the
        // layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PcGameFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: slot 0, the loading LiveData.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootLayout8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout8.setTag(null);
        this.gameList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which lies within mask 0x7, so the next pass
                // rereads the loading value and refreshes the list.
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
        // BR2.viewModel is the only accepted id; its object must be a PCGameFragmentViewModel or
        // the cast throws ClassCastException.
        if (BR2.viewModel == variableId) {
            setPcGameViewModel((cn.dradaria.game.viewmodel.PCGameFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPcGameViewModel(@Nullable cn.dradaria.game.viewmodel.PCGameFragmentViewModel PcGameViewModel) {
        // Storing before setting bit 0x2 lets the scheduled pass read the new view model, and
        // because 0x2 lies within mask 0x7, the loading observer moves to the new view model's
        // LiveData.
        this.pcGameViewModel = PcGameViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PcGameViewModelLoading, int fieldId) {
        // Only a BR2._all change marks bit 0x1 and returns true; any other field id is ignored.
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
        boolean pcGameViewModelLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> pcGameViewModelLoading = null;
        cn.dradaria.game.viewmodel.PCGameFragmentViewModel pcGameViewModel = this.pcGameViewModel;

        // 0x7 covers all three bits, so a new loading value, a new view model or a full invalidate
        // each run both the read and the write phase; with no bit set, nothing is read or written.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (pcGameViewModel != null) {
                        // read pcGameViewModel.isLoading
                        pcGameViewModelLoading = pcGameViewModel.isLoading();
                    }
                    // Registers slot 0 on the LiveData from isLoading, or drops the observer when
                    // the view model is null.
                    updateLiveDataRegistration(0, pcGameViewModelLoading);


                    if (pcGameViewModelLoading != null) {
                        // read pcGameViewModel.loading.getValue()
                        pcGameViewModelLoadingGetValue = ViewDataBinding.safeUnbox(pcGameViewModelLoading.getValue());
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null LiveData or null value reaches refreshAdapter as false through safeUnbox.
            cn.dradaria.device.utils.BindingAdapters.refreshAdapter(this.gameList, pcGameViewModelLoadingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pcGameViewModel.loading
        flag 1 (0x2L): pcGameViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
