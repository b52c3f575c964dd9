/*
 * Declares typed view fields and a search view-model slot for the real-time search fragment
 * layout, and leaves setSearchViewModel to a subclass. The constructor stores the six views handed
 * to it. Every inflate and bind overload resolves to ViewDataBinding with
 * R.layout.real_time_search_fragment_layout. DataBindingUtil's default component is supplied when
 * the caller gives none.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel;

public abstract class RealTimeSearchFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Set only through the subclass's setSearchViewModel; getSearchViewModel returns null until
   * then.
   */
  @Bindable
  protected SearchViewModel searchViewModel;

  /**
   * The views arrive already found and cast by the subclass, and this constructor only stores
   * them; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected RealTimeSearchFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linearLayout, ConstraintLayout clEmpty,
      ImageView ivBack, RelativeLayout relativeLayout, RecyclerView rvDeviceList, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.clEmpty = clEmpty;
    this.ivBack = ivBack;
    this.relativeLayout = relativeLayout;
    this.rvDeviceList = rvDeviceList;
    this.tvEmpty = tvEmpty;
  }

  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  @Nullable
  public SearchViewModel getSearchViewModel() {
    return searchViewModel;
  }

  @NonNull
  public static RealTimeSearchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload, which inflates with a null parent and no attach.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RealTimeSearchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RealTimeSearchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id is fixed here, so every overload yields a binding for
    // real_time_search_fragment_layout; attachToParent is passed through unchanged.
    return ViewDataBinding.<RealTimeSearchFragmentLayoutBinding>inflateInternal(inflater, R.layout.real_time_search_fragment_layout, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static RealTimeSearchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RealTimeSearchFragmentLayoutBinding>inflateInternal(inflater, R.layout.real_time_search_fragment_layout, null, false, component);
  }

  public static RealTimeSearchFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RealTimeSearchFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so that the binding for this layout is chosen, then casts the result to
    // this abstract type.
    return (RealTimeSearchFragmentLayoutBinding) bind(component, view, R.layout.real_time_search_fragment_layout);
  }
}
