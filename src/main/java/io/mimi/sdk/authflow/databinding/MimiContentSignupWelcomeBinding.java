/*
 * Binds the sign-up welcome layout: three TextViews, a StyledTextView and a next Button found by
 * id, plus parentView, under a ConstraintLayout root. inflate inflates the layout and passes its
 * root to bind. bind checks five children in order and throws at the first one missing. parentView
 * needs no lookup, so it can never cause the missing-view exception, and it is the same object
 * that getRoot returns.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.mimi.sdk.authflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the [R.layout.mimi_content_signup_welcome] layout file.
 */
public final class MimiContentSignupWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * TextView1 to TextView3 are filled from R.id._textView1 to R.id._textView3 in bind, so the
   * field names and id names differ.
   */
  @NonNull
  public final TextView TextView1;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final TextView TextView3;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final StyledTextView loginTv;

  @NonNull
  public final Button nextBtn;

  /**
   * parentView comes last in the parameter list although it is declared before loginTv among the
   * fields; bind passes the cast root for it.
   */
  private MimiContentSignupWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TextView1, @NonNull TextView TextView2, @NonNull TextView TextView3,
      @NonNull StyledTextView loginTv, @NonNull Button nextBtn,
      @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.TextView1 = TextView1;
    this.TextView2 = TextView2;
    this.TextView3 = TextView3;
    this.loginTv = loginTv;
    this.nextBtn = nextBtn;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSignupWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentSignupWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_content_signup_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentSignupWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is _textView1, _textView2, _textView3, loginTv, nextBtn; if _textView2 and
      // nextBtn are both absent, the exception names _textView2.
      id = R.id._textView1;
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      id = R.id._textView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      id = R.id._textView3;
      TextView TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (TextView3 == null) {
        break missingId;
      }

      // findChildViewById's generic result is cast to StyledTextView on assignment, so a plain
      // TextView under this id throws ClassCastException rather than breaking to the missing-id
      // path.
      id = R.id.loginTv;
      StyledTextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The root layout itself serves as parentView.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new MimiContentSignupWelcomeBinding((ConstraintLayout) rootView, TextView1, TextView2,
          TextView3, loginTv, nextBtn, parentView);
    }
    // Only reachable through a break, and id then holds one of the five looked-up ids, never one
    // for parentView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
