/*
 * Connects the fragment_mobilegame_list4 layout to typed references for its root, an empty-state
 * image, a SmartRefreshLayout and a RecyclerView, plus a bindable MobileGameFragmentViewModel.
 * inflate and bind both route through the data-binding runtime, which creates the concrete
 * subclass registered for the layout; the overloads without a component argument pass the default
 * component from DataBindingUtil.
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

import cn.dradaria.device.R;
import cn.dradaria.neogamecenter.viewmodel.MobileGameFragmentViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentMobileGameListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Returned unchanged by getViewModel; null until a model is assigned.
   */
  @Bindable
  protected MobileGameFragmentViewModel viewModel;

  protected FragmentMobileGameListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView ivEmpty,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivEmpty = ivEmpty;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Implemented by the concrete binding for this layout; null is allowed.
   */
  public abstract void setViewModel(@Nullable MobileGameFragmentViewModel viewModel);

  @Nullable
  public MobileGameFragmentViewModel getViewModel() {
    return viewModel;
  }

  /**
   * No parent is given, so the root view is returned detached and the caller adds it, for example
   * as the fragment's view.
   */
  @NonNull
  public static FragmentMobileGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMobileGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMobileGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast depends on the runtime mapping fragment_mobilegame_list4 to a subclass of this
    // type.
    return (FragmentMobileGameListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mobilegame_list4, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentMobileGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentMobileGameListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mobilegame_list4, null, false, bindingComponent);
  }

  /**
   * For a tree that is already inflated; the layout id lets the runtime choose the binding class,
   * and the view should be that layout's root.
   */
  public static FragmentMobileGameListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMobileGameListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentMobileGameListBinding)bind(bindingComponent, view, R.layout.fragment_mobilegame_list4);
  }
}
