/*
 * Binds one order detail row: a text view driven by keyFlag, a text view showing keyText, and a
 * third view whose click passes keyText to keyItem. Each setter stores its value, ORs its own
 * dirty bit and requests a rebind. executeBindings then copies and clears the bits under the
 * instance lock and updates only the views whose masks match. Clicks run through an
 * IndexedClickListener with index 1 into handle, which reads keyText and keyItem at click time
 * rather than at bind time.
 */
package cn.dradaria.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.dradaria.device.BR;
import cn.dradaria.device.generated.callback.IndexedClickListener;
import cn.dradaria.device.utils.BindingAdapters;
import cn.dradaria.game.PCGameOrderDetailsActivity;

public class OrderDetailsBinding extends LayoutOrderDetailKeyBinding implements IndexedClickListener.IndexedClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @Nullable
  private final android.view.View.OnClickListener mCallback14;

  public OrderDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 4 collects the root and three bound children.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private OrderDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // listeners
    mCallback14 = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 belongs to no variable. It lies in all three masks in executeBindings (0x9, 0xa,
        // 0x8), so a full invalidation refreshes every view and re-attaches the listener.
        mDirtyFlags = 0x8L;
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
    if (BR.keyFlag == variableId) {
      // A value of another type throws ClassCastException, while null passes through.
      setKeyFlag((Boolean) variable);
    }
    else if (BR.keyText == variableId) {
      setKeyText((String) variable);
    }
    else if (BR.keyItem == variableId) {
      setKeyItem((PCGameOrderDetailsActivity.OrderActions) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setKeyText(@Nullable String KeyText) {
    this.keyText = KeyText;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.keyText);
    super.requestRebind();
  }
  @Override
  public void setKeyItem(@Nullable PCGameOrderDetailsActivity.OrderActions KeyItem) {
    this.keyItem = KeyItem;
    synchronized(this) {
        // No mask in executeBindings includes 0x4, so the pass this triggers changes no view;
        // handle reads keyItem directly when clicked.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.keyItem);
    super.requestRebind();
  }
  @Override
  public void setKeyFlag(@Nullable Boolean KeyFlag) {
    this.keyFlag = KeyFlag;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.keyFlag);
    super.requestRebind();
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean keyFlag = this.keyFlag;
    java.lang.String keyText = this.keyText;

    // 0x9 combines keyFlag's bit 0x1 with the full-invalidation bit 0x8.
    long dirtyFlagsAndKeyFlag = dirtyFlags & 0x9L;
    boolean keyFlagInverse = false;

    if ((dirtyFlagsAndKeyFlag) != 0) {
        // safeUnbox maps null to false, so a null keyFlag gives keyFlagInverse true. Example:
        // keyFlag TRUE gives false, which is then passed to setInvisible.
        keyFlagInverse = !ViewDataBinding.safeUnbox(keyFlag);
    }

    if ((dirtyFlagsAndKeyFlag) != 0) {
        BindingAdapters.setInvisible(this.mboundView1, keyFlagInverse);
    }
    // 0xa is keyText's 0x2 plus 0x8, so the text updates on setKeyText or a full invalidation.
    if ((dirtyFlags & 0xaL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, keyText);
    }
    // The listener object never changes, so it is attached only on full invalidation and later
    // passes skip this.
    if ((dirtyFlags & 0x8L) != 0) {
        this.mboundView3.setOnClickListener(mCallback14);
    }
  }

  @Override
  public final void handle(int sourceId , android.view.View callbackArg_0) {
    // sourceId is not read; this binding creates only the one listener.
    java.lang.String keyText = this.keyText;
    PCGameOrderDetailsActivity.OrderActions keyItem = this.keyItem;

    // With no keyItem set, a click does nothing.
    if (keyItem != null) {
        keyItem.onCopyClick(keyText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): keyFlag
    flag 1 (0x2L): keyText
    flag 2 (0x4L): keyItem
    flag 3 (0x8L): null
  flag mapping end*/
}
