/*
 * Declares the typed views and the StatusViewModel variable for the wifilimit_content_dialog data
 * binding layout; a subclass implements setViewModel and does the binding. Every factory goes
 * through ViewDataBinding's inflateInternal or bind with this layout's id. Each one uses the
 * default binding component unless one is given, and casts the generic result to this type.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.neogamecenter.viewmodel.StatusViewModel;

import com.hjq.shape.layout.ShapeLinearLayout;

public abstract class WifiLimitContentDialogBinding extends ViewDataBinding {
  @NonNull
  public final ShapeLinearLayout container;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  /**
   * Null until a value is stored; getViewModel returns it as is.
   */
  @Bindable
  protected StatusViewModel viewModel;

  /**
   * Views arrive as leftText, rightText, titleText, container, which is not the field order;
   * swapping the three TextViews would still compile but bind the wrong views.
   */
  protected WifiLimitContentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView leftText, TextView rightText, TextView titleText, ShapeLinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.leftText = leftText;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  public static WifiLimitContentDialogBinding from(@NonNull View rootView) {
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WifiLimitContentDialogBinding bind(@NonNull View rootView,
      @Nullable Object bindingComp) {
    // Calls the inherited ViewDataBinding.bind with this layout's id and casts the generic result.
    return (WifiLimitContentDialogBinding)bind(bindingComp, rootView, R.layout.wifilimit_content_dialog);
  }

  @NonNull
  public static WifiLimitContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WifiLimitContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WifiLimitContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComp) {
    return (WifiLimitContentDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.wifilimit_content_dialog, parent, attachToParent, bindingComp);
  }

  @Deprecated
  @NonNull
  public static WifiLimitContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComp) {
    // Inflates without a parent or attaching; the caller must add the root to a view tree itself.
    return (WifiLimitContentDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.wifilimit_content_dialog, null, false, bindingComp);
  }

  @Nullable
  public StatusViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Abstract: the concrete binding decides how a new view model reaches the views.
   */
  public abstract void setViewModel(@Nullable StatusViewModel viewModel);
}
