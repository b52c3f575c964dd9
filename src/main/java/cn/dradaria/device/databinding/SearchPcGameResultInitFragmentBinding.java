/*
 * Abstract data-binding base for search_pcgame_result_init_fragment that declares two bindable
 * variables: a SearchPcGameViewModel and a click handler. Getters are defined here, and the
 * setters are left to the concrete subclass. The static factories all go through
 * ViewDataBinding.bind or inflateInternal with this layout id and cast the framework's result to
 * this type. Overloads without a component use DataBindingUtil's default one.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.search.SearchPcGameResultInitFragment;
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel;

public abstract class SearchPcGameResultInitFragmentBinding extends ViewDataBinding {
    /**
     * Written only through the subclass's setViewModel, so it is null until that runs, which is
     * why the getter is nullable.
     */
    @Bindable
    protected SearchPcGameViewModel viewModel;
    /**
     * Like viewModel, it is null until the subclass's setClickHandler stores a value.
     */
    @Bindable
    protected SearchPcGameResultInitFragment.Placeholder clickHandler;
    /**
     * No views are exposed as fields; the observed-field count is passed straight to
     * ViewDataBinding.
     */
    protected SearchPcGameResultInitFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Nullable
    public SearchPcGameViewModel getViewModel() {
        return viewModel;
    }
    @Nullable
    public SearchPcGameResultInitFragment.Placeholder getClickHandler() {
        return clickHandler;
    }
    public abstract void setViewModel(@Nullable SearchPcGameViewModel viewModel);
    public abstract void setClickHandler(@Nullable SearchPcGameResultInitFragment.Placeholder clickHandler);

  public static SearchPcGameResultInitFragmentBinding bindView(@NonNull final View view) {
    // The default component is read at call time, so a component set on DataBindingUtil beforehand
    // applies here.
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static SearchPcGameResultInitFragmentBinding bindViewWithComponent(@NonNull final View view,
      @Nullable final Object bindingComponent) {
    return (SearchPcGameResultInitFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.search_pcgame_result_init_fragment);
  }

  @NonNull
  public static SearchPcGameResultInitFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchPcGameResultInitFragmentBinding inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent and attachToParent pass through unchanged. With attachToParent true, the inflated
    // root is added to parent.
    return inflateWithParentAndComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SearchPcGameResultInitFragmentBinding inflateWithParentAndComponent(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent,
      @Nullable final Object bindingComponent) {
    // The cast assumes the framework returns this type or a subclass of it for this layout id.
    return (SearchPcGameResultInitFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.search_pcgame_result_init_fragment, parent, attachToParent, bindingComponent);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SearchPcGameResultInitFragmentBinding inflateWithComponent(
      @NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
    // Parent is fixed to null and attachment to false, so the root is returned detached and
    // without layout params from a container.
    return (SearchPcGameResultInitFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.search_pcgame_result_init_fragment, null, false, bindingComponent);
  }
}
