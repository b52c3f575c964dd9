/*
 * Binds the introduction screen layout to typed views under a ConstraintLayout root; only the
 * start button and the subtitle are required. The description text, the two list-item
 * StyledTextViews, the guideline and the image are nullable, so bind still succeeds when the given
 * tree lacks them, and code that uses these fields must check for null. bind is called directly or
 * through the inflate overloads on R.layout.mimi_fragment_introduction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.ux.widget.StyledTextView;

public final class MimiFragmentIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the bound tree has no descriptionTv; bind does not fail for it.
   */
  @Nullable
  public final TextView descriptionTv;

  /**
   * Required: bind throws if this view is absent.
   */
  @NonNull
  public final Button getStartedBtn;

  @Nullable
  public final StyledTextView listItem1Tv;

  @Nullable
  public final StyledTextView listItem2Tv;

  @Nullable
  public final Guideline sectionDivider;

  @Nullable
  public final ImageView soundPersonalizationIv;

  @NonNull
  public final TextView subtitleTv;

  private MimiFragmentIntroductionBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView descriptionTv, @NonNull Button getStartedBtn,
      @Nullable StyledTextView listItem1Tv, @Nullable StyledTextView listItem2Tv,
      @Nullable Guideline sectionDivider, @Nullable ImageView soundPersonalizationIv,
      @NonNull TextView subtitleTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.getStartedBtn = getStartedBtn;
    this.listItem1Tv = listItem1Tv;
    this.listItem2Tv = listItem2Tv;
    this.sectionDivider = sectionDivider;
    this.soundPersonalizationIv = soundPersonalizationIv;
    this.subtitleTv = subtitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentIntroductionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name;
    // optional views may be null.
    int id;
    // Ids are also assigned for the optional views, but the block breaks only after getStartedBtn
    // or subtitleTv, so the exception can name only one of those two. For example, a tree missing
    // both descriptionTv and subtitleTv reports subtitleTv.
    missingId: {
      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      id = R.id.getStartedBtn;
      Button getStartedBtn = ViewBindings.findChildViewById(rootView, id);
      if (getStartedBtn == null) {
        break missingId;
      }

      // Optional lookups have no null check, so a missing view just leaves its field null.
      id = R.id.listItem1Tv;
      StyledTextView listItem1Tv = ViewBindings.findChildViewById(rootView, id);
      id = R.id.listItem2Tv;
      StyledTextView listItem2Tv = ViewBindings.findChildViewById(rootView, id);
      id = R.id.sectionDivider;
      Guideline sectionDivider = ViewBindings.findChildViewById(rootView, id);
      id = R.id.soundPersonalizationIv;
      ImageView soundPersonalizationIv = ViewBindings.findChildViewById(rootView, id);
      id = R.id.subtitleTv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      // Nullable lookups are passed straight through, so the new binding can hold nulls in five
      // fields while getStartedBtn and subtitleTv are never null.
      return new MimiFragmentIntroductionBinding((ConstraintLayout) rootView, descriptionTv,
          getStartedBtn, listItem1Tv, listItem2Tv, sectionDivider, soundPersonalizationIv,
          subtitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiFragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the introduction root itself. If attachToParent is
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.mimi_fragment_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
