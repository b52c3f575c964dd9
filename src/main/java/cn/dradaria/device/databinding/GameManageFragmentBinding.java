/*
 * Declares the typed holder for the game management fragment layout: four views passed up by a
 * subclass, plus two bindable view models whose setters the subclass implements. The static
 * inflate and bind methods all go through ViewDataBinding with R.layout.fragment_game_manage. The
 * overloads that take no component use DataBindingUtil's default one.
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
import cn.dradaria.game.viewmodel.GameManageFragmentViewModel;
import cn.dradaria.game.viewmodel.MyGameFragmentViewModel;

public abstract class GameManageFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView gameList;

  /**
   * Returned unchanged by getViewModel.
   */
  @Bindable
  protected MyGameFragmentViewModel viewModel;

  /**
   * Returned unchanged by getGameViewModel.
   */
  @Bindable
  protected GameManageFragmentViewModel gameViewModel;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Parameters arrive in the order actionBar, rootLayout, ivIcon, gameList, which differs from the
   * field order, so a subclass must pass its views in exactly this order. _localFieldCount is
   * forwarded as the number of observed local slots.
   */
  protected GameManageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, ConstraintLayout rootLayout, ImageView ivIcon,
      RecyclerView gameList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.rootLayout = rootLayout;
    this.gameList = gameList;
    this.ivIcon = ivIcon;
  }

  public abstract void setViewModel(@Nullable MyGameFragmentViewModel viewModel);

  @Nullable
  public MyGameFragmentViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setGameViewModel(@Nullable GameManageFragmentViewModel gameViewModel);

  @Nullable
  public GameManageFragmentViewModel getGameViewModel() {
    return gameViewModel;
  }

  @NonNull
  public static GameManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_game_manage and returns its binding as this type;
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<GameManageFragmentBinding>inflateInternal(inflater, R.layout.fragment_game_manage, root, attachToRoot, component);
  }

  @NonNull
  public static GameManageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameManageFragmentBinding>inflateInternal(inflater, R.layout.fragment_game_manage, null, false, component);
  }

  public static GameManageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameManageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an already inflated view; the cast assumes that view's
    // layout is fragment_game_manage.
    return (GameManageFragmentBinding)bind(component, view, R.layout.fragment_game_manage);
  }
}
