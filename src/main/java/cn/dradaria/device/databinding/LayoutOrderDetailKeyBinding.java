/*
 * Declares three bindable values for the order detail key layout: a text, an order action item and
 * a flag. It has no view fields and leaves the abstract setters to a subclass, and each getter
 * returns what that setter last stored. inflate overloads go through
 * ViewDataBinding.inflateInternal and bind goes through ViewDataBinding.bind, all with
 * R.layout.layout_order_detail_key. DataBindingUtil's default component is used when none is
 * given.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.game.PCGameOrderDetailsActivity;

public abstract class LayoutOrderDetailKeyBinding extends ViewDataBinding {
  @Bindable
  protected String keyText;

  @Bindable
  protected PCGameOrderDetailsActivity.OrderActions keyItem;

  /**
   * A boxed Boolean, so besides true and false it is null until setKeyFlag stores a value; code
   * that unboxes it must handle null.
   */
  @Bindable
  protected Boolean keyFlag;

  /**
   * Only the component, root and field count reach ViewDataBinding. With no view fields stored,
   * the layout's views are reached through getRoot or the subclass.
   */
  protected LayoutOrderDetailKeyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setKeyText(@Nullable String keyText);

  @Nullable
  public String getKeyText() {
    return keyText;
  }

  public abstract void setKeyItem(@Nullable PCGameOrderDetailsActivity.OrderActions keyItem);

  @Nullable
  public PCGameOrderDetailsActivity.OrderActions getKeyItem() {
    return keyItem;
  }

  public abstract void setKeyFlag(@Nullable Boolean keyFlag);

  @Nullable
  public Boolean getKeyFlag() {
    return keyFlag;
  }

  @NonNull
  public static LayoutOrderDetailKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutOrderDetailKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutOrderDetailKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutOrderDetailKeyBinding>inflateInternal(inflater, R.layout.layout_order_detail_key, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutOrderDetailKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no parent yet.
    return ViewDataBinding.<LayoutOrderDetailKeyBinding>inflateInternal(inflater, R.layout.layout_order_detail_key, null, false, component);
  }

  public static LayoutOrderDetailKeyBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOrderDetailKeyBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutOrderDetailKeyBinding) bind(component, view, R.layout.layout_order_detail_key);
  }
}
