/*
 * Abstract data-binding holder for the fragment_my_game_list layout. It keeps a container
 * ConstraintLayout, an image view, a RecyclerView and a bindable MyGameFragmentViewModel. The
 * non-deprecated static factories fill in DataBindingUtil's default component and delegate to the
 * deprecated ones. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout id. Binding the view model to the views is left to implementations of setViewModel.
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
import cn.dradaria.game.viewmodel.MyGameFragmentViewModel;

public abstract class MyGameListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only implementations of setViewModel write this field, and getViewModel returns it as stored,
   * or null before any value is set.
   */
  @Bindable
  protected MyGameFragmentViewModel viewModel;

  /**
   * The three views are stored exactly as passed, and _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected MyGameListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable MyGameFragmentViewModel viewModel);

  @Nullable
  public MyGameFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MyGameListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyGameListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes the default component so that the deprecated overload below does the inflating.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyGameListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<MyGameListFragmentBinding>inflateInternal(inflater, R.layout.fragment_my_game_list, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static MyGameListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the views detached, with no parent and attachToParent false.
    return ViewDataBinding.<MyGameListFragmentBinding>inflateInternal(inflater, R.layout.fragment_my_game_list, null, false, component);
  }

  public static MyGameListFragmentBinding bindTo(@NonNull View view) {
    return bindTo(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyGameListFragmentBinding bindTo(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose binding belongs to fragment_my_game_list.
    return (MyGameListFragmentBinding) ViewDataBinding.bind(component, view, R.layout.fragment_my_game_list);
  }
}
