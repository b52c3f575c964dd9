/*
 * Turns the personalization-results bottom dialog layout into one object holding typed references
 * to its views. Callers either use an inflate overload, which ends in bind, or pass an already
 * inflated tree straight to bind. bind looks up the close button, the PersonalizationResultsView
 * and the title by id and throws if any is absent, so a returned instance holds three non-null
 * views under a ConstraintLayout root.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.profile.results.mt.PersonalizationResultsView;

public final class MimiFragmentDialogBottomPersonalizationResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final PersonalizationResultsView ctPersonalizationResultsView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Private, so bind is the only way to create an instance, and every field comes from one lookup
   * pass that succeeded.
   */
  private MimiFragmentDialogBottomPersonalizationResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn,
      @NonNull PersonalizationResultsView ctPersonalizationResultsView,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ctPersonalizationResultsView = ctPersonalizationResultsView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentDialogBottomPersonalizationResultsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    // Each lookup stores its id before searching, and the checks run in field order. If both
    // closeBtn and dialogTitle are absent, the block exits at closeBtn and only that view is
    // reported.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.ctPersonalizationResultsView;
      PersonalizationResultsView ctPersonalizationResultsView = ViewBindings.findChildViewById(rootView, id);
      if (ctPersonalizationResultsView == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast requires the top view of the bound tree to be a ConstraintLayout; any other type
      // throws ClassCastException here even after all three lookups succeed.
      return new MimiFragmentDialogBottomPersonalizationResultsBinding((ConstraintLayout) rootView,
          closeBtn, ctPersonalizationResultsView, dialogTitle);
    }
    // For a missing close button, the message ends with a name of the form package:id/closeBtn
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiFragmentDialogBottomPersonalizationResultsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentDialogBottomPersonalizationResultsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.mimi_fragment_dialog_bottom_personalization_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
