/*
 * Connects a PC game order list view model to its RecyclerView. The view model's loading LiveData
 * is observed, and its Boolean value is passed to BindingAdapters.refreshAdapter. setViewModel
 * stores the model and requests a rebind; executeBindings then calls getLoading, registers that
 * LiveData in field slot 0 and applies its value. Later emissions come back through onFieldChange,
 * which sets bit 0x1 so the next pass reapplies the loading value.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.BR;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.game.viewmodel.PCGameOrderListFragmentViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PcGameOrderListFragmentBinding extends FragmentPcgameOrderListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.cl_empty, 3);
        sViewsWithIds.put(R.id.iv_empty, 4);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * Bits: 0x1 means the loading LiveData changed, 0x2 means the view model was replaced, and 0x4
     * means a full invalidation. The starting value of -1 sets them all.
     */
    private long mDirtyFlags = -1L;

    public PcGameOrderListFragmentBinding(@Nullable DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PcGameOrderListFragmentBinding(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // The 1 reserves one observed-field slot, the slot updateLiveDataRegistration fills with
        // index 0.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[3], (ImageView) bindings[4],
                (SmartRefreshLayout) bindings[2], (RecyclerView) bindings[1]);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PCGameOrderListFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PCGameOrderListFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only the view model bit is set here; the LiveData behind it is re-registered during
            // the next executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the loading LiveData registered in executeBindings, and it is the only
                // slot.
                return onChangeViewModel((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(androidx.lifecycle.MutableLiveData<Boolean> ViewModel, int fieldId) {
        // Only a whole-value change (BR._all) marks the binding dirty. Returning true tells the
        // framework to rebind; any other field ID is ignored.
        if (fieldId == BR._all) {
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
        PCGameOrderListFragmentViewModel viewModel = this.viewModel;
        // current value of viewModel.getLoading()
        boolean loading = false;

        if ((dirtyFlags & 0x7L) != 0) {

            {
                LiveData gameOrderListFragment_viewModel_loading = null;
                if (viewModel != null) {
                    gameOrderListFragment_viewModel_loading = viewModel.getLoading();
                }
                // Passing the current LiveData replaces any earlier registration in slot 0, and
                // passing null when there is no view model removes it. LiveData updates are
                // observed only once the binding has a lifecycle owner.
                updateLiveDataRegistration(0, gameOrderListFragment_viewModel_loading);

                // safeUnbox turns a null LiveData or a null value into false, so with no view
                // model refreshAdapter receives false. Example: with flags 0x2 and loading holding
                // true, the call becomes refreshAdapter(recyclerView, true).
                loading = ViewDataBinding.safeUnbox(gameOrderListFragment_viewModel_loading != null ? (Boolean) gameOrderListFragment_viewModel_loading.getValue() : null);
            }
        }
        // Any of the three bits re-runs the adapter call, even when the view model was only
        // swapped for one with the same loading value.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.refreshAdapter(this.recyclerView, loading);
        }
    }
}
