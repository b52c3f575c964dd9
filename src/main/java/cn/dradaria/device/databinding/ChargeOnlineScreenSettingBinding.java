/*
 * Declares typed handles for the views of the fragment_charge_online_screen_setting_v4 layout, a
 * slot for its view model, and static entry points that inflate or bind that layout. Each inflate
 * and bind overload ends in the base class's inflateInternal or bind with this one layout
 * resource, and uses the default binding component unless one is passed in. setViewModel is left
 * abstract for a subclass, and getViewModel only returns whatever the protected viewModel field
 * holds.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeOnlineScreenSettingViewModel;
import cn.dradaria.device.ui4.view.SubscribeView;
import cn.dradaria.device.widget.ProgressButton;

public abstract class ChargeOnlineScreenSettingBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ProgressButton submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Nullable, unlike the text and layout handles above, so callers must check for null before
   * using this container. The two guidelines and the include below carry the same rule.
   */
  @Nullable
  public final ConstraintLayout contentContainer;

  @Nullable
  public final Guideline startGuideline;

  @Nullable
  public final Guideline endGuideline;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * A binding for an included layout rather than a raw view. Its own views are reached through it,
   * and it may be null too.
   */
  @Nullable
  public final Layout3dModeBinding settingsInclude;

  @NonNull
  public final NestedScrollView scrollView;

  @Nullable
  public final SubscribeView subscribeView;

  @Bindable
  protected ChargeOnlineScreenSettingViewModel viewModel;

  protected ChargeOnlineScreenSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar4 actionBar, ProgressButton submitButton, TextView titleText,
      TextView subtitleText, LinearLayout contentLayout, ConstraintLayout contentContainer,
      Guideline startGuideline, Guideline endGuideline, ImageView iconImage,
      LinearLayout footerLayout, Layout3dModeBinding settingsInclude, NestedScrollView scrollView,
      SubscribeView subscribeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.contentContainer = contentContainer;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.iconImage = iconImage;
    this.footerLayout = footerLayout;
    this.settingsInclude = settingsInclude;
    this.scrollView = scrollView;
    this.subscribeView = subscribeView;
  }

  public abstract void setViewModel(@Nullable ChargeOnlineScreenSettingViewModel viewModel);

  @Nullable
  public ChargeOnlineScreenSettingViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Goes through the deprecated two-argument overload with no root, so the inflated view comes
   * back unattached.
   */
  @NonNull
  public static ChargeOnlineScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with the default component. When attachToRoot is true, the
   * inflated view is added to root.
   */
  @NonNull
  public static ChargeOnlineScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChargeOnlineScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable java.lang.Object bindingComponent) {
    // All inflate paths use this layout resource. The overload below and bind repeat it, so all
    // three must change together.
    return inflateInternal(inflater, R.layout.fragment_charge_online_screen_setting_v4, root, attachToRoot,
        bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ChargeOnlineScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable java.lang.Object bindingComponent) {
    return inflateInternal(inflater, R.layout.fragment_charge_online_screen_setting_v4, null, false, bindingComponent);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one.
   */
  public static ChargeOnlineScreenSettingBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargeOnlineScreenSettingBinding bind(@NonNull View view,
      @Nullable java.lang.Object bindingComponent) {
    // Passes the layout id so the base class can build the binding for this layout. The cast
    // assumes the view was inflated from it.
    return (ChargeOnlineScreenSettingBinding)bind(bindingComponent, view, R.layout.fragment_charge_online_screen_setting_v4);
  }
}
