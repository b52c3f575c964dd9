/*
 * Declares the data-binding fields for search_activity: a container and a search view, plus two
 * bindable variables, a click handler and a view model. The setters are abstract and the getters
 * only read the protected fields, so a subclass must store each value. The static bind and inflate
 * methods reach that subclass through the base class with the search_activity layout id and,
 * unless one is passed, DataBindingUtil's default component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.search.SearchActivity;
import cn.dradaria.neostore.ui.viewmodel.SearchViewModel;
import cn.dradaria.neostore.view.CustomSearchView;

public abstract class SearchActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final CustomSearchView searchView;

  @Bindable
  protected SearchActivity.BindingHandler mClickHandler;

  @Bindable
  protected SearchViewModel mViewModel;

  protected SearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout searchContainer, CustomSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchContainer = searchContainer;
    this.searchView = searchView;
  }

  /**
   * The annotation allows null; getClickHandler reads mClickHandler, so an implementation has to
   * assign that field for the getter to see the value.
   */
  public abstract void setClickHandler(@Nullable SearchActivity.BindingHandler clickHandler);

  @Nullable
  public SearchActivity.BindingHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  public static SearchActivityBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchActivityBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    return (SearchActivityBinding) bind(component, view, R.layout.search_activity);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the parentless overload, this passes the parent through so the root can receive
    // layout params from it; attachToParent decides whether the root is added to it.
    return inflateWithParentAndComponent(inflater, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchActivityBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.search_activity, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static SearchActivityBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.search_activity, null, false, component);
  }
}
