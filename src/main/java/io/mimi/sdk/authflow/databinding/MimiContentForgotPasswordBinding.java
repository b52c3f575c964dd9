/*
 * Binds the forgot-password content layout to typed fields: an email AppCompatEditText, its
 * TextInputLayout wrapper and a reset Button, all under a ConstraintLayout root. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and either returns a
 * fully populated instance or throws. A caller therefore never holds a binding with a null view
 * field, and reads the public fields and getRoot only after one of the static factories returns.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the [R.layout.mimi_content_forgot_password] layout file.
 */
public final class MimiContentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputWrapper;

  @NonNull
  public final Button resetPasswordButton;

  private MimiContentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText emailInput, @NonNull TextInputLayout emailInputWrapper,
      @NonNull Button resetPasswordButton) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.emailInputWrapper = emailInputWrapper;
    this.resetPasswordButton = resetPasswordButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false, so parent only supplies layout params, then adds the
   * view by hand when attachToParent is true; parent must then be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static MimiContentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_content_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentForgotPasswordBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it still holds the id that
    // failed; with both emailInput and resetPasswordButton absent, the message names emailInput
    // because it is checked first.
    int id;
    missingId: {
      id = R.id.emailInput;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailInputWrapper;
      TextInputLayout emailInputWrapper = ViewBindings.findChildViewById(rootView, id);
      if (emailInputWrapper == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      Button resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // after all lookups have passed.
      return new MimiContentForgotPasswordBinding((ConstraintLayout) rootView, emailInput,
          emailInputWrapper, resetPasswordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
