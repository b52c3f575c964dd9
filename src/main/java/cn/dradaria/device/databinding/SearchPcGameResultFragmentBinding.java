/*
 * Binds the search_pcgame_result_fragment layout to a typed object that holds a
 * SmartRefreshLayout, a RecyclerView and three other views. It also carries two bindable
 * variables, a SearchPcGameViewModel and a SearchPcGameResultFragment.Placeholder click handler.
 * The view fields are set once in the constructor. The variables are stored in protected fields
 * that the getters read, but their setters are abstract, so saving a value and refreshing the
 * bound expressions happen in a concrete subclass. As in the other bindings, the inflate and
 * bindView overloads add the default component and end in inflateInternal or bind.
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
import cn.dradaria.neostore.ui.search.SearchPcGameResultFragment;
import cn.dradaria.neostore.ui.viewmodel.SearchPcGameViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class SearchPcGameResultFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  @Bindable
  protected SearchPcGameViewModel viewModel;

  /**
   * Holds the handler that layout expressions can call on clicks; it is null until setClickHandler
   * stores a value, so bound expressions see null before then.
   */
  @Bindable
  protected SearchPcGameResultFragment.Placeholder clickHandler;

  /**
   * The views arrive in the same order as the fields are declared. Only the view fields are set
   * here; viewModel and clickHandler stay unset by the constructor.
   */
  protected SearchPcGameResultFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clEmpty, ImageView ivEmpty,
      SmartRefreshLayout refreshLayout, RecyclerView rvList, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmpty = clEmpty;
    this.ivEmpty = ivEmpty;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Abstract, so the concrete binding decides how the value is stored and when the layout is
   * refreshed; getViewModel only reads the protected field.
   */
  public abstract void setViewModel(@Nullable SearchPcGameViewModel viewModel);

  @Nullable
  public SearchPcGameViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setClickHandler(
      @Nullable SearchPcGameResultFragment.Placeholder clickHandler);

  @Nullable
  public SearchPcGameResultFragment.Placeholder getClickHandler() {
    return clickHandler;
  }

  @NonNull
  public static SearchPcGameResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchPcGameResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchPcGameResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fragment layout with the given parent and attach flag; fragments usually pass
    // their container with false and return the root view themselves.
    return ViewDataBinding.<SearchPcGameResultFragmentBinding>inflateInternal(inflater, R.layout.search_pcgame_result_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchPcGameResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchPcGameResultFragmentBinding>inflateInternal(inflater, R.layout.search_pcgame_result_fragment, null, false, component);
  }

  public static SearchPcGameResultFragmentBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchPcGameResultFragmentBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // Requires a view whose layout is search_pcgame_result_fragment, because bind looks up the
    // binding by that layout id before the cast.
    return (SearchPcGameResultFragmentBinding)bind(component, view, R.layout.search_pcgame_result_fragment);
  }
}
