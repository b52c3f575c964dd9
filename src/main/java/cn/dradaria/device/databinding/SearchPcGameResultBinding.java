/*
 * Concrete data binding for a search result screen. It maps the layout's views into the generated
 * base class, keeps the assigned view model and click handler, and reruns a refresh adapter on the
 * list when the view model or its loading LiveData changes. Changes are recorded as bits in
 * dirtyFlags under a lock and applied later in executeBindings, which reads and clears them. Bit 0
 * marks a loading value change, bit 1 a new view model, and bit 3 a full invalidation.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.search.SearchPcGameResultFragment;
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel;

public class SearchPcGameResultBinding extends SearchPcGameResultFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // Slot 1 (rvList) has no ID entry here. It is the tagged view whose tag the constructor
    // clears.
    viewIdMap = new SparseIntArray();
    // Slots 2 to 5 are filled by id and slot 0 holds the root. The constructor casts these slots
    // to the view types the base class expects.
    viewIdMap.put(R.id.refreshLayout, 2);
    viewIdMap.put(R.id.cl_empty, 3);
    viewIdMap.put(R.id.iv_empty, 4);
    viewIdMap.put(R.id.tv_empty, 5);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

  public SearchPcGameResultBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots are mapped: one for the root, one tagged view and four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }
  private SearchPcGameResultBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 1 reserves slot 0 for the loading LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout2.setTag(null);
    this.rvList.setTag(null);
    setRootTag(root);
    // Sets dirtyFlags to bit 3 alone, replacing the all-ones initial value, and schedules the
    // first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 3 alone is enough because every mask checked in executeBindings includes 0x8.
      dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel and clickHandler ids are accepted. Any other id returns false and stores
    // nothing.
    if (BR2.viewModel == variableId) {
      setViewModel((SearchPcGameViewModel) variable);
    }
    else if (BR2.clickHandler == variableId) {
      setClickHandler((SearchPcGameResultFragment.Placeholder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
      }

  @Override
  public void setClickHandler(@Nullable SearchPcGameResultFragment.Placeholder clickHandler) {
    // Only stored. executeBindings never reads clickHandler, so no dirty bit or rebind is
    // requested.
    this.clickHandler = clickHandler;
  }

  @Override
  public void setViewModel(@Nullable SearchPcGameViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 1 is in mask 0xb, so the next pass re-reads loading from the new model and reruns the
      // adapter.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR2.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onLoadingChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> ViewModelLoading,
      int fieldId) {
    // Only whole-value changes (BR2._all) mark bit 0. Other field ids are ignored and return
    // false.
    if (fieldId == BR2._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock so that flags set while binding runs survive for the
      // next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel viewModel = this.viewModel;
    boolean viewModelLoadingGet = false;

    if ((dirtyFlags & 0xfL) != 0) {

      if ((dirtyFlags & 0xbL) != 0) {

        androidx.lifecycle.LiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingValue = null;

        if (viewModel != null) {
          viewModelLoading = viewModel.getLoading();
        }
        // Re-registers slot 0 against the current model's LiveData, which drops the old observer.
        // With a null model it registers null.
        updateLiveDataRegistration(0, viewModelLoading);


        if (viewModelLoading != null) {
          viewModelLoadingValue = viewModelLoading.getValue();
        }
        // A null or unset value unboxes to false.
        viewModelLoadingGet = ViewDataBinding.safeUnbox(viewModelLoadingValue);
      }
    }
    // Example: after setViewModel the flags are 0x2, and 0x2 & 0xb is non-zero, so refreshAdapter
    // gets the list and the loading value, or false if there is none.
    if ((dirtyFlags & 0xbL) != 0) {

      cn.dradaria.device.utils.BindingAdapters.refreshAdapter(this.rvList, viewModelLoadingGet);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
