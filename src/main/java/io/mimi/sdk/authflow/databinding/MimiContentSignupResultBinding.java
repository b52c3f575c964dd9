/*
 * Binds the sign-up result layout, exposing four Buttons (exitBtn, openEmailBtn, skipBtn,
 * tryAgainBtn) under a ConstraintLayout root. inflate creates the view tree and hands it to bind.
 * bind finds every button by id and returns a binding only when all four exist; otherwise it
 * throws with the missing id's resource name. The class holds no listeners or state beyond these
 * references.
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
 * A view binding class for the [R.layout.mimi_content_signup_result] layout file.
 */
public final class MimiContentSignupResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button exitBtn;

  @NonNull
  public final Button openEmailBtn;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final Button tryAgainBtn;

  /**
   * Only bind calls this, after all four lookups returned non-null. All four parameters are
   * Buttons, so their order must match the field names.
   */
  private MimiContentSignupResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button exitBtn, @NonNull Button openEmailBtn, @NonNull Button skipBtn,
      @NonNull Button tryAgainBtn) {
    this.rootView = rootView;
    this.exitBtn = exitBtn;
    this.openEmailBtn = openEmailBtn;
    this.skipBtn = skipBtn;
    this.tryAgainBtn = tryAgainBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSignupResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; when attachToParent is true, parent must be non-null for
   * addView to succeed.
   */
  @NonNull
  public static MimiContentSignupResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_content_signup_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentSignupResultBinding bind(@NonNull View rootView) {
    // Views are checked in the order exitBtn, openEmailBtn, skipBtn, tryAgainBtn. The labelled
    // block is left by break at the first null, which skips the return, so id names that view.
    int id;
    missingId: {
      id = R.id.exitBtn;
      Button exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.openEmailBtn;
      Button openEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (openEmailBtn == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.tryAgainBtn;
      Button tryAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainBtn == null) {
        break missingId;
      }

      return new MimiContentSignupResultBinding((ConstraintLayout) rootView, exitBtn, openEmailBtn,
          skipBtn, tryAgainBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
