/*
 * Backs the search result layout: a RelativeLayout root and five children found by id, passed to
 * the superclass constructor. No data flows to the views. The view model setter only stores its
 * argument, and executeBindings just clears the dirty flags so hasPendingBindings turns false.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.BR;
import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel;

public class SearchResultBinding2 extends RealTimeSearchFragmentLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each put maps a view id to its slot in the array that mapBindings fills, with slot 0 left
    // for the root. Example: rv_device_list goes to bindings[2], which is cast to RecyclerView
    // below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_list_layout, 1);
    sViewsWithIds.put(R.id.rv_device_list, 2);
    sViewsWithIds.put(R.id.cl_empty, 3);
    sViewsWithIds.put(R.id.iv_empty, 4);
    sViewsWithIds.put(R.id.tv_empty, 5);
  }

  public SearchResultBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 6 covers the root plus the five id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SearchResultBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. The root from bindings[0]
    // is the fourth argument.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (ConstraintLayout) bindings[3]
        , (ImageView) bindings[4]
        , (RelativeLayout) bindings[0]
        , (RecyclerView) bindings[2]
        , (TextView) bindings[5]
        );
    this.relativeLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is not tied to any variable; setting it is only what makes the next pass run.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      // The shared viewModel id routes to setSearchViewModel, and the value must be a
      // SearchViewModel or null.
      setSearchViewModel((SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setSearchViewModel(@Nullable SearchViewModel SearchViewModel) {
    this.searchViewModel = SearchViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no views to update, the pass only resets the flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
