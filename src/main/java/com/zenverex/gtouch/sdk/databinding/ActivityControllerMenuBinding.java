/*
 * Holds typed references to the list, title bar and hint text of the activity_controller_menu
 * layout, plus one bindable menu-item value whose setter a concrete subclass must supply. Every
 * static inflate and bind overload ends in ViewDataBinding with that layout id, and the shorter
 * overloads fill in the default DataBindingComponent.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.ControllerMenuItemEntity;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;

public abstract class ActivityControllerMenuBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView hintText;

  /**
   * getMenuItem returns whatever value the subclass last stored here, which is null until
   * something is stored.
   */
  @Bindable
  protected ControllerMenuItemEntity mMenuItem;

  /**
   * The subclass passes in the views it located in the inflated layout. _localFieldCount goes to
   * the base class as the number of local fields it tracks.
   */
  protected ActivityControllerMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TitleBar titleBar, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.hintText = hintText;
  }

  public abstract void setMenuItem(@Nullable ControllerMenuItemEntity menuItem);

  @Nullable
  public ControllerMenuItemEntity getMenuItem() {
    return mMenuItem;
  }

  /**
   * Uses the default component. If attachToRoot is false, root only provides layout parameters and
   * the inflated view is not added to it.
   */
  @NonNull
  public static ActivityControllerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityControllerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_controller_menu, root, attachToRoot, component);
  }

  /**
   * Works the same as the three-argument form with no parent and no attachment, so the returned
   * root has no parent layout parameters.
   */
  @NonNull
  public static ActivityControllerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityControllerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_controller_menu, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_controller_menu layout, because the result
   * is cast to this type.
   */
  public static ActivityControllerMenuBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityControllerMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityControllerMenuBinding)bind(component, view, R.layout.activity_controller_menu);
  }
}
