/*
 * Binds the search screen's hot-word and history layout: mapBindings collects the view tree into
 * slots, typed views go to the base class, and two included layouts (hot apps and hot words) are
 * held as child bindings. All pending work is tracked in mDirtyFlags, guarded by
 * synchronized(this): invalidateAll sets 0x10 for a full pass, setListener ORs in 0x8, and changes
 * reported by the includes OR in 0x1 or 0x2. executeBindings takes and clears the mask, applies
 * only the steps whose bits are set, then runs both includes. A click on the history title reaches
 * handle and then the listener's onClearHistory.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.generated.callback.IndexedClickListener;
import cn.dradaria.device.utils.BindingAdapters;

public class FragmentSearchBindingImpl extends SearchHotFragmentLayoutBinding implements IndexedClickListener.IndexedClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sIncludes.setIncludes(1, 
        new String[] {"layout_search_hotapp", "layout_search_hotword"},
        new int[] {4, 5},
        new int[] {cn.dradaria.device.R.layout.layout_search_hotapp, cn.dradaria.device.R.layout.layout_search_hotword});
    sViewsWithIds.put(cn.dradaria.device.R.id.sv_content, 6);
    sViewsWithIds.put(cn.dradaria.device.R.id.btn_clear_history, 7);
    sViewsWithIds.put(cn.dradaria.device.R.id.recent_search_list, 8);
    sViewsWithIds.put(cn.dradaria.device.R.id.cl_empty, 9);
    sViewsWithIds.put(cn.dradaria.device.R.id.iv_empty, 10);
    sViewsWithIds.put(cn.dradaria.device.R.id.tv_empty, 11);
  }
  @NonNull
  private final FrameLayout frameRoot;
  @NonNull
  private final LinearLayout contentLayout2;
  @Nullable
  private final android.view.View.OnClickListener mCallback;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10.
   */
  private long mDirtyFlags = -1L;

  public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and returns the 12-slot array that the private constructor
    // unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the count of watched local fields, matching cases 0 and 1 in onFieldChange.
    super(bindingComponent, root, 2
      , (android.widget.RelativeLayout) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
      , (android.widget.ImageView) bindings[10]
      , (cn.dradaria.device.databinding.SearchHotAppBinding) bindings[4]
      , (cn.dradaria.device.databinding.LayoutSearchHotwordBinding) bindings[5]
      , (android.widget.LinearLayout) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[8]
      , (android.widget.ScrollView) bindings[6]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[3]
      );
    this.historyLayout.setTag(null);
    this.frameRoot = (android.widget.FrameLayout) bindings[0];
    this.frameRoot.setTag(null);
    this.contentLayout2 = (android.widget.LinearLayout) bindings[1];
    this.contentLayout2.setTag(null);
    this.historyTitle.setTag(null);
    setContainedBinding(this.hotAppLayout);
    setContainedBinding(this.hotWordHeader);
    setRootTag(root);
    // listeners
    mCallback = new cn.dradaria.device.generated.callback.IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so pending 0x1, 0x2 or 0x8 bits are replaced; the listener is
        // still pushed because the 0x18 test includes 0x10.
        mDirtyFlags = 0x10L;
    }
    hotAppLayout.invalidateAll();
    hotWordHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The parent counts as pending while either include still has work.
    if (hotAppLayout.hasPendingBindings()) {
        return true;
    }
    if (hotWordHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (cn.dradaria.device.BR2.viewModel == variableId) {
      setViewModel((cn.dradaria.neostore.ui.viewmodel.SearchViewModel) variable);
    }
    else if (cn.dradaria.device.BR2.listener == variableId) {
      setListener((cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment.HotWordActions) variable);
    }
    else {
      // Unknown ids return false so the caller can tell this layout has no such variable.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.dradaria.neostore.ui.viewmodel.SearchViewModel ViewModel) {
    // Only stores the view model: no dirty bit is set, no rebind is requested, and executeBindings
    // never reads it.
    this.mViewModel = ViewModel;
  }

  @Override
  public void setListener(@Nullable cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment.HotWordActions Listener) {
    this.mListener = Listener;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(cn.dradaria.device.BR2.listener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHotwordInclude((cn.dradaria.device.databinding.LayoutSearchHotwordBinding) object, fieldId);
      case 1 :
        return onChangeHotappInclude((cn.dradaria.device.databinding.SearchHotAppBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHotwordInclude(cn.dradaria.device.databinding.LayoutSearchHotwordBinding HotwordInclude, int fieldId) {
    // Only a whole-binding change (_all) marks the include dirty; other field ids are reported as
    // unhandled.
    if (fieldId == cn.dradaria.device.BR2._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHotappInclude(cn.dradaria.device.databinding.SearchHotAppBinding HotappInclude, int fieldId) {
    if (fieldId == cn.dradaria.device.BR2._all) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void handle(int viewId, View view) {
    // localize variables for thread safety
    cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment.HotWordActions listener = this.mListener;

    // With no listener set, the click is dropped.
    if (listener != null) {
      listener.onClearHistory();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so changes that arrive mid-pass set fresh bits for the next
      // pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field/local variables
    cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment.HotWordActions listener = this.mListener;

    // listener changed or full rebind
    if ((dirtyFlags & 0x18L) != 0) {

        // 0x18 covers a listener change and a full rebind: after setListener on a fresh binding
        // the mask is 0x18 and this runs; a later listener-only change (0x8) still pushes the
        // listener to both includes.
        this.hotAppLayout.setViewModel(listener);
        this.hotWordHeader.setPresenter(listener);
    }
    // one-time setup on full rebind
    if ((dirtyFlags & 0x10L) != 0) {

        // Runs only on a full pass (0x10), so the history is hidden and the click callback
        // attached once, not on each listener change.
        BindingAdapters.setVisible(this.historyLayout, false);
        this.historyTitle.setOnClickListener(mCallback);
    }
    // The includes bind after receiving the listener, so they see its current value in this same
    // pass.
    executeBindingsOn(hotAppLayout);
    executeBindingsOn(hotWordHeader);
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    hotAppLayout.setLifecycleOwner(lifecycleOwner);
    hotWordHeader.setLifecycleOwner(lifecycleOwner);
  }
}
