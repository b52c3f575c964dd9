/*
 * Binds the personalization results layout, whose root is a NestedScrollView. The layout holds six
 * grid-line views, several labels and markers, a disclaimer button, and two custom views from the
 * personalization package. inflate creates the tree, optionally attaches it to a parent, and hands
 * the root to bind. bind looks up seventeen children in a fixed order, stops at the first one
 * missing, and reports it by resource name. The binding keeps final references to the root and to
 * every child it found.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.profile.results.mt.personalization.OptimalSoundLineView;
import io.mimi.sdk.profile.results.mt.personalization.SoundLevelBarsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiViewPersonalizationResultsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The six grid lines are plain View fields, so bind assigns them without a cast.
   */
  @NonNull
  public final View GridLine1;

  @NonNull
  public final View GridLine2;

  @NonNull
  public final View GridLine3;

  @NonNull
  public final View GridLine4;

  @NonNull
  public final View GridLine5;

  @NonNull
  public final View GridLine6;

  /**
   * Fields starting with a capital letter come from ids with a leading underscore. For example,
   * R.id._highPitchLabel is stored as HighPitchLabel.
   */
  @NonNull
  public final TextView HighPitchLabel;

  @NonNull
  public final TextView LowPitchLabel;

  @NonNull
  public final TextView NonPersonalizedSoundLabel;

  @NonNull
  public final ImageView NonPersonalizedSoundLabelMarker;

  @NonNull
  public final TextView OptimalSoundLineLabel;

  @NonNull
  public final TextView PersonalizationResultExplainerMessage;

  @NonNull
  public final TextView PersonalizedSoundLabel;

  @NonNull
  public final ImageView PersonalizedSoundLabelMarker;

  /**
   * Fields whose ids have no leading underscore keep those ids as their names: disclaimerBtn,
   * optimalSoundLine and soundLevelBars.
   */
  @NonNull
  public final Button disclaimerBtn;

  /**
   * Typed as the custom view class, so the layout element with this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final OptimalSoundLineView optimalSoundLine;

  @NonNull
  public final SoundLevelBarsView soundLevelBars;

  /**
   * Private, so instances come only from bind, which passes non-null views for every parameter.
   */
  private MimiViewPersonalizationResultsBinding(@NonNull NestedScrollView rootView,
      @NonNull View GridLine1, @NonNull View GridLine2, @NonNull View GridLine3,
      @NonNull View GridLine4, @NonNull View GridLine5, @NonNull View GridLine6,
      @NonNull TextView HighPitchLabel, @NonNull TextView LowPitchLabel,
      @NonNull TextView NonPersonalizedSoundLabel,
      @NonNull ImageView NonPersonalizedSoundLabelMarker,
      @NonNull TextView OptimalSoundLineLabel,
      @NonNull TextView PersonalizationResultExplainerMessage,
      @NonNull TextView PersonalizedSoundLabel,
      @NonNull ImageView PersonalizedSoundLabelMarker, @NonNull Button disclaimerBtn,
      @NonNull OptimalSoundLineView optimalSoundLine,
      @NonNull SoundLevelBarsView soundLevelBars) {
    this.rootView = rootView;
    this.GridLine1 = GridLine1;
    this.GridLine2 = GridLine2;
    this.GridLine3 = GridLine3;
    this.GridLine4 = GridLine4;
    this.GridLine5 = GridLine5;
    this.GridLine6 = GridLine6;
    this.HighPitchLabel = HighPitchLabel;
    this.LowPitchLabel = LowPitchLabel;
    this.NonPersonalizedSoundLabel = NonPersonalizedSoundLabel;
    this.NonPersonalizedSoundLabelMarker = NonPersonalizedSoundLabelMarker;
    this.OptimalSoundLineLabel = OptimalSoundLineLabel;
    this.PersonalizationResultExplainerMessage = PersonalizationResultExplainerMessage;
    this.PersonalizedSoundLabel = PersonalizedSoundLabel;
    this.PersonalizedSoundLabelMarker = PersonalizedSoundLabelMarker;
    this.disclaimerBtn = disclaimerBtn;
    this.optimalSoundLine = optimalSoundLine;
    this.soundLevelBars = soundLevelBars;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiViewPersonalizationResultsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id first, so any break leaves id naming the view that was not found. Only
    // the return at the end of the block skips the throw.
    missingId: {
      id = R.id._gridLine1;
      // No cast is needed, because any View found with _gridLine1 is accepted.
      View GridLine1 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine1 == null) {
        break missingId;
      }

      id = R.id._gridLine2;
      View GridLine2 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine2 == null) {
        break missingId;
      }

      id = R.id._gridLine3;
      View GridLine3 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine3 == null) {
        break missingId;
      }

      id = R.id._gridLine4;
      View GridLine4 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine4 == null) {
        break missingId;
      }

      id = R.id._gridLine5;
      View GridLine5 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine5 == null) {
        break missingId;
      }

      id = R.id._gridLine6;
      View GridLine6 = ViewBindings.findChildViewById(rootView, id);
      if (GridLine6 == null) {
        break missingId;
      }

      id = R.id._highPitchLabel;
      // From here on each result is cast to its field type. A view that exists with the right id
      // but a different class causes ClassCastException, not the missing-view error.
      TextView HighPitchLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (HighPitchLabel == null) {
        break missingId;
      }

      id = R.id._lowPitchLabel;
      TextView LowPitchLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (LowPitchLabel == null) {
        break missingId;
      }

      id = R.id._nonPersonalizedSoundLabel;
      TextView NonPersonalizedSoundLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (NonPersonalizedSoundLabel == null) {
        break missingId;
      }

      id = R.id._nonPersonalizedSoundLabelMarker;
      // _nonPersonalizedSoundLabelMarker must resolve to an ImageView, matching the field's type.
      ImageView NonPersonalizedSoundLabelMarker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (NonPersonalizedSoundLabelMarker == null) {
        break missingId;
      }

      id = R.id._optimalSoundLineLabel;
      TextView OptimalSoundLineLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (OptimalSoundLineLabel == null) {
        break missingId;
      }

      id = R.id._personalizationResultExplainerMessage;
      TextView PersonalizationResultExplainerMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (PersonalizationResultExplainerMessage == null) {
        break missingId;
      }

      id = R.id._personalizedSoundLabel;
      TextView PersonalizedSoundLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (PersonalizedSoundLabel == null) {
        break missingId;
      }

      id = R.id._personalizedSoundLabelMarker;
      // The personalized marker is checked after its label. If both are absent, the error names
      // _personalizedSoundLabel.
      ImageView PersonalizedSoundLabelMarker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (PersonalizedSoundLabelMarker == null) {
        break missingId;
      }

      id = R.id.disclaimerBtn;
      Button disclaimerBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (disclaimerBtn == null) {
        break missingId;
      }

      id = R.id.optimalSoundLine;
      // The cast requires the found view to be an OptimalSoundLineView. soundLevelBars below
      // likewise requires a SoundLevelBarsView.
      OptimalSoundLineView optimalSoundLine = (OptimalSoundLineView) ViewBindings.findChildViewById(rootView, id);
      if (optimalSoundLine == null) {
        break missingId;
      }

      id = R.id.soundLevelBars;
      SoundLevelBarsView soundLevelBars = (SoundLevelBarsView) ViewBindings.findChildViewById(rootView, id);
      if (soundLevelBars == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all seventeen children were found. A root
      // of another type therefore throws here, and only when no child is missing.
      return new MimiViewPersonalizationResultsBinding((NestedScrollView) rootView, GridLine1,
          GridLine2, GridLine3, GridLine4, GridLine5, GridLine6, HighPitchLabel, LowPitchLabel,
          NonPersonalizedSoundLabel, NonPersonalizedSoundLabelMarker, OptimalSoundLineLabel,
          PersonalizationResultExplainerMessage, PersonalizedSoundLabel,
          PersonalizedSoundLabelMarker, disclaimerBtn, optimalSoundLine, soundLevelBars);
    }
    // getResourceName converts the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiViewPersonalizationResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiViewPersonalizationResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, while false keeps the return value the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.mimi_view_personalization_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
