/*
 * Binds the forgot-password result layout, which holds a single Button, gotoLoginButton, under a
 * ConstraintLayout root. Both static inflate overloads end in bind. bind resolves the button by id
 * and returns a binding only if it is present; otherwise it throws with the resource name of the
 * missing id.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the [R.layout.mimi_content_forgot_password_result] layout file.
 */
public final class MimiContentForgotPasswordResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button gotoLoginButton;

  private MimiContentForgotPasswordResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button gotoLoginButton) {
    this.rootView = rootView;
    this.gotoLoginButton = gotoLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentForgotPasswordResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false regardless of the flag, so parent only lends layout params;
   * attachment happens through addView, which needs a non-null parent.
   */
  @NonNull
  public static MimiContentForgotPasswordResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_content_forgot_password_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentForgotPasswordResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gotoLoginButton;
      Button gotoLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoLoginButton == null) {
        break missingId;
      }

      return new MimiContentForgotPasswordResultBinding((ConstraintLayout) rootView,
          gotoLoginButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
