/*
 * Gives the estimate-hearing card layout typed access to five views under a CardView root: two
 * text views, a Lottie progress animation, a StyledNumberPicker and a save button. Instances are
 * created only through bind, which the inflate overloads call on the root of
 * R.layout.mimi_fragment_estimate_hearing_card. bind either finds all five views or throws a
 * NullPointerException naming the first missing id, so callers never receive a binding with a null
 * field.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.ux.widget.StyledNumberPicker;

public final class MimiFragmentEstimateHearingCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Filled from the view with id R.id._subtitle, not from an id that matches this field's name;
   * Title likewise comes from R.id._title.
   */
  @NonNull
  public final TextView Subtitle;

  @NonNull
  public final TextView Title;

  @NonNull
  public final LottieAnimationView estimateQuicklyProgressIndicator;

  @NonNull
  public final StyledNumberPicker numberPicker;

  @NonNull
  public final Button saveEstimateQuickly;

  private MimiFragmentEstimateHearingCardBinding(@NonNull CardView rootView,
      @NonNull TextView Subtitle, @NonNull TextView Title,
      @NonNull LottieAnimationView estimateQuicklyProgressIndicator,
      @NonNull StyledNumberPicker numberPicker, @NonNull Button saveEstimateQuickly) {
    this.rootView = rootView;
    this.Subtitle = Subtitle;
    this.Title = Title;
    this.estimateQuicklyProgressIndicator = estimateQuicklyProgressIndicator;
    this.numberPicker = numberPicker;
    this.saveEstimateQuickly = saveEstimateQuickly;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentEstimateHearingCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    // The five lookups run in declaration order. If only the number picker is absent, the first
    // three lookups succeed and the block exits with id equal to R.id.numberPicker, so the message
    // names numberPicker.
    missingId: {
      id = R.id._subtitle;
      TextView Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (Subtitle == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.estimateQuicklyProgressIndicator;
      LottieAnimationView estimateQuicklyProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (estimateQuicklyProgressIndicator == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      StyledNumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.saveEstimateQuickly;
      Button saveEstimateQuickly = ViewBindings.findChildViewById(rootView, id);
      if (saveEstimateQuickly == null) {
        break missingId;
      }

      // The root is cast to CardView, so bind accepts only a tree whose top view is a CardView.
      return new MimiFragmentEstimateHearingCardBinding((CardView) rootView, Subtitle, Title,
          estimateQuicklyProgressIndicator, numberPicker, saveEstimateQuickly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Binding a layout that lacks one of these views gives the caller this exception, carrying the
    // resource name, and never a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiFragmentEstimateHearingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentEstimateHearingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches the view. Attaching is done separately below, so that bind receives
    // the card itself.
    View root = inflater.inflate(R.layout.mimi_fragment_estimate_hearing_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
