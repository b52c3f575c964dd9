/*
 * Binds the sign-up name-and-email layout: two EditTexts for name and email, each with a
 * TextInputLayout wrapper, plus a next Button, under a ConstraintLayout root. Callers obtain an
 * instance through inflate or bind. inflate inflates the layout, optionally attaches it to a
 * parent, then delegates to bind. bind checks the five children in turn and either returns a
 * complete binding or throws, naming the first id it could not find.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the [R.layout.mimi_content_signup_name_email] layout file.
 */
public final class MimiContentSignupNameEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button signupDetailsNextBtn;

  @NonNull
  public final EditText signupEmail;

  @NonNull
  public final TextInputLayout signupEmailWrapper;

  @NonNull
  public final EditText signupName;

  @NonNull
  public final TextInputLayout signupNameWrapper;

  /**
   * Arguments arrive in the order bind resolved them. Because two EditText and two TextInputLayout
   * parameters share types, swapping a pair would still compile, so the positional mapping must
   * match the names.
   */
  private MimiContentSignupNameEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button signupDetailsNextBtn, @NonNull EditText signupEmail,
      @NonNull TextInputLayout signupEmailWrapper, @NonNull EditText signupName,
      @NonNull TextInputLayout signupNameWrapper) {
    this.rootView = rootView;
    this.signupDetailsNextBtn = signupDetailsNextBtn;
    this.signupEmail = signupEmail;
    this.signupEmailWrapper = signupEmailWrapper;
    this.signupName = signupName;
    this.signupNameWrapper = signupNameWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSignupNameEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added to parent as its last child. With false, it is
   * returned detached, but it still carries parent's layout params when parent is non-null.
   */
  @NonNull
  public static MimiContentSignupNameEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_content_signup_name_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentSignupNameEmailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the code after the block can still read it once
    // a break occurs.
    int id;
    missingId: {
      id = R.id.signupDetailsNextBtn;
      Button signupDetailsNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupDetailsNextBtn == null) {
        break missingId;
      }

      id = R.id.signupEmail;
      EditText signupEmail = ViewBindings.findChildViewById(rootView, id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signupEmailWrapper;
      TextInputLayout signupEmailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailWrapper == null) {
        break missingId;
      }

      // signupName is checked after the email fields, so if both signupEmail and signupName are
      // missing, the exception names signupEmail.
      id = R.id.signupName;
      EditText signupName = ViewBindings.findChildViewById(rootView, id);
      if (signupName == null) {
        break missingId;
      }

      id = R.id.signupNameWrapper;
      TextInputLayout signupNameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (signupNameWrapper == null) {
        break missingId;
      }

      return new MimiContentSignupNameEmailBinding((ConstraintLayout) rootView,
          signupDetailsNextBtn, signupEmail, signupEmailWrapper, signupName, signupNameWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
