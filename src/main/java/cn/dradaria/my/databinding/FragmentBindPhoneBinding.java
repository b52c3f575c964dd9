/*
 * Wraps the fragment_bind_phone layout so callers get its eight child views as typed fields
 * instead of looking each one up. Callers either inflate the layout through one of the inflate
 * overloads, or pass an already inflated root to bind. Both paths end in bind, which looks up
 * every child by id in a fixed order and stops at the first one it cannot find. It then either
 * builds the binding or throws. Once built, the binding holds only final references to views that
 * the layout owns.
 */
package cn.dradaria.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar;
import cn.dradaria.my.R;

/**
 * Every view field is final and non-null, because bind only calls the constructor after all eight
 * lookups have succeeded.
 */
public final class FragmentBindPhoneBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, cast to LinearLayout, so getRoot hands back the
   * view the caller supplied.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final TextView btnVerification;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llVerificationCode;

  @NonNull
  public final TextView tvPolicyHint;

  private FragmentBindPhoneBinding(@NonNull LinearLayout root, @NonNull ActionBar actionBar,
      @NonNull TextView btnBind, @NonNull TextView btnVerification, @NonNull EditText etPhone,
      @NonNull EditText etVerificationCode, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llVerificationCode, @NonNull TextView tvPolicyHint) {
    this.root = root;
    this.actionBar = actionBar;
    this.btnBind = btnBind;
    this.btnVerification = btnVerification;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.llPhone = llPhone;
    this.llVerificationCode = llVerificationCode;
    this.tvPolicyHint = tvPolicyHint;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Needs a root whose subtree contains every listed id. The root itself must be a LinearLayout,
   * or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static FragmentBindPhoneBinding bind(@NonNull View view) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Leaving this labelled block early skips the return, so control falls through to the throw
    // with id still set to the lookup that failed. For example, if btn_bind is absent, action_bar
    // is found and id is left as R.id.btn_bind. The later ids are never looked up.
    missingId: {
      id = R.id.action_bar;
      ActionBar actionBar = ViewBindings.findChildViewById(view, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      TextView btnBind = ViewBindings.findChildViewById(view, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btn_verification;
      TextView btnVerification = ViewBindings.findChildViewById(view, id);
      if (btnVerification == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(view, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = ViewBindings.findChildViewById(view, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(view, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_verification_code;
      LinearLayout llVerificationCode = ViewBindings.findChildViewById(view, id);
      if (llVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_policy_hint;
      TextView tvPolicyHint = ViewBindings.findChildViewById(view, id);
      if (tvPolicyHint == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      return new FragmentBindPhoneBinding((LinearLayout) view, actionBar, btnBind, btnVerification,
          etPhone, etVerificationCode, llPhone, llVerificationCode, tvPolicyHint);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the inflater can create matching layout params. Attaching is
    // handled separately below, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_bind_phone, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }
}
