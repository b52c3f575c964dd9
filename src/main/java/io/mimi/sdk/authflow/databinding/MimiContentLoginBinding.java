/*
 * Binds the login content layout: email and password EditTexts with their TextInputLayout
 * wrappers, login and forgot-password Buttons, and a LottieAnimationView, all under a
 * ConstraintLayout root. Either inflate overload hands the inflated view to bind. bind resolves
 * the seven children one after another and stops at the first one absent. A returned binding
 * therefore has every field set, each holding a direct reference into that one view tree.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the [R.layout.mimi_content_login] layout file.
 */
public final class MimiContentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding only holds this reference; nothing here starts, stops or configures the animation.
   */
  @NonNull
  public final LottieAnimationView activityIndicator;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText loginEmail;

  @NonNull
  public final TextInputLayout loginEmailWrapper;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final TextInputLayout loginPasswordWrapper;

  /**
   * Private; instances come only from bind, after all seven views were found.
   */
  private MimiContentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView activityIndicator, @NonNull Button forgotPasswordButton,
      @NonNull Button loginButton, @NonNull EditText loginEmail,
      @NonNull TextInputLayout loginEmailWrapper, @NonNull EditText loginPassword,
      @NonNull TextInputLayout loginPasswordWrapper) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginButton = loginButton;
    this.loginEmail = loginEmail;
    this.loginEmailWrapper = loginEmailWrapper;
    this.loginPassword = loginPassword;
    this.loginPasswordWrapper = loginPasswordWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static MimiContentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so the returned View is the layout root itself
    // rather than the parent; bind relies on that when it casts the root to ConstraintLayout.
    View root = inflater.inflate(R.layout.mimi_content_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentLoginBinding bind(@NonNull View rootView) {
    // Lookups follow the order of the statements below. The first null breaks out of the labelled
    // block with id still set to that view's id, so a layout missing both loginButton and
    // loginPassword reports loginButton.
    int id;
    missingId: {
      id = R.id.activityIndicator;
      LottieAnimationView activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginEmail;
      EditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.loginEmailWrapper;
      TextInputLayout loginEmailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailWrapper == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.loginPasswordWrapper;
      TextInputLayout loginPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordWrapper == null) {
        break missingId;
      }

      return new MimiContentLoginBinding((ConstraintLayout) rootView, activityIndicator,
          forgotPasswordButton, loginButton, loginEmail, loginEmailWrapper, loginPassword,
          loginPasswordWrapper);
    }
    // Reached only via break, because every successful path returns inside the block; the resource
    // name is appended to a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
