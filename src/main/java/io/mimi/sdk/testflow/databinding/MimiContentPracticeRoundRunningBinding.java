/*
 * Gives typed access to the running practice-round layout: a Lottie animation view, a
 * StyledTextView and a LinearLayout status view, all under a ConstraintLayout root. inflate
 * produces the root view and passes it to bind. bind resolves the three children in order, fails
 * on the first absent one, and otherwise calls the private constructor.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentPracticeRoundRunningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView statusImageView;

  @NonNull
  public final StyledTextView statusTextView;

  @NonNull
  public final LinearLayout statusView;

  private MimiContentPracticeRoundRunningBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView statusImageView, @NonNull StyledTextView statusTextView,
      @NonNull LinearLayout statusView) {
    this.rootView = rootView;
    this.statusImageView = statusImageView;
    this.statusTextView = statusTextView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentPracticeRoundRunningBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentPracticeRoundRunningBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below; a null parent with attachToParent true
    // fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.mimi_content_practice_round_running, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentPracticeRoundRunningBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.statusImageView;
      // The cast runs before the null check. A null result passes the cast, while a view of
      // another type under this id throws ClassCastException instead of the missing-view error.
      LottieAnimationView statusImageView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      StyledTextView statusTextView = (StyledTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.statusView;
      LinearLayout statusView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new MimiContentPracticeRoundRunningBinding((ConstraintLayout) rootView,
          statusImageView, statusTextView, statusView);
    }
    // The id left from the lookup that broke out names the view in the message. For example, it is
    // R.id.statusTextView when the text view is absent but the image view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
