/*
 * Binds the radiator settings screen's layout to typed fields and has no bindable variables: a
 * title bar, a settings list, a switch inside its own container, and a titled layout. The inflate
 * overloads create the views from activity_radiator_settings_layout, and bind wraps a tree that is
 * already inflated. The forms without a component delegate to their deprecated counterparts with
 * DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;

public abstract class ActivityRadiatorSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ShapeLinearLayout radiatorLayout;

  @NonNull
  public final TextView radiatorTitleText;

  @NonNull
  public final RecyclerView rvRadiatorSettings;

  @NonNull
  public final ShapeLinearLayout radiatorSwitchLayout;

  @NonNull
  public final SwitchView radiatorSwitch;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Subclasses supply _localFieldCount, the number of observed fields, together with the six views
   * in this parameter order, which matches the field order above.
   */
  protected ActivityRadiatorSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeLinearLayout radiatorLayout, TextView radiatorTitleText,
      RecyclerView rvRadiatorSettings, ShapeLinearLayout radiatorSwitchLayout, SwitchView radiatorSwitch,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radiatorLayout = radiatorLayout;
    this.radiatorTitleText = radiatorTitleText;
    this.rvRadiatorSettings = rvRadiatorSettings;
    this.radiatorSwitchLayout = radiatorSwitchLayout;
    this.radiatorSwitch = radiatorSwitch;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityRadiatorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so the binding uses whatever component
    // was registered there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRadiatorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_radiator_settings_layout under root and returns the binding built for it;
    // the cast narrows the generically typed result.
    return (ActivityRadiatorSettingsBinding)ViewDataBinding.<ActivityRadiatorSettingsBinding>inflateInternal(inflater, R.layout.activity_radiator_settings_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRadiatorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRadiatorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root comes back detached and the caller places it.
    return (ActivityRadiatorSettingsBinding)ViewDataBinding.<ActivityRadiatorSettingsBinding>inflateInternal(inflater, R.layout.activity_radiator_settings_layout, null, false, component);
  }

  public static ActivityRadiatorSettingsBinding bind(@NonNull View view) {
    // Meant for a view tree already inflated from this layout, and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRadiatorSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding is created for the view, so the view must come from this
    // layout.
    return (ActivityRadiatorSettingsBinding)ViewDataBinding.<ActivityRadiatorSettingsBinding>bind(component, view, R.layout.activity_radiator_settings_layout);
  }
}
