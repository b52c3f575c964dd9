/*
 * Declares the data-binding shape of the BLE scan screen: one public final field per exposed view
 * and one bindable MenuHeadViewModel variable. A concrete subclass supplies setViewModel and the
 * binding logic. Every inflate and bind overload funnels into ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_scan_ble. The overloads without a component argument use
 * DataBindingUtil's default component. Callers obtain an instance through these static methods and
 * then set the view model so the layout can read from it.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.vm.MenuHeadViewModel;
import com.zenverex.gtouch.sdk.view.ripple.RippleView;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;

public abstract class ActivityScanBleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvConfigTitle;

  @NonNull
  public final TextView tvConfigSubtitle;

  @NonNull
  public final ImageView ivConfigIcon;

  @NonNull
  public final ShapeTextView btnScanStart;

  @NonNull
  public final ShapeTextView btnScanStop;

  @NonNull
  public final RippleView rippleScan;

  @NonNull
  public final ShapeFrameLayout sflScanContainer;

  @NonNull
  public final LinearLayout scaleBleLayout;

  @NonNull
  public final ImageView scaleGamepadLogo01;

  @NonNull
  public final ImageView scaleGamepadLogo02;

  @NonNull
  public final View scanBleErrLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvScanHint;

  @NonNull
  public final TextView tvConnectFailTips2;

  @NonNull
  public final TextView tvScanState;

  /**
   * Protected so the subclass's setViewModel can store the model and its bindings can read it;
   * getViewModel returns null until a model has been set.
   */
  @Bindable
  protected MenuHeadViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments arrive already resolved from the layout and are only stored here.
   */
  protected ActivityScanBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvConfigTitle, TextView tvConfigSubtitle, ImageView ivConfigIcon,
      ShapeTextView btnScanStart, ShapeTextView btnScanStop, RippleView rippleScan,
      ShapeFrameLayout sflScanContainer, LinearLayout scaleBleLayout, ImageView scaleGamepadLogo01,
      ImageView scaleGamepadLogo02, View scanBleErrLayout, TitleBar titleBar, TextView tvScanHint, TextView tvConnectFailTips2,
      TextView tvScanState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvConfigTitle = tvConfigTitle;
    this.tvConfigSubtitle = tvConfigSubtitle;
    this.ivConfigIcon = ivConfigIcon;
    this.btnScanStart = btnScanStart;
    this.btnScanStop = btnScanStop;
    this.rippleScan = rippleScan;
    this.sflScanContainer = sflScanContainer;
    this.scaleBleLayout = scaleBleLayout;
    this.scaleGamepadLogo01 = scaleGamepadLogo01;
    this.scaleGamepadLogo02 = scaleGamepadLogo02;
    this.scanBleErrLayout = scanBleErrLayout;
    this.titleBar = titleBar;
    this.tvScanHint = tvScanHint;
    this.tvConnectFailTips2 = tvConnectFailTips2;
    this.tvScanState = tvScanState;
  }

  /**
   * Left abstract so the concrete binding for this layout decides how a new model reaches the
   * views; null is an accepted value.
   */
  public abstract void setViewModel(@Nullable MenuHeadViewModel viewModel);

  @Nullable
  public MenuHeadViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with DataBindingUtil's default component instead of an
    // explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_scan_ble and returns its binding; with attachToRoot true,
    // root receives the inflated view.
    return ViewDataBinding.<ActivityScanBleBinding>inflateInternal(inflater, R.layout.activity_scan_ble, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned binding's root is detached, for example ready to be set as an
    // activity's content view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns the view unattached, so layout parameters from a container
    // are not applied.
    return ViewDataBinding.<ActivityScanBleBinding>inflateInternal(inflater, R.layout.activity_scan_ble, null, false, component);
  }

  public static ActivityScanBleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanBleBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited static bind with this layout id, which produces the binding for a
    // view already inflated from activity_scan_ble.
    return (ActivityScanBleBinding)bind(component, view, R.layout.activity_scan_ble);
  }
}
