/*
 * Holds typed references to the views of the game-pad function settings layout, and offers static
 * factories that inflate or bind that layout through the data-binding runtime. Each overload
 * without a component argument passes DataBindingUtil's default component to its deprecated
 * counterpart. As a result, every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_game_pad_function_setting. The class is abstract,
 * and each factory casts the runtime's result for that layout id to this type.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

public abstract class ActivityGamePadFunctionSettingBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clyAutoOnOffOnDock;

  /**
   * This is the only field marked nullable, so callers should check it before use; every other
   * view field is declared non-null.
   */
  @Nullable
  public final LinearLayout linearContent;

  @NonNull
  public final ShapeConstraintLayout lowBatteryIndicatorCl;

  @NonNull
  public final SwitchView switchView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  @NonNull
  public final ShapeLinearLayout sleepTimeSeekBarSl;

  @NonNull
  public final SwitchView secondSwitchView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  /**
   * Receives views already resolved from the inflated hierarchy and passes _localFieldCount to
   * ViewDataBinding unchanged. The fields are final, so a binding instance never switches to other
   * views.
   */
  protected ActivityGamePadFunctionSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeConstraintLayout clyAutoOnOffOnDock, LinearLayout linearContent,
      ShapeConstraintLayout lowBatteryIndicatorCl, SwitchView switchView, TextView titleText,
      RangeSeekBar rangeSeekBar, ShapeLinearLayout sleepTimeSeekBarSl, SwitchView secondSwitchView,
      TitleBar titleBar, TextView labelText, TextView valueText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clyAutoOnOffOnDock = clyAutoOnOffOnDock;
    this.linearContent = linearContent;
    this.lowBatteryIndicatorCl = lowBatteryIndicatorCl;
    this.switchView = switchView;
    this.titleText = titleText;
    this.rangeSeekBar = rangeSeekBar;
    this.sleepTimeSeekBarSl = sleepTimeSeekBarSl;
    this.secondSwitchView = secondSwitchView;
    this.titleBar = titleBar;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
  }

  @NonNull
  public static ActivityGamePadFunctionSettingBinding inflateLayout(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGamePadFunctionSettingBinding inflateLayout(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false attach flag leave the returned root standalone.
    return (ActivityGamePadFunctionSettingBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_game_pad_function_setting, null, false, component);
  }

  @NonNull
  public static ActivityGamePadFunctionSettingBinding inflateLayout(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGamePadFunctionSettingBinding inflateLayout(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Forwards root and attachToRoot to layout inflation, so when both are set the new hierarchy
    // becomes a child of root.
    return (ActivityGamePadFunctionSettingBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_game_pad_function_setting, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static ActivityGamePadFunctionSettingBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGamePadFunctionSettingBinding bindLayout(@NonNull View view,
      @Nullable Object component) {
    // The component comes first here, unlike the inflate paths. The cast relies on the runtime
    // returning the binding mapped to this layout id.
    return (ActivityGamePadFunctionSettingBinding) ViewDataBinding.bind(component, view,
        R.layout.activity_game_pad_function_setting);
  }
}
