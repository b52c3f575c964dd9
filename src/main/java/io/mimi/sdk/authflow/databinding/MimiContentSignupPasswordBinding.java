/*
 * Binds the sign-up password layout: a password and a confirmation EditText, each wrapped in a
 * TextInputLayout, and a next Button, under a ConstraintLayout root. The inflate overloads inflate
 * the layout without letting the inflater attach it, attach it manually if requested, and pass the
 * root to bind. bind resolves each child by id and throws at the first absent one, so all five
 * public fields are non-null on any returned instance. No check of the entered text happens here;
 * the fields only expose the views.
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
 * A view binding class for the [R.layout.mimi_content_signup_password] layout file.
 */
public final class MimiContentSignupPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText signupConfirmPassword;

  @NonNull
  public final TextInputLayout signupConfirmPasswordWrapper;

  @NonNull
  public final EditText signupPassword;

  @NonNull
  public final Button signupPasswordNextBtn;

  @NonNull
  public final TextInputLayout signupPasswordWrapper;

  /**
   * Parameter order follows bind's lookup order; signupConfirmPassword and signupPassword share a
   * type, so mixing them up would compile and silently swap the fields.
   */
  private MimiContentSignupPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText signupConfirmPassword,
      @NonNull TextInputLayout signupConfirmPasswordWrapper, @NonNull EditText signupPassword,
      @NonNull Button signupPasswordNextBtn, @NonNull TextInputLayout signupPasswordWrapper) {
    this.rootView = rootView;
    this.signupConfirmPassword = signupConfirmPassword;
    this.signupConfirmPasswordWrapper = signupConfirmPasswordWrapper;
    this.signupPassword = signupPassword;
    this.signupPasswordNextBtn = signupPasswordNextBtn;
    this.signupPasswordWrapper = signupPasswordWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSignupPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches with addView only when asked, so a true
   * flag requires a non-null parent.
   */
  @NonNull
  public static MimiContentSignupPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_content_signup_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentSignupPasswordBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure path can name it. For example, if
    // signupPasswordNextBtn is the only missing view, the first three lookups pass, id becomes
    // R.id.signupPasswordNextBtn, and the message carries that resource name.
    int id;
    missingId: {
      id = R.id.signupConfirmPassword;
      EditText signupConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupConfirmPassword == null) {
        break missingId;
      }

      id = R.id.signupConfirmPasswordWrapper;
      TextInputLayout signupConfirmPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (signupConfirmPasswordWrapper == null) {
        break missingId;
      }

      id = R.id.signupPassword;
      EditText signupPassword = ViewBindings.findChildViewById(rootView, id);
      if (signupPassword == null) {
        break missingId;
      }

      id = R.id.signupPasswordNextBtn;
      Button signupPasswordNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordNextBtn == null) {
        break missingId;
      }

      id = R.id.signupPasswordWrapper;
      TextInputLayout signupPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordWrapper == null) {
        break missingId;
      }

      // A ClassCastException results here if the given root is some other type, even though every
      // child was found.
      return new MimiContentSignupPasswordBinding((ConstraintLayout) rootView,
          signupConfirmPassword, signupConfirmPasswordWrapper, signupPassword,
          signupPasswordNextBtn, signupPasswordWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
