/*
 * Binds the test-issues dialog layout, whose root is a LinearLayout, to an action button, an
 * issue-count text, a RecyclerView and the root itself. bind searches the given tree for the three
 * child views by id and throws a NullPointerException naming the first one it cannot find. The
 * inflate overloads inflate R.layout.mimi_fragment_dialog_test_issues and pass its root to bind.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentDialogTestIssuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final TextView issuesCountTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same LinearLayout object as rootView under a public name, so this field and getRoot
   * return one and the same view.
   */
  @NonNull
  public final LinearLayout testIssuesContentRoot;

  private MimiFragmentDialogTestIssuesBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionBtn, @NonNull TextView issuesCountTv,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout testIssuesContentRoot) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.issuesCountTv = issuesCountTv;
    this.recyclerView = recyclerView;
    this.testIssuesContentRoot = testIssuesContentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentDialogTestIssuesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    // Only actionBtn, issuesCountTv and recyclerView are searched for. testIssuesContentRoot needs
    // no lookup, so it can never be the id reported.
    missingId: {
      id = R.id.actionBtn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.issuesCountTv;
      TextView issuesCountTv = ViewBindings.findChildViewById(rootView, id);
      if (issuesCountTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The content root is the bound view itself, so the root must be a LinearLayout or this cast
      // throws ClassCastException.
      LinearLayout testIssuesContentRoot = (LinearLayout) rootView;

      return new MimiFragmentDialogTestIssuesBinding((LinearLayout) rootView, actionBtn,
          issuesCountTv, recyclerView, testIssuesContentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiFragmentDialogTestIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentDialogTestIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the returned view is the inflated root and
    // not the parent.
    View root = inflater.inflate(R.layout.mimi_fragment_dialog_test_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
