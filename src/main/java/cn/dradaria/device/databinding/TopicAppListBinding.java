/*
 * Concrete binding for the topic app list fragment. It maps the layout's views into slots, hands
 * them to its parent binding and keeps the list in step with the view model's refreshing flag.
 * setViewModel, invalidateAll and LiveData callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits, re-registers the refreshing LiveData
 * and passes its value to BindingAdapters.refreshAdapter for the RecyclerView.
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
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.BR2;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.neogamecenter.viewmodel.TopicAppListFragmentViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicAppListBinding extends FragmentTopicAppListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slot indices in the array that mapBindings returns. Slots 0 and 1, which are
   * read below as the root layout and the RecyclerView, are not in this table.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.action_bar, 2);
    sViewsWithIds.put(R.id.refreshLayout, 3);
    sViewsWithIds.put(R.id.cl_empty, 4);
    sViewsWithIds.put(R.id.iv_empty, 5);
  }

  // bit 0: refreshing data changed, bit 1: view model changed, bit 2: rebind all
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout constraintLayout;

  public TopicAppListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the slot count, one for each index from 0 to 5 that the private constructor reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TopicAppListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed local fields; field 0 is the refreshing LiveData.
    super(bindingComponent, root, 1
        , (ActionBar4) bindings[2]
        , (ConstraintLayout) bindings[4]
        , (ImageView) bindings[5]
        , (SmartRefreshLayout) bindings[3]
        , (RecyclerView) bindings[1]
        );
    this.constraintLayout = (ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Sets bit 2 so that the first executeBindings pass binds everything.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment rather than OR, since bit 2 already forces a full rebind.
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
    if (BR2.viewModel == variableId) {
      setViewModel((TopicAppListFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TopicAppListFragmentViewModel viewModel) {
    this.viewModel = viewModel;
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
        return onDataChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onDataChanged(MutableLiveData<Boolean> Data, int fieldId) {
    // Only a whole-object change marks bit 0; any other field id is ignored and returns false.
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
      // Flags are copied and cleared under the lock, so changes that arrive during this pass stay
      // set for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean dataGetValue = false;
    TopicAppListFragmentViewModel viewModel = this.viewModel;
    LiveData<Boolean> data = null;

    // 0x7 covers all three bits, so any pending change re-reads the LiveData.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          data = viewModel.getRefreshing();
        }
        // Moves observation to the current LiveData, or drops it when there is no view model.
        updateLiveDataRegistration(0, data);

        // safeUnbox turns a null LiveData or a null value into false; for example, with no view
        // model the adapter is called with false.
        dataGetValue = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      BindingAdapters.refreshAdapter(this.recyclerView, dataGetValue);
    }
  }
}
