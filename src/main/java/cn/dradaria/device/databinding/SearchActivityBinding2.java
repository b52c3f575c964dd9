/*
 * Concrete data binding for the search screen layout, built from a root view whose children are
 * mapped into a three-slot array. Slot 0 is the root ConstraintLayout, and slots 1 and 2 are the
 * search view and content layout passed up to the superclass. setVariable routes variables to the
 * view model and click handler setters, which only store the references. executeBindings clears
 * the dirty bits without pushing any values into views.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.search.SearchActivity;
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel;
import cn.dradaria.neostore.view.CustomSearchView;

public class SearchActivityBinding2 extends SearchActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // bit set of bindings still waiting to be executed; starts with everything dirty
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout root;

    @Override
    protected boolean onFieldChange(int fieldIndex, Object object, int propId) {
        return false;
    }
    static {
        sIncludes = null;
        // Maps view ids to array slots for mapBindings, with search_layout at 1 and content_view
        // at 2; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_layout, 1);
        sViewsWithIds.put(R.id.content_view, 2);
    }

    public SearchActivityBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the slot count: the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                    sIncludes, sViewsWithIds));
    }
    private SearchActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (CustomSearchView) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the root's layout-time tag before setRootTag attaches this binding to the view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets the flags to 0.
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
        // Returns false for any id other than viewModel or clickHandler, so callers know the
        // variable was not accepted.
        if (BR2.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else if (BR2.clickHandler == variableId) {
            setClickHandler((SearchActivity.BindingHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setClickHandler(@Nullable SearchActivity.BindingHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
