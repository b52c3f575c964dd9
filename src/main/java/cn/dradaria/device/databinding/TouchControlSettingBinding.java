/*
 * Abstract data binding base for the fragment_bh4028_touch_control_setting layout. It holds the
 * action bar, four RelativeLayout rows and four text views as typed fields, plus a bindable
 * BH4028ViewModel. A subclass supplies setViewModel, and the static inflate and bind methods ask
 * the data binding library for the binding of this layout id and cast it to this type. The
 * overloads without a component argument fill in the default component and delegate to the
 * deprecated overloads.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel;

/**
 * Base binding class for layout fragment_bh4028_touch_control_setting
 */
public abstract class TouchControlSettingBinding extends ViewDataBinding {

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final RelativeLayout layoutTouchMode;

  @NonNull
  public final RelativeLayout layoutSwipe;

  @NonNull
  public final RelativeLayout layoutClick;

  @NonNull
  public final RelativeLayout layoutLongPress;

  @NonNull
  public final TextView titleTouch;

  @NonNull
  public final TextView descTouch;

  @NonNull
  public final TextView valueTouch;

  @NonNull
  public final TextView summaryTouch;

  protected TouchControlSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar2 actionBar, RelativeLayout layoutTouchMode,
      RelativeLayout layoutSwipe, RelativeLayout layoutClick, RelativeLayout layoutLongPress,
      TextView titleTouch, TextView descTouch, TextView valueTouch, TextView summaryTouch) {
    // The base class receives the binding component, the root and the observed-field count. The
    // view references here are only stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.layoutTouchMode = layoutTouchMode;
    this.layoutSwipe = layoutSwipe;
    this.layoutClick = layoutClick;
    this.layoutLongPress = layoutLongPress;
    this.titleTouch = titleTouch;
    this.descTouch = descTouch;
    this.valueTouch = valueTouch;
    this.summaryTouch = summaryTouch;
  }

  /**
   * Abstract: the assignment and any rebind are left to the subclass. getViewModel only reads
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable BH4028ViewModel viewModel);

  @Nullable
  public BH4028ViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Protected so subclasses can write it. It stays null until a model is stored.
   */
  @Bindable
  protected BH4028ViewModel mViewModel;

  @NonNull
  public static TouchControlSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TouchControlSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the inflated root stays detached.
    return (TouchControlSettingBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_bh4028_touch_control_setting, null, false, component);
  }

  @NonNull
  public static TouchControlSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TouchControlSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return (TouchControlSettingBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_bh4028_touch_control_setting, root, attachToRoot, component);
  }

  public static TouchControlSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TouchControlSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout, and the result is cast to this abstract type.
    return (TouchControlSettingBinding) ViewDataBinding.bind(component, view,
        R.layout.fragment_bh4028_touch_control_setting);
  }
}
