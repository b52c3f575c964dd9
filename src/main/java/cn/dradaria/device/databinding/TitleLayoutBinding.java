/*
 * Concrete data binding for a title row layout that has no variables or observed fields. It only
 * maps views into the base class and clears tags, so its dirty flags do nothing but track whether
 * a first pass is pending.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

public class TitleLayoutBinding extends LayoutTopicStyleListTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Slots 1 to 5 come from these ids. The constructor passes them to the base class in the base
    // class's own order, not slot order, for example slot 3 first as the ImageView.
    viewIdMap.put(R.id.title_layout, 1);
    viewIdMap.put(R.id.tv_title_more, 2);
    viewIdMap.put(R.id.iv_title_more, 3);
    viewIdMap.put(R.id.tv_title, 4);
    viewIdMap.put(R.id.top_space, 5);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout rootFrame;

  public TitleLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }
  private TitleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because nothing is observed.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.Space) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    // Clearing the root's tag before setRootTag leaves the root tagged only with this binding.
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 only marks that a pass is pending. executeBindings applies nothing for it.
      dirtyFlags = 1L;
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
    // Accepts any variable id and returns true without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, every change reports false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass, so hasPendingBindings returns false after it.
      this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
