/*
 * Concrete data binding for a layout whose only mapped view is its ConstraintLayout root; it
 * accepts a view model and a click handler but writes nothing into the views. The constructor maps
 * the root, marks the binding dirty through invalidateAll and requests a rebind. executeBindings
 * then only clears the dirty flags. Each method that reads or writes mDirtyFlags holds this
 * object's lock while doing so.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR;
import cn.dradaria.neostore.ui.search.SearchPcGameResultInitFragment;
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel;

public class SearchPcGameResultInitBinding extends SearchPcGameResultInitFragmentBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SearchPcGameResultInitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view, the root, into the array read by the private constructor;
        // with no includes and no id map, nothing else is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchPcGameResultInitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // setRootTag records this binding on the root view, so it can later be looked up from that
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The initializer of mDirtyFlags has already run when this executes, so the value set by
        // invalidateAll replaces the all-ones start value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true only for the two known variable ids; any other id leaves both fields
        // untouched and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((SearchPcGameViewModel) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((SearchPcGameResultInitFragment.Placeholder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchPcGameViewModel ViewModel) {
        // Only stores the value; no dirty flag is set and no rebind is requested.
        this.viewModel = ViewModel;
    }
    @Override
    public void setClickHandler(@Nullable SearchPcGameResultInitFragment.Placeholder ClickHandler) {
        this.clickHandler = ClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports no change, and with a local field count of zero there are no
        // observed fields to report.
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
