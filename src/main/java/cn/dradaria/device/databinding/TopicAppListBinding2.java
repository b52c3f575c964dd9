/*
 * Concrete data binding for the topic app list layout. Its only expression passes the view model's
 * refreshing LiveData to BindingAdapters.refreshAdapter on the recycler view. Setting the view
 * model, or a change in that LiveData, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, re-registers the observer on
 * the current LiveData and applies the value. The constructor maps the root's views into slots and
 * forces one binding pass.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.BindingAdapters;

/**
 * Binds viewModel.refreshing onto the recycler view through BindingAdapters.refreshAdapter.
 */
public class TopicAppListBinding2 extends TopicAppListFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots in the array built by mapBindings. Slots 0 and 1 are not listed here:
   * the root and the recycler view are located through the tags that the constructor later clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_bar, 2);
    sViewsWithIds.put(R.id.refreshLayout, 3);
    sViewsWithIds.put(R.id.cl_empty, 4);
    sViewsWithIds.put(R.id.iv_empty, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set; invalidateAll in the constructor narrows it to 0x4, which still
   * falls inside the 0x7 mask that executeBindings checks.
   */
  private long mDirtyFlags = -1L;

  public TopicAppListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the slot count: the root, the recycler view and the four ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  /* flag mapping
      flag 0 (0x1L): viewModel.refreshing
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/

  private TopicAppListBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the number of observed local fields; slot 0 later holds the refreshing LiveData
    // registered in executeBindings.
    super(bindingComponent, root, 1
        , (cn.dradaria.baseres.view.ActionBar4) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags mapBindings used to find these views, so they are not mistaken for unbound
    // views later.
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so a first pass runs even before a view model is set, passing false
    // to refreshAdapter.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 has no field of its own in the flag mapping; it only forces executeBindings into its
        // 0x7 branch.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR2.viewModel is accepted; any other id returns false. A value of the wrong type fails
    // the cast with ClassCastException.
    if (BR2.viewModel == variableId) {
      setViewModel((cn.dradaria.neogamecenter.viewmodel.TopicAppListFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.dradaria.neogamecenter.viewmodel.TopicAppListFragmentViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks the view model as changed; the lock keeps this OR from racing with
      // executeBindings clearing the flags.
      mDirtyFlags |= 0x2L;
    }
    // Notifies observers of this binding that viewModel changed, then schedules the rebind.
    notifyPropertyChanged(BR2.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the refreshing LiveData registered in executeBindings; other slots do not
            // exist, so they return false.
            return onChangeViewModelLiveData((MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLiveData(MutableLiveData<java.lang.Boolean> ViewModelLiveData, int fieldId) {
    switch (fieldId) {
        // A LiveData change arrives as BR2._all: it sets bit 0x1, and returning true tells
        // ViewDataBinding to schedule a rebind.
        case BR2._all: {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags together means a change arriving during this pass sets fresh
      // bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Field
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRefreshing = null;
    java.lang.Boolean viewModelRefreshingGetValue = null;
    // Variable
    boolean boxing_viewModel_refreshing = false;
    cn.dradaria.neogamecenter.viewmodel.TopicAppListFragmentViewModel viewModel = this.viewModel;


    // All three bits lead to the same work, so any of them causes viewModel.refreshing to be read
    // again.
    if ((dirtyFlags & 0x7L) != 0) {
      // read viewModel.refreshing != null
      boolean viewModelRefreshingJavaLangObjectNull = false;
      // read viewModel.refreshing
      viewModelRefreshing = (viewModel != null) ? viewModel.getRefreshing() : null;



      // Observes the current LiveData in slot 0 and drops any earlier registration; with a null
      // view model, this clears the slot.
      updateLiveDataRegistration(0, viewModelRefreshing);

      if (viewModelRefreshing != null) {
        viewModelRefreshingJavaLangObjectNull = true;
      }
      // Only a present LiveData is read; safeUnbox turns a null value into false, so an unset
      // LiveData reports not refreshing.
      if (viewModelRefreshingJavaLangObjectNull) {
        // read viewModel.refreshing.getValue()
        viewModelRefreshingGetValue = viewModelRefreshing.getValue();


        // unbox viewModel.refreshing.getValue(), null reads as false
        boxing_viewModel_refreshing = safeUnbox(viewModelRefreshingGetValue);
      }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
      // Called on every pass that had dirty bits, so a null view model or LiveData still sends
      // false to the adapter.
      BindingAdapters.refreshAdapter(this.recyclerView, boxing_viewModel_refreshing);
    }
  }
}
