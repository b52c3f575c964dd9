/*
 * Binds a ButtonSettingItemEntity to an item view, and its one visible effect is loading the icon
 * resource of the entity's button model into iconExtra. setButtonSettingItem, or a whole-object
 * change notification from the entity, sets bits in mDirtyFlags. The data binding framework then
 * runs executeBindings, which takes and clears those bits under a lock and pushes the icon. Every
 * read and write of the flags is synchronized on the binding itself.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.zenverex.gtouch.sdk.BR;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.comfig.ButtonConfigItem;
import com.zenverex.gtouch.sdk.entity.ButtonSettingItemEntity;
import com.zenverex.gtouch.sdk.util.ImageLoader2;

public class ButtonSettingItemBinding extends AdapterButtonSettingItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // bit 0: item changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views registered here are found by id during mapBindings and stored at the given index of
    // the bindings array. The private constructor then casts them to their typed fields.
    sViewsWithIds.put(R.id.triangle_tv, 2);
    sViewsWithIds.put(R.id.mapping_iv, 3);
    sViewsWithIds.put(R.id.enable_mapping_macro_loop_fl, 4);
    sViewsWithIds.put(R.id.mapping_macro_loop_state_iv, 5);
  }

  public ButtonSettingItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: indices 2 to 5 come from the ids registered above. Indices 0 and 1 are not in
    // sViewsWithIds, so mapBindings must fill them from the layout's binding tags.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  public void setButtonSettingItem(@Nullable ButtonSettingItemEntity buttonSettingItem) {
    // Registers the entity as observed local field 0, so its change notifications reach
    // onFieldChange.
    updateRegistration(0, buttonSettingItem);
    this.mButtonSettingItem = buttonSettingItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies anyone observing this binding that the model variable changed.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The dirty bits are copied and reset in one synchronized step. A change that arrives while
    // binding is in progress therefore sets fresh bits and leads to another pass instead of being
    // lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ButtonSettingItemEntity buttonSettingItem = this.mButtonSettingItem;
    int buttonModelGetIconRes = 0;
    ButtonConfigItem buttonSettingItemButtonModel = null;

    // Mask 0x3 covers both the item bit and the full-rebind bit, so either one triggers the read.
    if ((dirtyFlags & 0x3L) != 0) {



        // If the entity or its button model is null, the icon resource stays 0, and 0 is what gets
        // passed to the loader.
        if (buttonSettingItem != null) {
          // read buttonSettingItem.buttonModel
          buttonSettingItemButtonModel = buttonSettingItem.getButtonModel();
        }


        if (buttonSettingItemButtonModel != null) {
          // read buttonSettingItem.buttonModel.getIconRes()
          buttonModelGetIconRes = buttonSettingItemButtonModel.getIconRes();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Example: after setButtonSettingItem the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
        // model's icon resource is loaded into iconExtra.
        ImageLoader2.loadResource(this.iconExtra, buttonModelGetIconRes);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true while any bit is set, including the all-ones starting value before the first
      // pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns the flags rather than ORing them, but bit 1 alone still passes the 0x3 mask
      // in executeBindings, so nothing is skipped.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the registered entity, is observed, so any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onItemChanged((ButtonSettingItemEntity) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the BR.model variable is accepted. The value is cast to the entity type, so passing an
    // object of another type throws ClassCastException.
    if (BR.model == variableId) {
      setButtonSettingItem((ButtonSettingItemEntity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  private ButtonSettingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields, which matches the single registration at index
    // 0.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[4]
        , (ShapeConstraintLayout) bindings[0]
        , (ImageView) bindings[3]
        , (ImageView) bindings[5]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    // Clears the tags that mapBindings used to find these two views.
    this.shapeLayout.setTag(null);
    this.iconExtra.setTag(null);
    // Attaches this binding to the root view, so a later lookup of the binding from that view can
    // find it.
    setRootTag(root);
    // Marks everything dirty and schedules the first binding pass, so the icon step runs even
    // before an entity is set.
    invalidateAll();
  }

  private boolean onItemChanged(ButtonSettingItemEntity buttonSettingItem, int fieldId) {
    // Only a whole-object notification (BR._all) marks the item dirty. A change to a single
    // property returns false and triggers no rebind.
    if (fieldId != BR._all) {
      return false;
    }
    else {
    synchronized(this) {
      mDirtyFlags |= 0x1L;
      return true;
    }
    }
  }
}
