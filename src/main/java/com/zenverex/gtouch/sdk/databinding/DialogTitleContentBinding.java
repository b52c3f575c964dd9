/*
 * Data-binding implementation for a title-and-content dialog that reuses the
 * JoystickDeadZoneDialogBinding base for its view fields. It has no variables or observed fields,
 * so its binding cycle only tracks a dirty flag. Construction marks the flag dirty and
 * executeBindings clears it.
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
import com.zenverex.gtouch.sdk.R;

public class DialogTitleContentBinding extends JoystickDeadZoneDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps four child IDs to slots 1 to 4 of the bindings array. Slot 0 is the root, which gives the
   * 5 slots passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rootCl, 1);
    sViewsWithIds.put(R.id.title_tv, 2);
    sViewsWithIds.put(R.id.content_text_tv, 3);
    sViewsWithIds.put(R.id.cancel_iv, 4);
  }

  /**
   * Starts at -1 so hasPendingBindings reports true before the first executeBindings. Any non-zero
   * value means dirty, and every access is guarded by this object's monitor.
   */
  private long mDirtyFlags = -1;

  public DialogTitleContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  /**
   * No observable fields are registered, so no change is ever handled.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private DialogTitleContentBinding(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
      // Slots are handed on in the order 4, 3, 1, 0, 2 to match the base constructor's parameters,
      // with slot 0, the root, cast to FrameLayout.
      super(bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[3],
          (ShapeConstraintLayout) bindings[1], (FrameLayout) bindings[0], (TextView) bindings[2]);
      this.frame.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

}
