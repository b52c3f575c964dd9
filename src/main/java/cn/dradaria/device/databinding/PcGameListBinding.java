/*
 * Declares the data binding for the PC game list layout. It exposes the action bar, content root,
 * empty-state image, refresh layout and RecyclerView, with the view model as its only bindable
 * variable. setViewModel is abstract, so the concrete binding controls how a new value schedules a
 * rebind, while getViewModel returns the stored field. Each inflate and bind overload ends in
 * ViewDataBinding with the same layout id, and uses the default component unless one is passed.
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
import cn.dradaria.game.viewmodel.PCGameListFragmentViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * cn.dradaria.device.databinding.PcGameListBinding
 */
public abstract class PcGameListBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bindable variable used by the layout's expressions; set it through setViewModel so the binding
   * is told to rebind.
   */
  @Bindable
  protected PCGameListFragmentViewModel viewModel;

  /**
   * The concrete binding supplies these views once it has mapped the inflated layout; this class
   * only stores them in final fields.
   */
  protected PcGameListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, ConstraintLayout contentRoot, ImageView emptyImage,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.contentRoot = contentRoot;
    this.emptyImage = emptyImage;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable PCGameListFragmentViewModel viewModel);

  @Nullable
  public PCGameListFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PcGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates without a parent and leaves the root
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PcGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach choice and adds the default component, which may be
    // null if none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PcGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal uses DataBindingUtil to inflate the layout and create the binding for this
    // layout id, attaching to parent when attachToParent is true.
    return ViewDataBinding.<PcGameListBinding>inflateInternal(inflater, R.layout.fragment_pcgame_list_list4, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PcGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null parent and no attach.
    return ViewDataBinding.<PcGameListBinding>inflateInternal(inflater, R.layout.fragment_pcgame_list_list4, null, false, component);
  }

  public static PcGameListBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PcGameListBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind creates the binding for view with the given component; the
    // result is cast to this abstract type.
    return (PcGameListBinding)bind(component, view, R.layout.fragment_pcgame_list_list4);
  }
}
