/*
 * Binds the fragment_fh_login layout: it keeps fixed references to the layout's views, plus a
 * click-handler variable and a login view-model variable that the layout's expressions use.
 * Instances come from the static inflate and bindView methods, which route through ViewDataBinding
 * and fill in DataBindingUtil's default component when none is passed. The handler and view model
 * are replaced afterwards through the abstract setters.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.game.LoginFHFragment;
import cn.dradaria.game.viewmodel.LoginFHLoginViewModel;

public abstract class FragmentFhLoginBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final EditText accountInput;

  /**
   * This is the bindable click handler; it is protected so the subclass body of the abstract
   * setListener can store it, and it starts out null.
   */
  @Bindable
  protected LoginFHFragment.ClickHandler listener;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView ivGoper;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView ivFh;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout agreementLayout;

  /**
   * The accessors are named setViewModel and getViewModel, but the value they work with is held in
   * this loginViewModel field.
   */
  @Bindable
  protected LoginFHLoginViewModel loginViewModel;

  /**
   * The views arrive by position, in an order unlike the field list, and several neighbouring
   * parameters share a type such as ImageView, so every call site must keep this order exactly.
   */
  protected FragmentFhLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, Button loginButton, TextView titleText, ConstraintLayout rootLayout,
      TextView hintText, EditText accountInput, ImageView iconImage, ImageView clearImage,
      ImageView ivFh, ImageView ivGoper, ImageView checkImage,
      LinearLayout agreementLayout, View divider, LinearLayout footerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.loginButton = loginButton;
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.hintText = hintText;
    this.accountInput = accountInput;
    this.iconImage = iconImage;
    this.clearImage = clearImage;
    this.ivFh = ivFh;
    this.ivGoper = ivGoper;
    this.checkImage = checkImage;
    this.agreementLayout = agreementLayout;
    this.divider = divider;
    this.footerLayout = footerLayout;
  }

  public abstract void setListener(@Nullable LoginFHFragment.ClickHandler listener);

  @Nullable
  public LoginFHFragment.ClickHandler getListener() {
    return listener;
  }

  /**
   * The parameter is named viewModel, yet getViewModel reads loginViewModel, so an implementation
   * has to store the value into that field for the getter to see it.
   */
  public abstract void setViewModel(@Nullable LoginFHLoginViewModel viewModel);

  @Nullable
  public LoginFHLoginViewModel getViewModel() {
    return loginViewModel;
  }

  @NonNull
  public static FragmentFhLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates parentless and unattached, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFhLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFhLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // In this deprecated overload the caller chooses the binding component, and the binding of the
    // inflated fragment_fh_login layout is returned.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fh_login, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentFhLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fh_login, null, false, _bindingComponent);
  }

  public static FragmentFhLoginBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFhLoginBinding bindView(@NonNull View view, @Nullable Object _bindingComponent) {
    // The view must be the root of a fragment_fh_login layout, because the result from the base
    // class is cast to this type.
    return (FragmentFhLoginBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_fh_login);
  }
}
