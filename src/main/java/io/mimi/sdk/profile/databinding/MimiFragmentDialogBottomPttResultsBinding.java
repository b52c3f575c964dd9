/*
 * Maps the PTT results bottom dialog layout to typed fields: the close button, the title text and
 * a PTTResultsView under a ConstraintLayout root. An instance comes only from bind, which the
 * inflate overloads call on the freshly inflated root. If any of the three views is absent, bind
 * throws a NullPointerException naming its id rather than returning a half-filled binding.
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
import io.mimi.sdk.profile.results.ptt.PTTResultsView;

public final class MimiFragmentDialogBottomPttResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final PTTResultsView pttResultsView;

  private MimiFragmentDialogBottomPttResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView dialogTitle,
      @NonNull PTTResultsView pttResultsView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialogTitle = dialogTitle;
    this.pttResultsView = pttResultsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentDialogBottomPttResultsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    // The order of lookups decides which id is reported: closeBtn first, then dialogTitle, then
    // pttResultsView. The first null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.pttResultsView;
      PTTResultsView pttResultsView = ViewBindings.findChildViewById(rootView, id);
      if (pttResultsView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new MimiFragmentDialogBottomPttResultsBinding((ConstraintLayout) rootView, closeBtn,
          dialogTitle, pttResultsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiFragmentDialogBottomPttResultsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentDialogBottomPttResultsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_fragment_dialog_bottom_ptt_results, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The view is added
    // only after inflating with attachToRoot false, so that bind receives the layout root rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
