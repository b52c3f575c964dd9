/*
 * Binds the profile activity layout, a LinearLayout root holding one FragmentContainerView, to
 * typed fields. inflate builds the tree and hands its root to bind, which finds the child by ID
 * and either wraps both or throws.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiActivityMimiProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragment;

  private MimiActivityMimiProfileBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiActivityMimiProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiActivityMimiProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply layout params, and addView below does the attaching.
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.mimi_activity_mimi_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiActivityMimiProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out with id still holding the missing ID, which
    // the code after the block turns into a name for the error.
    missingId: {
      id = R.id.fragment;
      FragmentContainerView fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new MimiActivityMimiProfileBinding((LinearLayout) rootView, fragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
