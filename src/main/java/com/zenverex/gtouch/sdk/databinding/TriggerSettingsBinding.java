/*
 * Implements the data-binding subclass for a layout of left and right trigger dead-zone seek bars
 * and quick-mode switches under a LinearLayout root. The static table assigns view ids to slots 1
 * to 20. The constructor has mapBindings fill 21 slots, then casts each slot to a view type and
 * passes them to the ActivityTriggerSettingsBinding superclass. With no variables or observable
 * fields, dirtyFlags is the only state: invalidateAll sets it to 1 and executeBindings clears it.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

public class TriggerSettingsBinding extends ActivityTriggerSettingsBinding {
  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Values are slot indices and must stay below the 21 passed to mapBindings; slot 20 is the
   * highest.
   */
  @Nullable private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.title_bar, 1);
    viewsWithIds.put(R.id.resetTv, 2);
    viewsWithIds.put(R.id.tv_trigger_dead_zone, 3);
    viewsWithIds.put(R.id.lly_trigger_dead_zone_left, 4);
    viewsWithIds.put(R.id.left_trigger_seekbar, 5);
    viewsWithIds.put(R.id.left_trigger_seekbar_left_value_tv, 6);
    viewsWithIds.put(R.id.left_trigger_seekbar_right_value_tv, 7);
    viewsWithIds.put(R.id.left_trigger_single_seekbar, 8);
    viewsWithIds.put(R.id.left_single_seek_bar_tv, 9);
    viewsWithIds.put(R.id.lly_trigger_dead_zone_right, 10);
    viewsWithIds.put(R.id.right_trigger_seekbar, 11);
    viewsWithIds.put(R.id.right_trigger_seekbar_left_value_tv, 12);
    viewsWithIds.put(R.id.right_trigger_seekbar_right_value_tv, 13);
    viewsWithIds.put(R.id.right_trigger_single_seekbar, 14);
    viewsWithIds.put(R.id.right_single_seek_bar_tv, 15);
    viewsWithIds.put(R.id.tv_trigger_quick_mode, 16);
    viewsWithIds.put(R.id.lly_trigger_quick_mode_left, 17);
    viewsWithIds.put(R.id.left_trigger_switchView, 18);
    viewsWithIds.put(R.id.lly_trigger_quick_mode_right, 19);
    viewsWithIds.put(R.id.right_trigger_switchView, 20);
  }

  @NonNull private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public TriggerSettingsBinding(
    @Nullable androidx.databinding.DataBindingComponent bindingComponent,
    @NonNull View rootView
  ) {
    // 21 slots: the 20 mapped ids plus slot 0, which is read below as the root LinearLayout.
    this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 21, includedLayouts, viewsWithIds));
  }

  private TriggerSettingsBinding(
    DataBindingComponent bindingComponent,
    View rootView,
    Object[] bindings
  ) {
    // Superclass order differs from slot order, so edit the casts by id. For example,
    // left_single_seek_bar_tv is slot 9 and comes first, while slot 10,
    // lly_trigger_dead_zone_right, is passed as a plain View rather than a layout type.
    super(
      bindingComponent,
      rootView,
      0,
      ((TextView) bindings[9]),
      ((RangeSeekBar) bindings[5]),
      ((TextView) bindings[6]),
      ((TextView) bindings[7]),
      ((RangeSeekBar) bindings[8]),
      ((SwitchView) bindings[18]),
      ((ShapeLinearLayout) bindings[4]),
      ((View) bindings[10]),
      ((ShapeConstraintLayout) bindings[17]),
      ((ShapeConstraintLayout) bindings[19]),
      ((TextView) bindings[2]),
      ((TextView) bindings[15]),
      ((RangeSeekBar) bindings[11]),
      ((TextView) bindings[12]),
      ((TextView) bindings[13]),
      ((RangeSeekBar) bindings[14]),
      ((SwitchView) bindings[20]),
      ((TitleBar) bindings[1]),
      ((TextView) bindings[3]),
      ((TextView) bindings[16])
    );
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    // setRootTag records this binding on the root view. invalidateAll then marks the binding dirty
    // and requests the first rebind.
    setRootTag(rootView);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work whenever dirtyFlags is non-zero, which holds from construction until
      // executeBindings clears it.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Every variable id is reported as accepted, and nothing is stored.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, matching the local field count of 0 passed to the
    // superclass, so nothing here triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
