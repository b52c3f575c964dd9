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

/**
 * Abstract data binding for fragment_my_game_list: the game list, and the empty view shown when
 * the list is empty. MyGameFragmentBinding2 binds the view model to them.
 */
public abstract class MyGameFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected MyGameFragmentViewModel mViewModel;

  protected MyGameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cl, ImageView ivEmpty, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.ivEmpty = ivEmpty;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable MyGameFragmentViewModel viewModel);

  @Nullable
  public MyGameFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MyGameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyGameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyGameFragmentBinding>inflateInternal(inflater, R.layout.fragment_my_game_list, root, attachToRoot, component);
  }

  @NonNull
  public static MyGameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyGameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyGameFragmentBinding>inflateInternal(inflater, R.layout.fragment_my_game_list, null, false, component);
  }

  public static MyGameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyGameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyGameFragmentBinding)bind(component, view, R.layout.fragment_my_game_list);
  }
}
