/*
 * Concrete data binding for the sleep settings screen, built on
 * ActivityGamePadFunctionSettingBinding. mapBindings fills a 12-slot array from sViewsWithIds, and
 * the private constructor hands each slot, cast to its view type, to the superclass. mDirtyFlags
 * tracks pending work: it is set to 1 by invalidateAll and cleared to 0 by executeBindings, and
 * hasPendingBindings reports whether it is non-zero. The layout has no variables or observed
 * fields, so a rebind only clears the flag.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public class SleepSettingsBinding extends ActivityGamePadFunctionSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slots 1 to 11 come from this map, and
   * slot 0 is left for the root view.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.resetTv, 2);
    sViewsWithIds.put(R.id.sleep_time_seekBar_sl, 3);
    sViewsWithIds.put(R.id.tv_sleep_time_title, 4);
    sViewsWithIds.put(R.id.sleep_time_seekBar, 5);
    sViewsWithIds.put(R.id.low_battery_indicator_cl, 6);
    sViewsWithIds.put(R.id.low_battery_indicator_switchView, 7);
    sViewsWithIds.put(R.id.cly_auto_on_off_on_dock, 8);
    sViewsWithIds.put(R.id.tv_auto_on_off_on_dock, 9);
    sViewsWithIds.put(R.id.tv_auto_on_off_on_dock_desc, 10);
    sViewsWithIds.put(R.id.sv_auto_on_off_on_dock, 11);
  }

  public SleepSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 12 slots cover indexes 0 to 11, one more than the highest index in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private SleepSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order, not the slot order. For example, slot 8
    // (cly_auto_on_off_on_dock) comes first and slot 0 is cast to LinearLayout. Each cast must
    // match the view type declared in the layout.
    super(bindingComponent, root, 0
        , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[0]
        , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[6]
        , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (com.zenverex.gtouch.ui.view.range.RangeSeekBar) bindings[5]
        , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
        , (com.zenverex.gtouch.sdk.view.SwitchView) bindings[11]
        , (com.zenverex.gtouch.sdk.view.titlebar.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        );
    // Clears linearContent's tag. setRootTag then tags the root with this binding so that the
    // binding can be found again from the view.
    this.linearContent.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that the first rebind is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // mDirtyFlags is read and written only under this lock.
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, no field is observed, so no change ever triggers a rebind.
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There is nothing to copy into the views, so clearing the flag is the whole bind, and
        // hasPendingBindings then returns false.
        mDirtyFlags = 0;
    }
  }
}
