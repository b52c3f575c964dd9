/*
 * Binds the trigger settings screen's views to typed fields: each static factory either inflates
 * the trigger settings layout or attaches to an already inflated root, and both paths return the
 * data-binding instance that owns the view references. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout resource, and both bind overloads reach the
 * inherited bind with that resource. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), so most callers never supply one. The class is abstract,
 * so a concrete subclass must pass every view into the protected constructor in its exact
 * parameter order.
 */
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
 * Holds no logic of its own: the views for the left and right triggers are stored in matching
 * groups of fields.
 */
public abstract class ActivityTriggerSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView leftTriggerValue;

  /**
   * The dead-zone range bar works with the two labels that follow, one for the front value and one
   * for the back value of the left trigger.
   */
  @NonNull
  public final RangeSeekBar leftDeadZoneSeekBar;

  @NonNull
  public final TextView leftFrontDeadZoneValue;

  @NonNull
  public final TextView leftBackDeadZoneValue;

  @NonNull
  public final RangeSeekBar leftTriggerSeekBar;

  @NonNull
  public final SwitchView leftQuickModeSwitch;

  @NonNull
  public final ShapeLinearLayout leftDeadZoneLayout;

  /**
   * Declared as a plain View, unlike its left-side counterpart, so callers get only the View API
   * here.
   */
  @NonNull
  public final View rightDeadZoneLayout;

  @NonNull
  public final ShapeConstraintLayout leftQuickModeLayout;

  @NonNull
  public final ShapeConstraintLayout rightQuickModeLayout;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView rightTriggerValue;

  @NonNull
  public final RangeSeekBar rightDeadZoneSeekBar;

  @NonNull
  public final TextView rightFrontDeadZoneValue;

  @NonNull
  public final TextView rightBackDeadZoneValue;

  @NonNull
  public final RangeSeekBar rightTriggerSeekBar;

  @NonNull
  public final SwitchView rightQuickModeSwitch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView deadZoneTip;

  @NonNull
  public final TextView quickModeTip;

  /**
   * The subclass must pass arguments in this exact order, because several neighbouring parameters
   * share a type and a swap would compile yet bind the wrong view.
   */
  protected ActivityTriggerSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView leftTriggerValue, RangeSeekBar leftDeadZoneSeekBar, TextView leftFrontDeadZoneValue,
      TextView leftBackDeadZoneValue, RangeSeekBar leftTriggerSeekBar, SwitchView leftQuickModeSwitch,
      ShapeLinearLayout leftDeadZoneLayout, View rightDeadZoneLayout, ShapeConstraintLayout leftQuickModeLayout,
      ShapeConstraintLayout rightQuickModeLayout, TextView resetButton, TextView rightTriggerValue,
      RangeSeekBar rightDeadZoneSeekBar, TextView rightFrontDeadZoneValue, TextView rightBackDeadZoneValue,
      RangeSeekBar rightTriggerSeekBar, SwitchView rightQuickModeSwitch, TitleBar titleBar, TextView deadZoneTip,
      TextView quickModeTip) {
    // The base class receives the binding component, the root view and the count of observable
    // local fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftTriggerValue = leftTriggerValue;
    this.leftDeadZoneSeekBar = leftDeadZoneSeekBar;
    this.leftFrontDeadZoneValue = leftFrontDeadZoneValue;
    this.leftBackDeadZoneValue = leftBackDeadZoneValue;
    this.leftTriggerSeekBar = leftTriggerSeekBar;
    this.leftQuickModeSwitch = leftQuickModeSwitch;
    this.leftDeadZoneLayout = leftDeadZoneLayout;
    this.rightDeadZoneLayout = rightDeadZoneLayout;
    this.leftQuickModeLayout = leftQuickModeLayout;
    this.rightQuickModeLayout = rightQuickModeLayout;
    this.resetButton = resetButton;
    this.rightTriggerValue = rightTriggerValue;
    this.rightDeadZoneSeekBar = rightDeadZoneSeekBar;
    this.rightFrontDeadZoneValue = rightFrontDeadZoneValue;
    this.rightBackDeadZoneValue = rightBackDeadZoneValue;
    this.rightTriggerSeekBar = rightTriggerSeekBar;
    this.rightQuickModeSwitch = rightQuickModeSwitch;
    this.titleBar = titleBar;
    this.deadZoneTip = deadZoneTip;
    this.quickModeTip = quickModeTip;
  }

  /**
   * Uses the default binding component, so callers that set none get the same result as the
   * deprecated overload called with that default.
   */
  @NonNull
  public static ActivityTriggerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTriggerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout resource id fixes which XML is inflated, and the generic type argument tells
    // inflateInternal what binding type to return.
    return ViewDataBinding.<ActivityTriggerSettingsBinding>inflateInternal(inflater, R.layout.activity_trigger_settings_layout, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityTriggerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attachment is given, so the root is inflated on its own.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTriggerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, so the
    // caller must set layout params when it adds the root.
    return ViewDataBinding.<ActivityTriggerSettingsBinding>inflateInternal(inflater, R.layout.activity_trigger_settings_layout, null, false, component);
  }

  /**
   * The view must be the root of a hierarchy inflated from the trigger settings layout, because
   * the lookup uses that layout id.
   */
  public static ActivityTriggerSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTriggerSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, which is cast here to this binding
    // type.
    return (ActivityTriggerSettingsBinding)bind(component, view, R.layout.activity_trigger_settings_layout);
  }
}
