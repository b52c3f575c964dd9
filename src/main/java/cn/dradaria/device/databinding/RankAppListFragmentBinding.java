/*
 * Binds the fragment_rank_app_list layout through the data binding library and exposes an
 * ActionBar4, a ConstraintLayout clEmpty, an ImageView, a SmartRefreshLayout, a RecyclerView and a
 * bindable RankAppListFragmentViewModel. The non-deprecated inflate and bind overloads pass
 * DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding's
 * inflateInternal or bind with the layout ID. setViewModel is abstract; the object returned
 * implements it and fills the shared viewModel field that getViewModel returns.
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
import cn.dradaria.neogamecenter.viewmodel.RankAppListFragmentViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RankAppListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null until setViewModel assigns a model, so getViewModel returns null on a freshly inflated
   * binding.
   */
  @Bindable
  protected RankAppListFragmentViewModel viewModel;

  protected RankAppListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, ConstraintLayout clEmpty, ImageView imageView,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    // _localFieldCount tells the base class how many observable fields this binding tracks for
    // change notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.clEmpty = clEmpty;
    this.imageView = imageView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable RankAppListFragmentViewModel viewModel);

  @Nullable
  public RankAppListFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static RankAppListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RankAppListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. With attachToRoot true, the view is added to root and takes root's layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RankAppListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rank_app_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RankAppListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rank_app_list, null, false, component);
  }

  public static RankAppListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RankAppListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_rank_app_list for the binding that ViewDataBinding.bind
    // returns to be of this type and pass the cast.
    return (RankAppListFragmentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_rank_app_list);
  }
}
