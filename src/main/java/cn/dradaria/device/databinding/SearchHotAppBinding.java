/*
 * Abstract binding for the hot word layout, exposing its recycler view, container and title plus a
 * bindable actions object. A subclass implements setViewModel, while this class supplies only the
 * fields and static factories. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * the same layout id. bind looks up the binding for that layout id and casts it.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment;

public abstract class SearchHotAppBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @Bindable
  protected HotWordAndHistoryFragment.HotWordActions mViewModel;

  protected SearchHotAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, LinearLayout container, TextView title) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.container = container;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable HotWordAndHistoryFragment.HotWordActions viewModel);

  @Nullable
  public HotWordAndHistoryFragment.HotWordActions getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchHotAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads that take no component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchHotAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchHotAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates layout_search_hotapp and returns the binding created for it,
    // attaching it to root only when attachToParent is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_search_hotapp, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static SearchHotAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_search_hotapp, null, false, component);
  }

  public static SearchHotAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchHotAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for layout_search_hotapp is a SearchHotAppBinding.
    return (SearchHotAppBinding)bind(component, view, R.layout.layout_search_hotapp);
  }
}
