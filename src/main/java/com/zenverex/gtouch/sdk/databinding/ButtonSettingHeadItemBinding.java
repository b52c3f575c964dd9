/*
 * Data-binding holder for the adapter_button_setting_head_item layout. It exposes nine child views
 * as final fields and one bindable ButtonSettingHeadEntity. The static methods either inflate the
 * layout or wrap a view that was already inflated. Every path reaches ViewDataBinding with this
 * layout's resource id and casts the result to this type. The overloads without a component
 * argument fill in DataBindingUtil's default component.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.ButtonSettingHeadEntity;

/**
 * The class is abstract because setSettingHead has no body here. Instances therefore come from
 * inflate or bind, which return whatever ViewDataBinding produces for this layout.
 */
public abstract class ButtonSettingHeadItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionContainer;
  @NonNull
  public final ShapeFrameLayout iconBadge;
  @NonNull
  public final ImageView arrow;
  @NonNull
  public final TextView actionText;
  @NonNull
  public final TextView title;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final ShapeFrameLayout actionFrame;
  @NonNull
  public final ImageView extraIcon;
  @NonNull
  public final TextView actionIcon;

  /**
   * getSettingHead reads this field. Nothing in this class assigns it, so it stays null until a
   * subclass stores a value.
   */
  @Bindable
  protected ButtonSettingHeadEntity mSettingHead;

  /**
   * The first three arguments go straight to ViewDataBinding. Each view argument is stored
   * unchanged in the field of the same name, so callers must keep to the parameter order.
   */
  protected ButtonSettingHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionContainer, ShapeFrameLayout iconBadge, ImageView arrow, TextView actionText,
      TextView title, ImageView icon, ShapeFrameLayout actionFrame, ImageView extraIcon,
      TextView actionIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.iconBadge = iconBadge;
    this.arrow = arrow;
    this.actionText = actionText;
    this.title = title;
    this.icon = icon;
    this.actionFrame = actionFrame;
    this.extraIcon = extraIcon;
    this.actionIcon = actionIcon;
  }

  /**
   * How the entity reaches the views is left to the subclass. The annotation allows null.
   */
  public abstract void setSettingHead(@Nullable ButtonSettingHeadEntity settingHead);

  @Nullable
  public ButtonSettingHeadEntity getSettingHead() {
    return mSettingHead;
  }

  @NonNull
  public static ButtonSettingHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates, so both inflate paths share one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonSettingHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true. If the binding built for this
    // layout were of another type, the cast would throw ClassCastException.
    return ((ButtonSettingHeadItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_button_setting_head_item, root, attachToRoot, component));
  }

  @NonNull
  public static ButtonSettingHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonSettingHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the view is inflated without a parent, so no layout params come
    // from one.
    return ((ButtonSettingHeadItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_button_setting_head_item, null, false, component));
  }

  public static ButtonSettingHeadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonSettingHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already exists instead of inflating a new one. The view must come from
    // this same layout.
    return ((ButtonSettingHeadItemBinding) ViewDataBinding.bind(component, view, R.layout.adapter_button_setting_head_item));
  }
}
