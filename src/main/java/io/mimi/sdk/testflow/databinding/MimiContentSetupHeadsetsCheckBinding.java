/*
 * Gives typed access to the image and status text inside the headsets-check layout, whose root
 * must be a LinearLayout. inflate builds the tree from R.layout.mimi_content_setup_headsets_check
 * and hands it to bind. bind checks both children in order and throws, naming the first missing
 * id.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mimi.sdk.testflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentSetupHeadsetsCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView setUpEnvironmentImage;

  @NonNull
  public final TextView setUpEnvironmentStatusText;

  private MimiContentSetupHeadsetsCheckBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView setUpEnvironmentImage, @NonNull TextView setUpEnvironmentStatusText) {
    this.rootView = rootView;
    this.setUpEnvironmentImage = setUpEnvironmentImage;
    this.setUpEnvironmentStatusText = setUpEnvironmentStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSetupHeadsetsCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentSetupHeadsetsCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take layout params from it while the root itself
    // is returned; attaching, if asked for, is done on the next lines.
    View root = inflater.inflate(R.layout.mimi_content_setup_headsets_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentSetupHeadsetsCheckBinding bind(@NonNull View rootView) {
    int id;
    // If setUpEnvironmentImage is found but setUpEnvironmentStatusText is not, the break leaves id
    // at R.id.setUpEnvironmentStatusText, and that name ends up in the exception.
    missingId: {
      id = R.id.setUpEnvironmentImage;
      ImageView setUpEnvironmentImage = ViewBindings.findChildViewById(rootView, id);
      if (setUpEnvironmentImage == null) {
        break missingId;
      }

      id = R.id.setUpEnvironmentStatusText;
      TextView setUpEnvironmentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (setUpEnvironmentStatusText == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the given root is not a LinearLayout.
      return new MimiContentSetupHeadsetsCheckBinding((LinearLayout) rootView,
          setUpEnvironmentImage, setUpEnvironmentStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
