package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Base binding for activity_trigger_settings_layout. A generated subclass supplies the views and
 * the rebinding logic, so get instances only through inflate or bind.
 */
public abstract class ActivityTriggerSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView hueLabel;

  @NonNull
  public final RangeSeekBar hueSeekBar;

  @NonNull
  public final TextView hueValueText;

  @NonNull
  public final TextView saturationLabel;

  @NonNull
  public final RangeSeekBar saturationSeekBar;

  @NonNull
  public final SwitchView enableSwitch;

  @NonNull
  public final ShapeLinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeConstraintLayout leftLayout;

  @NonNull
  public final ShapeConstraintLayout rightLayout;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final RangeSeekBar leftSeekBar;

  @NonNull
  public final TextView leftValueText;

  @NonNull
  public final TextView rightValueText;

  @NonNull
  public final RangeSeekBar rightSeekBar;

  @NonNull
  public final SwitchView secondSwitch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView leftHint;

  @NonNull
  public final TextView rightHint;

  /**
   * Argument order must match the order in which the subclass passes its views. Swapping two views
   * of the same type still compiles but wires the wrong widget. _localFieldCount tells the base
   * class how many observable fields to track.
   */
  protected ActivityTriggerSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView hueLabel, RangeSeekBar hueSeekBar, TextView hueValueText,
      TextView saturationLabel, RangeSeekBar saturationSeekBar, SwitchView enableSwitch,
      ShapeLinearLayout contentLayout, View divider, ShapeConstraintLayout leftLayout,
      ShapeConstraintLayout rightLayout, TextView leftLabel, TextView rightLabel,
      RangeSeekBar leftSeekBar, TextView leftValueText, TextView rightValueText,
      RangeSeekBar rightSeekBar, SwitchView secondSwitch, TitleBar titleBar, TextView leftHint,
      TextView rightHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hueLabel = hueLabel;
    this.hueSeekBar = hueSeekBar;
    this.hueValueText = hueValueText;
    this.saturationLabel = saturationLabel;
    this.saturationSeekBar = saturationSeekBar;
    this.enableSwitch = enableSwitch;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.leftSeekBar = leftSeekBar;
    this.leftValueText = leftValueText;
    this.rightValueText = rightValueText;
    this.rightSeekBar = rightSeekBar;
    this.secondSwitch = secondSwitch;
    this.titleBar = titleBar;
    this.leftHint = leftHint;
    this.rightHint = rightHint;
  }

  @NonNull
  public static ActivityTriggerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the process-wide default binding component, so adapters registered there still apply.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTriggerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, the parent only supplies layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<ActivityTriggerSettingsBinding>inflateInternal(inflater, R.layout.activity_trigger_settings_layout, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityTriggerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no parent to build layout
    // parameters from until the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTriggerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTriggerSettingsBinding>inflateInternal(inflater, R.layout.activity_trigger_settings_layout, null, false, component);
  }

  public static ActivityTriggerSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTriggerSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_trigger_settings_layout. The cast assumes
    // the returned binding is of this class.
    return (ActivityTriggerSettingsBinding)bind(component, view, R.layout.activity_trigger_settings_layout);
  }
}
