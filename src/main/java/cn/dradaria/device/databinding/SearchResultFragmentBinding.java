/*
 * Abstract data-binding base for the search_result_fragment layout, holding five views and two
 * bindable variables: a SearchViewModel and a SearchResultFragment.Placeholder listener. Every
 * inflate and bind factory goes through ViewDataBinding with this layout ID. A concrete subclass
 * supplies the two setters, while the getters here just return the stored fields.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.search.SearchResultFragment;
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class SearchResultFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView hintText;

  /**
   * getViewModel returns whatever the subclass's setter last stored here, which may be null.
   */
  @Bindable
  protected SearchViewModel viewModel;

  @Bindable
  protected SearchResultFragment.Placeholder listener;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass tracks, passed
   * straight to ViewDataBinding.
   */
  protected SearchResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEmpty, ImageView icon, SmartRefreshLayout refreshLayout,
      RecyclerView rvList, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmpty = clEmpty;
    this.icon = icon;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.hintText = hintText;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return viewModel;
  }



  public abstract void setListener(@Nullable SearchResultFragment.Placeholder listener);

  @Nullable
  public SearchResultFragment.Placeholder getListener() {
    return listener;
  }

  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; the overload below takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID lets the library create the matching concrete subclass; root only supplies
    // layout parameters unless attachToRoot is true.
    return ViewDataBinding.<SearchResultFragmentBinding>inflateInternal(inflater, R.layout.search_result_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout parameters the XML gives the root are not applied.
    return ViewDataBinding.<SearchResultFragmentBinding>inflateInternal(inflater, R.layout.search_result_fragment, null, false, component);
  }

  /**
   * Does not inflate; the view must already be the root of a search_result_fragment layout.
   */
  public static SearchResultFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view tree for this layout ID and casts the result to this type.
    return (SearchResultFragmentBinding)bind(component, view, R.layout.search_result_fragment);
  }
}
