/*
 * Abstract data binding base for the search_realtime_pcgame_result_fragment layout. It holds an
 * empty-state group (clEmpty, ivEmpty, tvEmpty), a result list rvList, and two bindable variables,
 * viewModel and presenter. Every inflate and bind overload goes through ViewDataBinding, which
 * creates the concrete subclass for this layout, and the result is cast to this type. The setters
 * are abstract, so what happens on assignment lives in that subclass, while the getters return the
 * stored fields.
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
import cn.dradaria.neostore.ui.search.RealTimeSearchPcGameResultFragment;
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel;

public abstract class SearchRealtimePcgameResultFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Protected so the subclass's setter can store it; getViewModel returns it as last set, and null
   * until then.
   */
  @Bindable
  protected SearchPcGameViewModel viewModel;

  @Bindable
  protected RealTimeSearchPcGameResultFragment.Placeholder presenter;

  protected SearchRealtimePcgameResultFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clEmpty, ImageView ivEmpty,
      RecyclerView rvList, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmpty = clEmpty;
    this.ivEmpty = ivEmpty;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
  }

  public abstract void setViewModel(@Nullable SearchPcGameViewModel viewModel);

  @Nullable
  public SearchPcGameViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setPresenter(@Nullable RealTimeSearchPcGameResultFragment.Placeholder presenter);

  @Nullable
  public RealTimeSearchPcGameResultFragment.Placeholder getPresenter() {
    return presenter;
  }

  @NonNull
  public static SearchRealtimePcgameResultFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent; the overloads taking an explicit component
    // are deprecated.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchRealtimePcgameResultFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the layout's own root is returned detached.
    return (SearchRealtimePcgameResultFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.search_realtime_pcgame_result_fragment, null, false, component);
  }

  @NonNull
  public static SearchRealtimePcgameResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchRealtimePcgameResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SearchRealtimePcgameResultFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.search_realtime_pcgame_result_fragment, root, attachToRoot, component);
  }

  public static SearchRealtimePcgameResultFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchRealtimePcgameResultFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's ID so ViewDataBinding can build the binding for that layout from an
    // existing view; the cast assumes the view came from this layout.
    return (SearchRealtimePcgameResultFragmentBinding)bind(component, view, R.layout.search_realtime_pcgame_result_fragment);
  }
}
