/*
 * Binds the mimi_fragment_your_personalization_card layout, giving typed access to its CardView
 * root, a ConstraintLayout, a SoundLevelBarsView and two TextViews. inflate always routes through
 * bind. bind checks the four children in order and throws a NullPointerException naming the first
 * absent one. Otherwise it builds the binding through the private constructor, so every field is
 * non-null.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.profile.results.mt.personalization.SoundLevelBarsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiFragmentYourPersonalizationCardBinding implements ViewBinding {

  /**
   * Root view given to bind, typed as CardView and returned by getRoot.
   */
  @NonNull private final CardView rootView;

  /**
   * Bound from id _textContainer.
   */
  @NonNull public final ConstraintLayout TextContainer;

  /**
   * Custom view class at id soundLevelBars. bind throws ClassCastException if the layout has a
   * different class at that id.
   */
  @NonNull public final SoundLevelBarsView soundLevelBars;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView title;

  /**
   * Private; bind is its only caller.
   */
  private MimiFragmentYourPersonalizationCardBinding(@NonNull CardView rootView,
                                                     @NonNull ConstraintLayout TextContainer, @NonNull SoundLevelBarsView soundLevelBars,
                                                     @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.TextContainer = TextContainer;
    this.soundLevelBars = soundLevelBars;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentYourPersonalizationCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentYourPersonalizationCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params only. Attachment, if requested, happens below.
    View root = inflater.inflate(R.layout.mimi_fragment_your_personalization_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentYourPersonalizationCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // The order _textContainer, soundLevelBars, subtitle, title decides which missing id is
      // reported.
      id = R.id._textContainer;
      ConstraintLayout TextContainer = ViewBindings.findChildViewById(rootView, id);
      if (TextContainer == null) {
        break missingId;
      }

      id = R.id.soundLevelBars;
      SoundLevelBarsView soundLevelBars = ViewBindings.findChildViewById(rootView, id);
      if (soundLevelBars == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a CardView.
      return new MimiFragmentYourPersonalizationCardBinding((CardView) rootView, TextContainer,
          soundLevelBars, subtitle, title);
    }
    // The error text names the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
