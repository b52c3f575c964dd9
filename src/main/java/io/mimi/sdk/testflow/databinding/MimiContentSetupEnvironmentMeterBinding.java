/*
 * Wraps one inflated setup-environment-meter layout, whose root must be a ConstraintLayout, and
 * hands out typed references to nine of its child views. Both inflate overloads build the view
 * tree from R.layout.mimi_content_setup_environment_meter and pass it to bind. bind looks up each
 * required child by id in a fixed order, then either builds the binding or throws, naming the
 * first id it could not find.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentSetupEnvironmentMeterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator ambientNoiseIndicator;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final Group groupMicPermission;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so each of these two fields switches a whole set of views at once.
   */
  @NonNull
  public final Group groupNoiseMeter;

  @NonNull
  public final ImageView micImg;

  @NonNull
  public final StyledTextView tvAudioEffectsOffLearnMore;

  @NonNull
  public final TextView tvLevelLoud;

  @NonNull
  public final TextView tvLevelOk;

  @NonNull
  public final TextView tvLevelQuiet;

  private MimiContentSetupEnvironmentMeterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator ambientNoiseIndicator, @NonNull TextView descriptionTv,
      @NonNull Group groupMicPermission, @NonNull Group groupNoiseMeter, @NonNull ImageView micImg,
      @NonNull StyledTextView tvAudioEffectsOffLearnMore, @NonNull TextView tvLevelLoud,
      @NonNull TextView tvLevelOk, @NonNull TextView tvLevelQuiet) {
    this.rootView = rootView;
    this.ambientNoiseIndicator = ambientNoiseIndicator;
    this.descriptionTv = descriptionTv;
    this.groupMicPermission = groupMicPermission;
    this.groupNoiseMeter = groupNoiseMeter;
    this.micImg = micImg;
    this.tvAudioEffectsOffLearnMore = tvAudioEffectsOffLearnMore;
    this.tvLevelLoud = tvLevelLoud;
    this.tvLevelOk = tvLevelOk;
    this.tvLevelQuiet = tvLevelQuiet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSetupEnvironmentMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentSetupEnvironmentMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the inflater returns the layout
    // root itself rather than the parent; the parent is still passed so the root's layout
    // attributes are resolved against it.
    View root = inflater.inflate(R.layout.mimi_content_setup_environment_meter, parent, false);
    // The root is attached here by hand, before bind, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentSetupEnvironmentMeterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup breaks out of this block on its first null and skips all later lookups, so only
    // a full set of nine views reaches the constructor. For example, if micImg is missing, the
    // four views found before it are dropped and id still holds R.id.micImg for the message below.
    missingId: {
      id = R.id.ambientNoiseIndicator;
      LinearProgressIndicator ambientNoiseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ambientNoiseIndicator == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.groupMicPermission;
      Group groupMicPermission = ViewBindings.findChildViewById(rootView, id);
      if (groupMicPermission == null) {
        break missingId;
      }

      id = R.id.groupNoiseMeter;
      Group groupNoiseMeter = ViewBindings.findChildViewById(rootView, id);
      if (groupNoiseMeter == null) {
        break missingId;
      }

      id = R.id.micImg;
      ImageView micImg = ViewBindings.findChildViewById(rootView, id);
      if (micImg == null) {
        break missingId;
      }

      id = R.id.tvAudioEffectsOffLearnMore;
      StyledTextView tvAudioEffectsOffLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioEffectsOffLearnMore == null) {
        break missingId;
      }

      id = R.id.tvLevelLoud;
      TextView tvLevelLoud = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelLoud == null) {
        break missingId;
      }

      id = R.id.tvLevelOk;
      TextView tvLevelOk = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelOk == null) {
        break missingId;
      }

      id = R.id.tvLevelQuiet;
      TextView tvLevelQuiet = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelQuiet == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException, even after all the children were found.
      return new MimiContentSetupEnvironmentMeterBinding((ConstraintLayout) rootView,
          ambientNoiseIndicator, descriptionTv, groupMicPermission, groupNoiseMeter, micImg,
          tvAudioEffectsOffLearnMore, tvLevelLoud, tvLevelOk, tvLevelQuiet);
    }
    // Turns the numeric id into its full resource name, so the exception text names the missing
    // view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
