/*
 * Abstract data-binding base for the layout_search_hotword layout: it holds the bound views and a
 * bindable presenter that a concrete subclass sets through setPresenter. Every inflate overload
 * ends in inflateInternal with this layout id, using the default binding component unless one is
 * passed; the bind overloads reach ViewDataBinding.bind the same way. FragmentSearchBindingImpl
 * holds one of these as an include and hands it its listener through setPresenter.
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

import cn.dradaria.device.R;
import cn.dradaria.neostore.ui.search.HotWordAndHistoryFragment;
import cn.dradaria.neostore.view.LinewrapLayout;

public abstract class LayoutSearchHotwordBinding extends ViewDataBinding {
  /**
   * Protected so the concrete subclass can store the value in setPresenter; getPresenter only
   * reads it back.
   */
  @Bindable
  protected HotWordAndHistoryFragment.HotWordActions presenter;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinewrapLayout linewrapLayout;

  @NonNull
  public final TextView titleText;

  protected LayoutSearchHotwordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, LinewrapLayout linewrapLayout, TextView titleText) {
    // _localFieldCount tells the base class how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.linewrapLayout = linewrapLayout;
    this.titleText = titleText;
  }

  public abstract void setPresenter(@Nullable HotWordAndHistoryFragment.HotWordActions presenter);

  @Nullable
  public HotWordAndHistoryFragment.HotWordActions getPresenter() {
    return presenter;
  }

  @NonNull
  public static LayoutSearchHotwordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSearchHotwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchHotwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSearchHotwordBinding>inflateInternal(inflater, R.layout.layout_search_hotword, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutSearchHotwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach, so the view comes back detached.
    return ViewDataBinding.<LayoutSearchHotwordBinding>inflateInternal(inflater, R.layout.layout_search_hotword, null, false, component);
  }

  public static LayoutSearchHotwordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchHotwordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from layout_search_hotword, since bind resolves
    // the binding by that layout id.
    return (LayoutSearchHotwordBinding)bind(component, view, R.layout.layout_search_hotword);
  }
}
