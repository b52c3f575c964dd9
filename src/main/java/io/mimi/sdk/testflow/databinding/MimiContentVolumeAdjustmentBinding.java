/*
 * Provides typed references into the volume-adjustment layout, rooted in a ConstraintLayout: two
 * buttons, a feedback text and a VolumeAdjustmentSeekBar from this SDK's shared package. The
 * inflate overloads create the tree from R.layout.mimi_content_volume_adjustment and hand it to
 * bind. bind resolves the four children in a fixed order and throws on the first one not found, so
 * a partly filled binding is never returned.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.testflow.shared.VolumeAdjustmentSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentVolumeAdjustmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cantHearSoundButton;

  @NonNull
  public final Button volumeAdjustActionButton;

  @NonNull
  public final TextView volumeAdjustActionFeedback;

  /**
   * Typed as the custom seek bar class, so the view under this id must be that class or a
   * subclass; a view of any other class fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final VolumeAdjustmentSeekBar volumeSeekbar;

  private MimiContentVolumeAdjustmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cantHearSoundButton, @NonNull Button volumeAdjustActionButton,
      @NonNull TextView volumeAdjustActionFeedback,
      @NonNull VolumeAdjustmentSeekBar volumeSeekbar) {
    this.rootView = rootView;
    this.cantHearSoundButton = cantHearSoundButton;
    this.volumeAdjustActionButton = volumeAdjustActionButton;
    this.volumeAdjustActionFeedback = volumeAdjustActionFeedback;
    this.volumeSeekbar = volumeSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentVolumeAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentVolumeAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_content_volume_adjustment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; addView places the root after the
      // parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentVolumeAdjustmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if volumeAdjustActionFeedback is absent, the two buttons are found, the third
    // lookup breaks out with id still set to that view's id, and volumeSeekbar is never looked up.
    missingId: {
      id = R.id.cantHearSoundButton;
      Button cantHearSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (cantHearSoundButton == null) {
        break missingId;
      }

      id = R.id.volumeAdjustActionButton;
      Button volumeAdjustActionButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeAdjustActionButton == null) {
        break missingId;
      }

      id = R.id.volumeAdjustActionFeedback;
      TextView volumeAdjustActionFeedback = ViewBindings.findChildViewById(rootView, id);
      if (volumeAdjustActionFeedback == null) {
        break missingId;
      }

      id = R.id.volumeSeekbar;
      VolumeAdjustmentSeekBar volumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found, so a wrong root type surfaces
      // as a ClassCastException rather than the missing-view message.
      return new MimiContentVolumeAdjustmentBinding((ConstraintLayout) rootView,
          cantHearSoundButton, volumeAdjustActionButton, volumeAdjustActionFeedback,
          volumeSeekbar);
    }
    // getResourceName returns the package-qualified name of the id, which is what the exception
    // message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
