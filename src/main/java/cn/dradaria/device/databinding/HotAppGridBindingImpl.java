/*
 * Data-binding implementation of `SearchHotAppBinding` for the hot-app grid. It maps three views
 * and sets one click listener on the title. Pending work is kept in a two-bit dirty mask guarded
 * by `synchronized(this)`. `invalidateAll` and `setViewModel` set bits and request a rebind;
 * `executeBindings` later takes and clears the mask and attaches the listener when bit `0x2` is
 * set. Clicks go through `handle`, which reads the current view model at click time, so a view
 * model set after binding is still used.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class HotAppGridBindingImpl extends SearchHotAppBinding implements cn.dradaria.device.generated.callback.IndexedClickListener.IndexedClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the grid is found by id, and it fills slot 2 of the three-slot bindings array;
        // slots 0 and 1 hold the container and the title.
        sViewsWithIds.put(R.id.hot_app_grid, 2);
    }

    public HotAppGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HotAppGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the binding markers from the container and title once they
        // have been mapped.
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only bit `0x2` stays set in place of the
                // initial all-ones mask, and the next `executeBindings` attaches the click
                // listener.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment.HotWordActions) variable);
        }
        else {
            // Any other variable id returns false, telling the caller this binding does not hold
            // that variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment.HotWordActions ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit `0x1` marks the view model as changed, but `executeBindings` does nothing for it
            // alone, since `handle` reads `mViewModel` at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handle(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment.HotWordActions viewModel = mViewModel;
        // A click before any view model is set, or after it is set to null, does nothing.
        if (viewModel != null) {
            viewModel.openRankList();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so bits set while binding runs are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.title.setOnClickListener(mCallback27);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.openRankList()
    flag mapping end*/
}
