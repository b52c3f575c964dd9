/*
 * Declares the typed holder for the PC game list layout, R.layout.fragment_pcgame_list4: a root,
 * an empty-state image, a SmartRefreshLayout and a RecyclerView. It also carries one bindable
 * PCGameFragmentViewModel whose setter a subclass implements. Every inflate and bind overload ends
 * in ViewDataBinding with that layout, and the default component from DataBindingUtil is used when
 * none is given.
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
import cn.dradaria.game.viewmodel.PCGameFragmentViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class PcGameListFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Returned unchanged by getPcGameViewModel.
   */
  @Bindable
  protected PCGameFragmentViewModel pcGameViewModel;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView gameList;

  /**
   * The four views are taken by position in the order rootLayout, ivEmpty, refreshLayout,
   * gameList; _localFieldCount tells the base class how many observed local slots to reserve.
   */
  protected PcGameListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView ivEmpty, SmartRefreshLayout refreshLayout,
      RecyclerView gameList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivEmpty = ivEmpty;
    this.refreshLayout = refreshLayout;
    this.gameList = gameList;
  }

  public abstract void setPcGameViewModel(@Nullable PCGameFragmentViewModel pcGameViewModel);

  @Nullable
  public PCGameFragmentViewModel getPcGameViewModel() {
    return pcGameViewModel;
  }

  @NonNull
  public static PcGameListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PcGameListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PcGameListFragmentBinding>inflateInternal(inflater, R.layout.fragment_pcgame_list4, root, attachToRoot, component);
  }

  @NonNull
  public static PcGameListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PcGameListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PcGameListFragmentBinding>inflateInternal(inflater, R.layout.fragment_pcgame_list4, null, false, component);
  }

  public static PcGameListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PcGameListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an already inflated view; the cast assumes that view's
    // layout is fragment_pcgame_list4.
    return (PcGameListFragmentBinding)bind(component, view, R.layout.fragment_pcgame_list4);
  }
}
