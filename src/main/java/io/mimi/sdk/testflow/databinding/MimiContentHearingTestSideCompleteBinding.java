/*
 * Binds the per-side hearing-test-complete layout: an included title/subtitle block and a restart
 * button under a ConstraintLayout root. The inflate overloads inflate the layout and delegate to
 * bind, which looks up each child. bind fails with a NullPointerException naming the first absent
 * id, and otherwise builds the instance through the private constructor.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.mimi.sdk.testflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentHearingTestSideCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle;

  @NonNull
  public final Button restartTestButton;

  private MimiContentHearingTestSideCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MimiContentHeaderTitleSubtitleBinding includeTitleSubtitle,
      @NonNull Button restartTestButton) {
    this.rootView = rootView;
    this.includeTitleSubtitle = includeTitleSubtitle;
    this.restartTestButton = restartTestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentHearingTestSideCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentHearingTestSideCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true the root is added
    // by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mimi_content_hearing_test_side_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentHearingTestSideCompleteBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.include_title_subtitle;
      View include_title_subtitle = ViewBindings.findChildViewById(rootView, id);
      if (include_title_subtitle == null) {
        break missingId;
      }
      // The included block is found as a plain View and handed to its own binding's bind; only its
      // presence is checked in this block.
      MimiContentHeaderTitleSubtitleBinding binding_include_title_subtitle = MimiContentHeaderTitleSubtitleBinding.bind(include_title_subtitle);

      id = R.id.restartTestButton;
      Button restartTestButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (restartTestButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a
      // ConstraintLayout.
      return new MimiContentHearingTestSideCompleteBinding((ConstraintLayout) rootView,
          binding_include_title_subtitle, restartTestButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
