/*
 * An abstract data binding for the item_radiator_power layout that holds a single ShapeTextView.
 * Its static overloads inflate or bind that layout through ViewDataBinding, and the non-deprecated
 * ones pass DataBindingUtil's default component.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.R;

public abstract class ItemRadiatorPowerBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView radiatorPowerText;

  /**
   * A subclass passes the text view it found. _localFieldCount goes to the base class as the
   * number of tracked local fields.
   */
  protected ItemRadiatorPowerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView radiatorPowerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radiatorPowerText = radiatorPowerText;
  }

  /**
   * If attachToRoot is false, root only provides layout parameters and the view is not added to
   * it.
   */
  @NonNull
  public static ItemRadiatorPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRadiatorPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_radiator_power, root, attachToRoot, component);
  }

  /**
   * Same as inflating with a null parent and no attachment, using the default component.
   */
  @NonNull
  public static ItemRadiatorPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRadiatorPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_radiator_power, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_radiator_power layout, because the result is
   * cast to this type.
   */
  public static ItemRadiatorPowerBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRadiatorPowerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRadiatorPowerBinding)bind(component, view, R.layout.item_radiator_power);
  }
}
