/*
 * Abstract data-binding holder for the fragment_game_list4 layout. It keeps final references to
 * eight views of that layout and a bindable view model. Its static factories either inflate the
 * layout or attach to a view that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id, and uses
 * DataBindingUtil's default component when none is given. Pushing the view model into the views is
 * left to implementations of setViewModel, which store it in the field that getViewModel reads.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel;

public abstract class GameListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Only implementations of setViewModel write this field, and getViewModel returns whatever they
   * last stored, or null before any value is set.
   */
  @Bindable
  protected GameListFragmentViewModel viewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
   * the view arguments are stored exactly as given.
   */
  protected GameListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, ConstraintLayout constraintLayout, EditText editText,
      ImageView imageView, LinearLayout linearLayout, RecyclerView recyclerView,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.constraintLayout = constraintLayout;
    this.editText = editText;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewModel(@Nullable GameListFragmentViewModel viewModel);

  @Nullable
  public GameListFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static GameListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // attachToParent is passed through unchanged, so with true the new views are added to parent.
    return ViewDataBinding.<GameListFragmentBinding>inflateInternal(inflater, R.layout.fragment_game_list4, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static GameListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GameListFragmentBinding>inflateInternal(inflater, R.layout.fragment_game_list4, null, false, component);
  }

  public static GameListFragmentBinding bindTo(@NonNull View view) {
    return bindTo(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameListFragmentBinding bindTo(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's binding was created for fragment_game_list4.
    return (GameListFragmentBinding) ViewDataBinding.bind(component, view, R.layout.fragment_game_list4);
  }
}
