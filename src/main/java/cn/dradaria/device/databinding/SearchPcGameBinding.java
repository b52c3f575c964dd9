/*
 * Extends SearchPcGameActivityBinding for a layout with a ConstraintLayout root, a search view and
 * a content LinearLayout. The constructor has mapBindings collect those three views into an array
 * by slot, passes the two children to the superclass and schedules a first rebind. The viewModel
 * and listener variables are only stored; the binding tracks no observed fields, and
 * executeBindings just clears the dirty flags.
 */
package cn.dradaria.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;

public class SearchPcGameBinding extends SearchPcGameActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each ID to its slot in the array from mapBindings. Slot 1 becomes the
        // CustomSearchView, slot 2 the LinearLayout, and slot 0 is the root.
        sViewsWithIds.put(R.id.search_layout, 1);
        sViewsWithIds.put(R.id.content_view, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SearchPcGameBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: one slot for the root and one for each ID in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchPcGameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (cn.dradaria.neostore.view.CustomSearchView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one flag bit, so hasPendingBindings reports true until executeBindings
                // runs.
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
            // Returns true only for the viewModel and listener IDs. A value of another type throws
            // ClassCastException at the cast.
            if (BR2.viewModel == variableId) {
                setViewModel((cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel) variable);
            }
            else if (BR2.listener == variableId) {
                setListener((cn.dradaria.neostore.ui.search.SearchPcGameActivity.BindingHandler) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel viewModel) {
        // Stores the value without marking anything dirty or requesting a rebind.
        this.mViewModel = viewModel;
    }
    @Override
    public void setListener(@Nullable cn.dradaria.neostore.ui.search.SearchPcGameActivity.BindingHandler listener) {
        this.mListener = listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observed fields (its local field count is 0), so there is never
        // a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
