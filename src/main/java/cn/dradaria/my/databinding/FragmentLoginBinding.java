/*
 * Declares the typed view fields and static entry points for the fragment_login layout on top of
 * the data binding base class. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_login. Every bind overload ends in the base class bind with the same layout
 * id. When no component is passed, the overloads without one fill in
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so instances come from a subclass
 * that supplies the views to the protected constructor.
 */
package cn.dradaria.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.my.R;

/**
 * Unlike the view bindings beside it, this one extends ViewDataBinding, which tracks pending
 * bindings and runs them later instead of only holding view references.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnVerification;

  @NonNull
  public final CheckBox cbPolicyHint;

  @NonNull
  public final ConstraintLayout clPolicyHint;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView icPhone;

  @NonNull
  public final ImageView icVerificationCode;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final View llPhoneLine;

  @NonNull
  public final LinearLayout llVerificationCode;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvLoginHint;

  /**
   * Passes _bindingComponent, _root and _localFieldCount to ViewDataBinding and stores the fifteen
   * views as final fields. A subclass decides which view fills each parameter.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, Button btnLogin, TextView btnVerification, CheckBox cbPolicyHint,
      ConstraintLayout clPolicyHint, EditText etPhone, EditText etVerificationCode,
      ImageView icPhone, ImageView icVerificationCode, ImageView ivAvatar, LinearLayout llPhone,
      View llPhoneLine, LinearLayout llVerificationCode, TextView tvFlag, TextView tvLoginHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnLogin = btnLogin;
    this.btnVerification = btnVerification;
    this.cbPolicyHint = cbPolicyHint;
    this.clPolicyHint = clPolicyHint;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.icPhone = icPhone;
    this.icVerificationCode = icVerificationCode;
    this.ivAvatar = ivAvatar;
    this.llPhone = llPhone;
    this.llPhoneLine = llPhoneLine;
    this.llVerificationCode = llVerificationCode;
    this.tvFlag = tvFlag;
    this.tvLoginHint = tvLoginHint;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form chains to the deprecated component overload, supplying the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path reaches inflateInternal through this overload or the one below, with
   * R.layout.fragment_login as the layout.
   */
  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the generic result to FragmentLoginBinding, so no cast is
    // needed here.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    // Chains to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class bind returns a ViewDataBinding for R.layout.fragment_login. The cast assumes
    // the view was inflated from that layout.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
