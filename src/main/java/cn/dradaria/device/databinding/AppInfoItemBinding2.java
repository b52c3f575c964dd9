/*
 * Data-binding holder for item_app_info, whose final fields are set once in the constructor to the
 * layout's views, including a nested AbiWarningBinding for the warning layout. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_app_info, and the concrete subclass is created there. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.BadgeView;

public abstract class AppInfoItemBinding2 extends ViewDataBinding {
  @NonNull
  public final AbiWarningBinding abiWarning;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView versionText;

  protected AppInfoItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AbiWarningBinding abiWarning, LinearLayout contentLayout, BadgeView badgeView,
      ImageView iconLeft, ImageView iconRight, LinearLayout infoLayout,
      RelativeLayout titleLayout, TextView titleText, TextView subtitleText, TextView sizeText,
      TextView versionText) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its array of per-field
    // observers from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.abiWarning = abiWarning;
    this.contentLayout = contentLayout;
    this.badgeView = badgeView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.infoLayout = infoLayout;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.sizeText = sizeText;
    this.versionText = versionText;
  }

  @NonNull
  public static AppInfoItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The component is whatever DataBindingUtil holds globally, which is null unless
    // setDefaultComponent was called earlier.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppInfoItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached item. The root's layout_ attributes
    // are not turned into layout parameters until the view is added to a parent.
    return ViewDataBinding.<AppInfoItemBinding2>inflateInternal(inflater, R.layout.item_app_info, null, false, component);
  }

  @NonNull
  public static AppInfoItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppInfoItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null, because the inflated item is added to it.
    return ViewDataBinding.<AppInfoItemBinding2>inflateInternal(inflater, R.layout.item_app_info, root, attachToRoot, component);
  }

  public static AppInfoItemBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppInfoItemBinding2 bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind creates the binding registered for item_app_info over the given view,
    // and the result is cast to this type.
    return (AppInfoItemBinding2)bind(component, view, R.layout.item_app_info);
  }
}
