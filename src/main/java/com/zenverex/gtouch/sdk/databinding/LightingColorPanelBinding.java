/*
 * Implements the data-binding subclass for a lighting settings panel whose root is a LinearLayout.
 * A static table maps each child view id to a slot from 1 to 50. The public constructor has
 * ViewDataBinding.mapBindings fill a 51-slot array; the private constructor casts each slot to its
 * view type and passes it to the FrameLightingSettingBinding superclass. The layout declares no
 * variables or observable fields, so dirtyFlags is the only state: invalidateAll marks it dirty
 * and requests a rebind, and executeBindings clears it.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.CircleRadioButton;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

public class LightingColorPanelBinding extends FrameLightingSettingBinding {
  /**
   * Null, meaning mapBindings has no included layouts to bind.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Keys are view ids and values are slot indices in the bindings array. Every value must stay
   * below the 51 passed to mapBindings.
   */
  @Nullable private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.title_bar, 1);
    viewsWithIds.put(R.id.resetTv, 2);
    viewsWithIds.put(R.id.slContentRoot, 3);
    viewsWithIds.put(R.id.lly_response_curve, 4);
    viewsWithIds.put(R.id.srg_config_slot, 5);
    viewsWithIds.put(R.id.srb_config_slot_1, 6);
    viewsWithIds.put(R.id.srb_config_slot_2, 7);
    viewsWithIds.put(R.id.srb_config_slot_3, 8);
    viewsWithIds.put(R.id.srb_config_slot_4, 9);
    viewsWithIds.put(R.id.layoutFrame, 10);
    viewsWithIds.put(R.id.tvTitle, 11);
    viewsWithIds.put(R.id.ivAddFrame, 12);
    viewsWithIds.put(R.id.rv_color_frame, 13);
    viewsWithIds.put(R.id.ivDeleteFrame, 14);
    viewsWithIds.put(R.id.lly_effect, 15);
    viewsWithIds.put(R.id.rv_effect, 16);
    viewsWithIds.put(R.id.cly_btn_lighting_color, 17);
    viewsWithIds.put(R.id.tv_btn_lighting_color, 18);
    viewsWithIds.put(R.id.cb_sync_lighting_color, 19);
    viewsWithIds.put(R.id.cly_color_picker, 20);
    viewsWithIds.put(R.id.tv_btn_a, 21);
    viewsWithIds.put(R.id.tv_btn_b, 22);
    viewsWithIds.put(R.id.tv_btn_x, 23);
    viewsWithIds.put(R.id.tv_btn_y, 24);
    viewsWithIds.put(R.id.tv_btn_home, 25);
    viewsWithIds.put(R.id.rg_lighting_color, 26);
    viewsWithIds.put(R.id.rb_light_upper_left, 27);
    viewsWithIds.put(R.id.rb_light_lower_left, 28);
    viewsWithIds.put(R.id.rb_light_upper_right, 29);
    viewsWithIds.put(R.id.rb_light_lower_right, 30);
    viewsWithIds.put(R.id.rb_light_home, 31);
    viewsWithIds.put(R.id.tv_color_picker_h, 32);
    viewsWithIds.put(R.id.hsl_color_picker_h, 33);
    viewsWithIds.put(R.id.tv_color_picker_h_value, 34);
    viewsWithIds.put(R.id.tv_color_picker_s, 35);
    viewsWithIds.put(R.id.hsl_color_picker_s, 36);
    viewsWithIds.put(R.id.tv_color_picker_s_value, 37);
    viewsWithIds.put(R.id.tv_color_picker_b, 38);
    viewsWithIds.put(R.id.hsl_color_picker_b, 39);
    viewsWithIds.put(R.id.tv_color_picker_b_value, 40);
    viewsWithIds.put(R.id.rv_color_presets, 41);
    viewsWithIds.put(R.id.light_seekBar_sl, 42);
    viewsWithIds.put(R.id.rsbLightingBrightness, 43);
    viewsWithIds.put(R.id.speed_seekBar_sl, 44);
    viewsWithIds.put(R.id.rsbLightingEffectSpeed, 45);
    viewsWithIds.put(R.id.rsb_curr_speed_tv, 46);
    viewsWithIds.put(R.id.rsb_max_speed_tv, 47);
    viewsWithIds.put(R.id.lly_fully_charged_lighting, 48);
    viewsWithIds.put(R.id.iv_fully_charged_lighting_setting, 49);
    // Slot 50 is the highest index, which is why the array holds 51 entries. Adding a view means
    // adding a new slot and raising that count.
    viewsWithIds.put(R.id.lly_, 50);
  }

  @NonNull private final LinearLayout rootLayout;

  /**
   * Starts at -1, with every bit set, and invalidateAll resets it to 1 inside the constructor. A
   * value of 0 means nothing is pending.
   */
  private long dirtyFlags = -1;

  public LightingColorPanelBinding(
    @Nullable androidx.databinding.DataBindingComponent bindingComponent,
    @NonNull View rootView
  ) {
    // mapBindings walks rootView once and returns the views it finds, indexed by slot. Slot 0 is
    // not listed in viewsWithIds; it is read below as the root LinearLayout.
    this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 51, includedLayouts, viewsWithIds));
  }

  private LightingColorPanelBinding(
    DataBindingComponent bindingComponent,
    View rootView,
    Object[] bindings
  ) {
    // Arguments follow the superclass parameter order, not slot order. For example,
    // R.id.cb_sync_lighting_color maps to slot 19, so bindings[19] cast to CheckBox is the first
    // view argument. The 0 before it is the count of observable local fields, which matches
    // onFieldChange never reporting a change.
    super(
      bindingComponent,
      rootView,
      0,
      ((CheckBox) bindings[19]),
      ((ShapeConstraintLayout) bindings[17]),
      ((ShapeConstraintLayout) bindings[20]),
      ((HSLColorPickerSeekBar) bindings[39]),
      ((HSLColorPickerSeekBar) bindings[33]),
      ((HSLColorPickerSeekBar) bindings[36]),
      ((ImageView) bindings[12]),
      ((ImageView) bindings[14]),
      ((ImageView) bindings[49]),
      ((ShapeConstraintLayout) bindings[10]),
      ((ShapeLinearLayout) bindings[42]),
      ((ShapeLinearLayout) bindings[50]),
      ((ShapeLinearLayout) bindings[15]),
      ((ShapeLinearLayout) bindings[48]),
      ((ShapeLinearLayout) bindings[4]),
      ((CircleRadioButton) bindings[31]),
      ((CircleRadioButton) bindings[28]),
      ((CircleRadioButton) bindings[30]),
      ((CircleRadioButton) bindings[27]),
      ((CircleRadioButton) bindings[29]),
      ((TextView) bindings[2]),
      ((RadioGroup) bindings[26]),
      ((TextView) bindings[46]),
      ((RangeSeekBar) bindings[43]),
      ((RangeSeekBar) bindings[45]),
      ((TextView) bindings[47]),
      ((RecyclerView) bindings[13]),
      ((ShapeRecyclerView) bindings[41]),
      ((RecyclerView) bindings[16]),
      ((NestedScrollView) bindings[3]),
      ((ShapeLinearLayout) bindings[44]),
      ((RadioButton) bindings[6]),
      ((RadioButton) bindings[7]),
      ((RadioButton) bindings[8]),
      ((RadioButton) bindings[9]),
      ((RadioGroup) bindings[5]),
      ((TitleBar) bindings[1]),
      ((TextView) bindings[21]),
      ((TextView) bindings[22]),
      ((TextView) bindings[25]),
      ((TextView) bindings[18]),
      ((TextView) bindings[23]),
      ((TextView) bindings[24]),
      ((TextView) bindings[38]),
      ((TextView) bindings[40]),
      ((TextView) bindings[32]),
      ((TextView) bindings[34]),
      ((TextView) bindings[35]),
      ((TextView) bindings[37]),
      ((TextView) bindings[11])
    );
    this.rootLayout = ((LinearLayout) bindings[0]);
    // Clears the root's plain tag once mapBindings has used it. setRootTag then stores this
    // binding on the root view so it can be found from that view later.
    this.rootLayout.setTag(null);
    setRootTag(rootView);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards dirtyFlags, which hasPendingBindings and executeBindings also read or write
    // under the same monitor.
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until executeBindings runs, because only executeBindings sets
    // dirtyFlags to 0.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Accepts every variable id and stores nothing, since this binding holds no variables.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the dirty flag. There are no expressions to evaluate, so the views keep whatever
    // state other code gives them.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
