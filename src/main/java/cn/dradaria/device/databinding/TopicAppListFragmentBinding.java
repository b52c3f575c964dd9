/*
 * Declares the base binding for a topic app list fragment layout. It holds the action bar,
 * container, empty image, refresh layout and list, plus a bindable TopicAppListFragmentViewModel
 * whose setter subclasses supply. The static inflate overloads go through
 * ViewDataBinding.inflateInternal with R.layout.fragment_update_list4, and bind goes through
 * ViewDataBinding's bind with the same layout. Each uses the default binding component unless one
 * is passed, and each casts the result to this type.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.neogamecenter.viewmodel.TopicAppListFragmentViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class TopicAppListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written by the subclass setter and read back by getViewModel; null until set.
   */
  @Bindable
  protected TopicAppListFragmentViewModel viewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; the views are stored as
   * given, without checks.
   */
  protected TopicAppListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, ConstraintLayout containerLayout, ImageView emptyImage,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.containerLayout = containerLayout;
    this.emptyImage = emptyImage;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable TopicAppListFragmentViewModel viewModel);

  @Nullable
  public TopicAppListFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static TopicAppListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TopicAppListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicAppListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast assumes fragment_update_list4 is bound to a subclass of this type; with
    // attachToRoot true, the inflated view is added to root.
    return (TopicAppListFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_update_list4, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static TopicAppListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (TopicAppListFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_update_list4, null, false, bindingComponent);
  }

  public static TopicAppListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TopicAppListFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already inflated view of fragment_update_list4 instead of inflating a new one.
    return (TopicAppListFragmentBinding)bind(bindingComponent, view, R.layout.fragment_update_list4);
  }
}
