/*
 * Exposes a guideline and a styled instruction text that are inflated directly into a caller's
 * parent. The parent then serves as the root, and both children are looked up beneath it.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

/**
 * A view binding class for the layout {@code /mimi_include_practice_round_title}.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater, ViewGroup)}.
 */
public final class MimiIncludePracticeRoundTitleBinding implements ViewBinding {
  @NonNull private final View rootView;

  /**
   * Found under R.id._guidelineTop. A Guideline draws nothing and only serves as an anchor for
   * constraints.
   */
  @NonNull public final Guideline GuidelineTop;

  @NonNull public final StyledTextView instructionTextView;

  private MimiIncludePracticeRoundTitleBinding(@NonNull View rootView,
      @NonNull Guideline GuidelineTop, @NonNull StyledTextView instructionTextView) {
    this.rootView = rootView;
    this.GuidelineTop = GuidelineTop;
    this.instructionTextView = instructionTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludePracticeRoundTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails immediately with the message "parent", since the content has nowhere to
    // be attached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the content to the non-null parent, so bind(parent) below
    // finds the children there.
    inflater.inflate(R.layout.mimi_include_practice_round_title, parent);
    return bind(parent);
  }

  @NonNull
  public static MimiIncludePracticeRoundTitleBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups set id first, so a break reports R.id._guidelineTop or
    // R.id.instructionTextView, whichever was missing first.
    missingId: {
      id = R.id._guidelineTop;
      Guideline GuidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineTop == null) {
        break missingId;
      }

      id = R.id.instructionTextView;
      StyledTextView instructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextView == null) {
        break missingId;
      }

      return new MimiIncludePracticeRoundTitleBinding(rootView, GuidelineTop, instructionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
