/*
 * Abstract data-binding base for the search_pcgame_activity layout. It holds the container
 * LinearLayout, the CustomSearchView, and the bindable view model and listener. A subclass
 * supplies setViewModel, setListener and the binding logic. The static inflate and bind methods
 * resolve the layout through ViewDataBinding, using DataBindingUtil's default component when none
 * is given, and return the result as this type.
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
import cn.dradaria.neostore.ui.search.SearchPcGameActivity;
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel;
import cn.dradaria.neostore.view.CustomSearchView;

public abstract class SearchPcGameActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomSearchView searchView;

  /**
   * Nothing in this class assigns this field. getViewModel returns whatever a subclass has stored,
   * and null before anything has been stored.
   */
  @Bindable
  protected SearchPcGameViewModel mViewModel;

  /**
   * Like mViewModel, only read here. getListener returns whatever a subclass's setListener has
   * stored.
   */
  @Bindable
  protected SearchPcGameActivity.BindingHandler mListener;

  protected SearchPcGameActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, CustomSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.searchView = searchView;
  }

  public abstract void setViewModel(@Nullable SearchPcGameViewModel viewModel);

  @Nullable
  public SearchPcGameViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(@Nullable SearchPcGameActivity.BindingHandler listener);

  @Nullable
  public SearchPcGameActivity.BindingHandler getListener() {
    return mListener;
  }

  @NonNull
  public static SearchPcGameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchPcGameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchPcGameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates search_pcgame_activity into the optional root and returns the
    // binding created for that layout, typed as this class.
    return ViewDataBinding.<SearchPcGameActivityBinding>inflateInternal(inflater, R.layout.search_pcgame_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchPcGameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchPcGameActivityBinding>inflateInternal(inflater, R.layout.search_pcgame_activity, null, false, component);
  }

  public static SearchPcGameActivityBinding bind(@NonNull View view) {
    // Uses the component currently set as DataBindingUtil's default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchPcGameActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id through ViewDataBinding's static bind and casts the
    // result to this type.
    return (SearchPcGameActivityBinding)bind(component, view, R.layout.search_pcgame_activity);
  }
}
