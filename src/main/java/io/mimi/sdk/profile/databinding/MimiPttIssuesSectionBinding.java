/*
 * Binds the layout that shows a disclaimer text and an info icon inside a ConstraintLayout.
 * inflate builds the view tree, optionally attaches it to a parent, and passes the root to bind.
 * bind looks up each required child by id and fails with a named error on the first one it cannot
 * find. The returned object only holds final references to the root and those children.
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

import io.mimi.sdk.profile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiPttIssuesSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pttIssueDisclaimerTxt;

  @NonNull
  public final ImageView pttIssuesInfoIv;

  /**
   * Refers to the same object as rootView: bind reuses the root rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout pttIssuesRoot;

  private MimiPttIssuesSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pttIssueDisclaimerTxt, @NonNull ImageView pttIssuesInfoIv,
      @NonNull ConstraintLayout pttIssuesRoot) {
    this.rootView = rootView;
    this.pttIssueDisclaimerTxt = pttIssueDisclaimerTxt;
    this.pttIssuesInfoIv = pttIssuesInfoIv;
    this.pttIssuesRoot = pttIssuesRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiPttIssuesSectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still set to the view
    // that failed. A successful run returns from inside the block, so the throw is skipped.
    missingId: {
      id = R.id.pttIssueDisclaimerTxt;
      TextView pttIssueDisclaimerTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pttIssueDisclaimerTxt == null) {
        break missingId;
      }

      id = R.id.pttIssuesInfoIv;
      ImageView pttIssuesInfoIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pttIssuesInfoIv == null) {
        break missingId;
      }

      // The root needs no lookup, so id is not updated here. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException instead of the missing-view error.
      ConstraintLayout pttIssuesRoot = (ConstraintLayout) rootView;

      return new MimiPttIssuesSectionBinding((ConstraintLayout) rootView, pttIssueDisclaimerTxt,
          pttIssuesInfoIv, pttIssuesRoot);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiPttIssuesSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiPttIssuesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container. Passing false keeps
    // inflate returning the layout's own root instead of parent, and bind needs that root.
    View root = inflater.inflate(R.layout.mimi_ptt_issues_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
