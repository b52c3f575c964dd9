/*
 * Declares typed fields for the config-slot popup layout on top of the data binding runtime: a
 * confirm button, four slot radio buttons and a radio group. The class is abstract, so the inflate
 * and bind helpers ask ViewDataBinding for an instance chosen by the layout id popup_config_switch
 * and cast it to this type. Overloads without a binding component use DataBindingUtil's default
 * one, while the overloads that take a component are deprecated.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeRadioButton;
import com.zenverex.gtouch.sdk.R;

public abstract class PopupConfigSwitchBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton sbtnConfirm;

  @NonNull
  public final ShapeRadioButton srbConfigSlot1;

  @NonNull
  public final ShapeRadioButton srbConfigSlot2;

  @NonNull
  public final ShapeRadioButton srbConfigSlot3;

  @NonNull
  public final ShapeRadioButton srbConfigSlot4;

  @NonNull
  public final ShapeRadioGroup rgConfigSlots;

  /**
   * Subclasses pass in the views already found and the number of observed local fields, which the
   * superclass uses to size its field tracking.
   */
  protected PopupConfigSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton sbtnConfirm, ShapeRadioButton srbConfigSlot1, ShapeRadioButton srbConfigSlot2,
      ShapeRadioButton srbConfigSlot3, ShapeRadioButton srbConfigSlot4, ShapeRadioGroup rgConfigSlots) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sbtnConfirm = sbtnConfirm;
    this.srbConfigSlot1 = srbConfigSlot1;
    this.srbConfigSlot2 = srbConfigSlot2;
    this.srbConfigSlot3 = srbConfigSlot3;
    this.srbConfigSlot4 = srbConfigSlot4;
    this.rgConfigSlots = rgConfigSlots;
  }

  @NonNull
  public static PopupConfigSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated */
  @Deprecated
  @NonNull
  public static PopupConfigSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Unlike the view-binding classes alongside it, attachToRoot is passed straight through rather
    // than attached by hand.
    return ViewDataBinding.<PopupConfigSwitchBinding>inflateInternal(inflater, R.layout.popup_config_switch, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PopupConfigSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated */
  @Deprecated
  @NonNull
  public static PopupConfigSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment, so the root comes back detached.
    return ViewDataBinding.<PopupConfigSwitchBinding>inflateInternal(inflater, R.layout.popup_config_switch, null, false, bindingComponent);
  }

  public static PopupConfigSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** @deprecated */
  @Deprecated
  public static PopupConfigSwitchBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the runtime which binding to build for an already-inflated view, and the
    // result is cast to this type.
    return (PopupConfigSwitchBinding)bind(bindingComponent, view, R.layout.popup_config_switch);
  }
}
