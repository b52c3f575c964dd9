/*
 * Binds the game_requirement_detail layout through the data binding library and exposes its
 * WebView and a bindable GameRequirementViewModel. Every inflate and bind overload ends in one
 * that takes an explicit binding component. The non-deprecated overloads supply DataBindingUtil's
 * default component. The object returned implements setViewModel, which stores the model in the
 * shared viewModel field that getViewModel reads back.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.game.viewmodel.GameRequirementViewModel;

public abstract class GameRequirementDetailBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  /**
   * Stays null until setViewModel assigns it, so getViewModel can return null on a fresh binding.
   */
  @Bindable
  protected GameRequirementViewModel viewModel;

  protected GameRequirementDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    // _localFieldCount tells the base class how many observable fields this binding tracks for
    // change notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable GameRequirementViewModel viewModel);

  @Nullable
  public GameRequirementViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static GameRequirementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameRequirementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameRequirementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.game_requirement_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GameRequirementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.game_requirement_detail, null, false, component);
  }

  public static GameRequirementDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameRequirementDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from game_requirement_detail, because the
    // layout ID picks which binding class is built.
    return (GameRequirementDetailBinding)ViewDataBinding.bind(component, view, R.layout.game_requirement_detail);
  }
}
