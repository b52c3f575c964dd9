/*
 * Binds the button-setting screen's layout to typed references for its name text, list and title
 * bar, plus one bindable menu-item variable. The inflate overloads build the views from
 * activity_button_setting, and bind attaches to views already inflated from it. Each form without
 * a component passes DataBindingUtil's default component to its deprecated counterpart. A concrete
 * subclass implements setMenuItem.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.ControllerMenuItemEntity;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;

public abstract class ActivityButtonSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Returned as is by getMenuItem, and null until a subclass assigns it.
   */
  @Bindable
  protected ControllerMenuItemEntity menuItem;

  /**
   * Views arrive as recyclerView, nameText, titleBar, which is not the field order above, so
   * subclasses must pass them in this parameter order.
   */
  protected ActivityButtonSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView nameText, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.nameText = nameText;
    this.titleBar = titleBar;
  }

  public abstract void setMenuItem(@Nullable ControllerMenuItemEntity menuItem);

  @Nullable
  public ControllerMenuItemEntity getMenuItem() {
    return menuItem;
  }

  @NonNull
  public static ActivityButtonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityButtonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_button_setting under root and returns the binding created
    // for that layout; the cast narrows the result to this type.
    return (ActivityButtonSettingBinding)ViewDataBinding.<ActivityButtonSettingBinding>inflateInternal(inflater, R.layout.activity_button_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityButtonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityButtonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with a null parent and no attaching, so the caller adds the returned root
    // itself.
    return (ActivityButtonSettingBinding)ViewDataBinding.<ActivityButtonSettingBinding>inflateInternal(inflater, R.layout.activity_button_setting, null, false, component);
  }

  public static ActivityButtonSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityButtonSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding is built, so the view must have been inflated from
    // activity_button_setting.
    return (ActivityButtonSettingBinding)ViewDataBinding.<ActivityButtonSettingBinding>bind(component, view, R.layout.activity_button_setting);
  }
}
