/*
 * Typed view binding for the mimi_content_disable_audio_effects_explanation layout, whose
 * ScrollView root holds a header and three description TextViews. inflate creates the tree and
 * hands it to bind, which resolves each TextView by ID in turn and fails with a
 * NullPointerException naming the first ID not found.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiContentDisableAudioEffectsExplanationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names differ from their IDs: R.id._effectsDescription1Tv becomes EffectsDescription1Tv,
   * and likewise for the other three.
   */
  @NonNull
  public final TextView EffectsDescription1Tv;

  @NonNull
  public final TextView EffectsDescription2Tv;

  @NonNull
  public final TextView EffectsDescription3Tv;

  @NonNull
  public final TextView EffectsHeaderTv;

  private MimiContentDisableAudioEffectsExplanationBinding(@NonNull ScrollView rootView,
      @NonNull TextView EffectsDescription1Tv, @NonNull TextView EffectsDescription2Tv,
      @NonNull TextView EffectsDescription3Tv, @NonNull TextView EffectsHeaderTv) {
    this.rootView = rootView;
    this.EffectsDescription1Tv = EffectsDescription1Tv;
    this.EffectsDescription2Tv = EffectsDescription2Tv;
    this.EffectsDescription3Tv = EffectsDescription3Tv;
    this.EffectsHeaderTv = EffectsHeaderTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentDisableAudioEffectsExplanationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static MimiContentDisableAudioEffectsExplanationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, which bind
    // expects.
    View root = inflater.inflate(R.layout.mimi_content_disable_audio_effects_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentDisableAudioEffectsExplanationBinding bind(@NonNull View rootView) {
    // On the first missing child view, the block is left with its ID still in `id`.
    int id;
    missingId: {
      // findChildViewById searches below rootView only, never rootView itself, so each ID here
      // must belong to a descendant.
      id = R.id._effectsDescription1Tv;
      TextView EffectsDescription1Tv = ViewBindings.findChildViewById(rootView, id);
      if (EffectsDescription1Tv == null) {
        break missingId;
      }

      id = R.id._effectsDescription2Tv;
      TextView EffectsDescription2Tv = ViewBindings.findChildViewById(rootView, id);
      if (EffectsDescription2Tv == null) {
        break missingId;
      }

      // Example: if only _effectsDescription3Tv is absent, the first two lookups succeed, id ends
      // as R.id._effectsDescription3Tv, and the header is never looked up.
      id = R.id._effectsDescription3Tv;
      TextView EffectsDescription3Tv = ViewBindings.findChildViewById(rootView, id);
      if (EffectsDescription3Tv == null) {
        break missingId;
      }

      id = R.id._effectsHeaderTv;
      TextView EffectsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (EffectsHeaderTv == null) {
        break missingId;
      }

      // Cast assumes the layout root is a ScrollView; another type throws ClassCastException.
      return new MimiContentDisableAudioEffectsExplanationBinding((ScrollView) rootView,
          EffectsDescription1Tv, EffectsDescription2Tv, EffectsDescription3Tv, EffectsHeaderTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
