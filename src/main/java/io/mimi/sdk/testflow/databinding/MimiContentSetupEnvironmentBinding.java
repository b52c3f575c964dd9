/*
 * Binds the environment-setup layout, a FrameLayout root with one required image view. inflate
 * inflates it detached, optionally adds it to the parent, and passes the root to bind. bind finds
 * the image and constructs the instance, or throws a NullPointerException naming the image's id.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mimi.sdk.testflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentSetupEnvironmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView setUpEnvironmentImage;

  private MimiContentSetupEnvironmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView setUpEnvironmentImage) {
    this.rootView = rootView;
    this.setUpEnvironmentImage = setUpEnvironmentImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSetupEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentSetupEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView below is called on it
    // directly.
    View root = inflater.inflate(R.layout.mimi_content_setup_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentSetupEnvironmentBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.setUpEnvironmentImage;
      // findChildViewById searches the views beneath rootView, and a view of another class under
      // this id fails the ImageView cast.
      ImageView setUpEnvironmentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (setUpEnvironmentImage == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if bind is given a root of another
      // type.
      return new MimiContentSetupEnvironmentBinding((FrameLayout) rootView,
          setUpEnvironmentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
