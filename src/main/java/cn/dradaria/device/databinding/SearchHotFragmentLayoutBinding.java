/*
 * Abstract data-binding base for the search hot fragment layout. It exposes ten fields, eight
 * views and two nested bindings, plus two bindable variables: a listener and a `SearchViewModel`.
 * Concrete subclasses implement the setters, and the getters return the protected fields those
 * setters fill. Every `inflate` and `bind` overload ends in `ViewDataBinding.inflateInternal` or
 * `ViewDataBinding.bind` with `R.layout.search_hot_fragment_layout`, using the default component
 * when none is given.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment;
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel;

public abstract class SearchHotFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final TextView emptyText;

  /**
   * This is the nested hot-app binding, typed as the abstract `SearchHotAppBinding` that
   * `HotAppGridBindingImpl` extends.
   */
  @NonNull
  public final SearchHotAppBinding hotAppLayout;

  @NonNull
  public final RecyclerView hotAppGrid;

  @NonNull
  public final LayoutSearchHotwordBinding hotWordHeader;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ScrollView svContent;

  @Bindable
  protected HotWordAndHistoryFragment.HotWordActions mListener;

  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * The argument order (`rootLayout`, `clEmpty`, `actionImage`, ...) differs from the field
   * declaration order, so subclasses must follow this parameter list, not the field list.
   */
  protected SearchHotFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ConstraintLayout clEmpty, ImageView actionImage,
      SearchHotAppBinding hotAppLayout, LayoutSearchHotwordBinding hotWordHeader,
      LinearLayout historyLayout, RecyclerView hotAppGrid, ScrollView svContent,
      TextView emptyText, TextView historyTitle) {
    // `_localFieldCount` tells the base class how many observable fields this binding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionImage = actionImage;
    this.clEmpty = clEmpty;
    this.emptyText = emptyText;
    this.hotAppLayout = hotAppLayout;
    this.hotAppGrid = hotAppGrid;
    this.hotWordHeader = hotWordHeader;
    this.historyTitle = historyTitle;
    this.historyLayout = historyLayout;
    this.rootLayout = rootLayout;
    this.svContent = svContent;
  }

  /**
   * Subclasses must store the listener in `mListener`, which is what `getListener` returns.
   */
  public abstract void setListener(@Nullable HotWordAndHistoryFragment.HotWordActions listener);

  @Nullable
  public HotWordAndHistoryFragment.HotWordActions getListener() {
    return mListener;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchHotFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This routes through the two-argument overload with the default component, and so inflates
    // detached with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchHotFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchHotFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `root` and `attachToRoot` follow the usual `LayoutInflater` rules, and the component is
    // passed to the binding that gets built.
    return ViewDataBinding.<SearchHotFragmentLayoutBinding>inflateInternal(inflater, cn.dradaria.device.R.layout.search_hot_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchHotFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchHotFragmentLayoutBinding>inflateInternal(inflater, cn.dradaria.device.R.layout.search_hot_fragment_layout, null, false, component);
  }

  /**
   * This uses the default component; the result is cast to this type in the two-argument overload.
   */
  public static SearchHotFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchHotFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets `ViewDataBinding.bind` pick the binding class for this layout before the
    // cast.
    return (SearchHotFragmentLayoutBinding)ViewDataBinding.bind(component, view, cn.dradaria.device.R.layout.search_hot_fragment_layout);
  }
}
