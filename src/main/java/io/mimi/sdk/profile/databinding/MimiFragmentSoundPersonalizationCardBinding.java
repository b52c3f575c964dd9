/*
 * Binds the mimi_fragment_sound_personalization_card layout. It has a CardView root holding three
 * preset ImageButtons with matching TextView labels, two LinearLayout groups, a title, a slider
 * title, a ThumbColorableSeekBar, a MimiPlayerView and a SwitchCompat. inflate creates the view
 * tree and always hands it to bind, and bind can also wrap a view created elsewhere. bind looks up
 * thirteen children one at a time and throws at the first missing one; rootLayout is not looked up
 * but taken from the root itself. A returned binding therefore has all fourteen public fields set,
 * and the private constructor cannot be reached any other way.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.profile.personalized.MimiPlayerView;
import io.mimi.sdk.testflow.shared.ThumbColorableSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiFragmentSoundPersonalizationCardBinding implements ViewBinding {

  /**
   * Root of the bound tree and the same object as rootLayout, so either reference reaches the same
   * view.
   */
  @NonNull private final CardView rootView;

  /**
   * First of three preset ImageButtons. Each has a TextView field further down with the same
   * suffix, but nothing in this class links a button to its label.
   */
  @NonNull public final ImageButton btnPresetRecommended;

  @NonNull public final ImageButton btnPresetRicher;

  @NonNull public final ImageButton btnPresetSofter;

  @NonNull public final TextView mimiIntensitySliderTitle;

  /**
   * Declared as ThumbColorableSeekBar, so the view at id mimiPersonalizationSeekBar must be that
   * class.
   */
  @NonNull public final ThumbColorableSeekBar mimiPersonalizationSeekBar;

  @NonNull public final MimiPlayerView mimiPlayerView;

  @NonNull public final SwitchCompat personalizationSwitch2;

  @NonNull public final LinearLayout presetBtnGroupBackground;

  @NonNull public final LinearLayout presetTextLabelGroup;

  /**
   * Not a child view. bind sets it to rootView itself, so it is always the same object getRoot
   * returns.
   */
  @NonNull public final CardView rootLayout;

  @NonNull public final TextView titleTv;

  @NonNull public final TextView txtLabelRecommended;

  @NonNull public final TextView txtLabelRicher;

  @NonNull public final TextView txtLabelSofter;

  /**
   * Private; bind passes the root twice, once as rootView and once as rootLayout.
   */
  private MimiFragmentSoundPersonalizationCardBinding(@NonNull CardView rootView,
                                                      @NonNull ImageButton btnPresetRecommended, @NonNull ImageButton btnPresetRicher,
                                                      @NonNull ImageButton btnPresetSofter, @NonNull TextView mimiIntensitySliderTitle,
                                                      @NonNull ThumbColorableSeekBar mimiPersonalizationSeekBar,
                                                      @NonNull MimiPlayerView mimiPlayerView, @NonNull SwitchCompat personalizationSwitch2,
                                                      @NonNull LinearLayout presetBtnGroupBackground, @NonNull LinearLayout presetTextLabelGroup,
                                                      @NonNull CardView rootLayout, @NonNull TextView titleTv, @NonNull TextView txtLabelRecommended,
                                                      @NonNull TextView txtLabelRicher, @NonNull TextView txtLabelSofter) {
    this.rootView = rootView;
    this.btnPresetRecommended = btnPresetRecommended;
    this.btnPresetRicher = btnPresetRicher;
    this.btnPresetSofter = btnPresetSofter;
    this.mimiIntensitySliderTitle = mimiIntensitySliderTitle;
    this.mimiPersonalizationSeekBar = mimiPersonalizationSeekBar;
    this.mimiPlayerView = mimiPlayerView;
    this.personalizationSwitch2 = personalizationSwitch2;
    this.presetBtnGroupBackground = presetBtnGroupBackground;
    this.presetTextLabelGroup = presetTextLabelGroup;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
    this.txtLabelRecommended = txtLabelRecommended;
    this.txtLabelRicher = txtLabelRicher;
    this.txtLabelSofter = txtLabelSofter;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentSoundPersonalizationCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentSoundPersonalizationCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only shapes the layout params. Attachment is done separately below.
    View root = inflater.inflate(R.layout.mimi_fragment_sound_personalization_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentSoundPersonalizationCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Thirteen lookups follow in a fixed order, and a layout missing several of these ids
      // reports only the first in this sequence. For example, with both btnPresetRicher and
      // titleTv absent, the message names btnPresetRicher.
      id = R.id.btnPresetRecommended;
      ImageButton btnPresetRecommended = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetRecommended == null) {
        break missingId;
      }

      id = R.id.btnPresetRicher;
      ImageButton btnPresetRicher = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetRicher == null) {
        break missingId;
      }

      id = R.id.btnPresetSofter;
      ImageButton btnPresetSofter = ViewBindings.findChildViewById(rootView, id);
      if (btnPresetSofter == null) {
        break missingId;
      }

      id = R.id.mimiIntensitySliderTitle;
      TextView mimiIntensitySliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (mimiIntensitySliderTitle == null) {
        break missingId;
      }

      id = R.id.mimiPersonalizationSeekBar;
      // Assigning the generic lookup result to this custom type casts it. A view of another class
      // at this id throws ClassCastException rather than reaching the null check.
      ThumbColorableSeekBar mimiPersonalizationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mimiPersonalizationSeekBar == null) {
        break missingId;
      }

      id = R.id.mimiPlayerView;
      // The same type requirement holds for MimiPlayerView at id mimiPlayerView.
      MimiPlayerView mimiPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (mimiPlayerView == null) {
        break missingId;
      }

      id = R.id.personalizationSwitch2;
      SwitchCompat personalizationSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (personalizationSwitch2 == null) {
        break missingId;
      }

      id = R.id.presetBtnGroupBackground;
      LinearLayout presetBtnGroupBackground = ViewBindings.findChildViewById(rootView, id);
      if (presetBtnGroupBackground == null) {
        break missingId;
      }

      id = R.id.presetTextLabelGroup;
      LinearLayout presetTextLabelGroup = ViewBindings.findChildViewById(rootView, id);
      if (presetTextLabelGroup == null) {
        break missingId;
      }

      // Taken from rootView instead of looked up, so it sets no id and can never trigger the
      // break. The cast throws ClassCastException if the root is not a CardView.
      CardView rootLayout = (CardView) rootView;

      // id still held presetTextLabelGroup until this assignment. That is harmless, because no
      // break can occur in between.
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.txtLabelRecommended;
      TextView txtLabelRecommended = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelRecommended == null) {
        break missingId;
      }

      id = R.id.txtLabelRicher;
      TextView txtLabelRicher = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelRicher == null) {
        break missingId;
      }

      id = R.id.txtLabelSofter;
      TextView txtLabelSofter = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelSofter == null) {
        break missingId;
      }

      // rootView is cast again here. The earlier cast for rootLayout already succeeded, so this
      // one cannot fail.
      return new MimiFragmentSoundPersonalizationCardBinding((CardView) rootView,
          btnPresetRecommended, btnPresetRicher, btnPresetSofter, mimiIntensitySliderTitle,
          mimiPersonalizationSeekBar, mimiPlayerView, personalizationSwitch2,
          presetBtnGroupBackground, presetTextLabelGroup, rootLayout, titleTv,
          txtLabelRecommended, txtLabelRicher, txtLabelSofter);
    }
    // getResourceName gives the package-qualified name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
