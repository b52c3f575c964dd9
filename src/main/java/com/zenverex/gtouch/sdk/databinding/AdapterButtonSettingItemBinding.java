/*
 * Declares the data-binding class for a button setting list item. It exposes the item's frame,
 * shaped container, three icons and title, and holds the ButtonSettingItemEntity the layout binds
 * to. A subclass supplies the setter. Every inflate and bind overload here funnels into
 * ViewDataBinding's inflateInternal or bind with the adapter_button_setting_item layout, and the
 * overloads without a component argument use DataBindingUtil's default component.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.ButtonSettingItemEntity;

public abstract class AdapterButtonSettingItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ShapeConstraintLayout shapeLayout;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView iconExtra;

  @NonNull
  public final TextView titleText;

  /**
   * Current entity for this row, read back through getButtonSettingItem. It is null until the
   * subclass's setter stores one.
   */
  @Bindable
  protected ButtonSettingItemEntity mButtonSettingItem;

  protected AdapterButtonSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, ShapeConstraintLayout shapeLayout, ImageView iconLeft,
      ImageView iconRight, ImageView iconExtra, TextView titleText) {
    // The local field count sizes the base class's table of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.shapeLayout = shapeLayout;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.iconExtra = iconExtra;
    this.titleText = titleText;
  }

  public abstract void setButtonSettingItem(@Nullable ButtonSettingItemEntity buttonSettingItem);

  @Nullable
  public ButtonSettingItemEntity getButtonSettingItem() {
    return mButtonSettingItem;
  }

  @NonNull
  public static AdapterButtonSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterButtonSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and handles attachToParent itself, unlike the
    // view-binding classes in this package, which add the root to the parent by hand.
    return ViewDataBinding.<AdapterButtonSettingItemBinding>inflateInternal(inflater, R.layout.adapter_button_setting_item, parent, attachToParent, component);
  }

  @NonNull
  public static AdapterButtonSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterButtonSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root gets no parent-derived layout params until it is
    // added somewhere.
    return ViewDataBinding.<AdapterButtonSettingItemBinding>inflateInternal(inflater, R.layout.adapter_button_setting_item, null, false, component);
  }

  public static AdapterButtonSettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterButtonSettingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding. The cast assumes the view was inflated from this
    // item layout.
    return (AdapterButtonSettingItemBinding)bind(component, view, R.layout.adapter_button_setting_item);
  }
}
