/*
 * Binds the test-type detail layout, rooted in a ConstraintLayout, to eighteen typed child
 * references: a button, text views, image views and two guidelines. Both inflate overloads build
 * R.layout.mimi_content_test_type_detail and pass the tree to bind. bind resolves every child in a
 * fixed order, and a single missing id aborts the whole binding with an exception naming that id.
 * Callers get either a binding with every field set or no binding at all.
 */
package io.mimi.sdk.testflow.databinding;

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

import io.mimi.sdk.testflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentTestTypeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final TextView explainerTv;

  @NonNull
  public final TextView mtAnnotationAboveTv;

  @NonNull
  public final TextView mtAnnotationBelowTv;

  @NonNull
  public final ImageView mtBottomIv;

  @NonNull
  public final ImageView mtGirlIv;

  /**
   * A Guideline is an invisible ConstraintLayout anchor that other views are positioned against;
   * it is looked up and typed like any visible child.
   */
  @NonNull
  public final Guideline mtMiddle;

  @NonNull
  public final ImageView mtSmallGirlIv;

  @NonNull
  public final ImageView mtSmallGuyIv;

  @NonNull
  public final ImageView mtTopIv;

  @NonNull
  public final TextView pttAnnotationAboveTv;

  @NonNull
  public final TextView pttAnnotationBelowTv;

  @NonNull
  public final ImageView pttBottomIv;

  @NonNull
  public final ImageView pttGirlIv;

  /**
   * Same kind of invisible anchor as mtMiddle, but with its own id; the two are bound separately
   * and can be moved independently.
   */
  @NonNull
  public final Guideline pttMiddle;

  @NonNull
  public final ImageView pttTopIv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Takes the root plus eighteen children, in the same order as the call in bind. Several
   * arguments share a type, so swapping two of the same type in either place would still compile
   * but store views in the wrong fields.
   */
  private MimiContentTestTypeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionBtn, @NonNull TextView explainerTv,
      @NonNull TextView mtAnnotationAboveTv, @NonNull TextView mtAnnotationBelowTv,
      @NonNull ImageView mtBottomIv, @NonNull ImageView mtGirlIv, @NonNull Guideline mtMiddle,
      @NonNull ImageView mtSmallGirlIv, @NonNull ImageView mtSmallGuyIv, @NonNull ImageView mtTopIv,
      @NonNull TextView pttAnnotationAboveTv, @NonNull TextView pttAnnotationBelowTv,
      @NonNull ImageView pttBottomIv, @NonNull ImageView pttGirlIv, @NonNull Guideline pttMiddle,
      @NonNull ImageView pttTopIv, @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.explainerTv = explainerTv;
    this.mtAnnotationAboveTv = mtAnnotationAboveTv;
    this.mtAnnotationBelowTv = mtAnnotationBelowTv;
    this.mtBottomIv = mtBottomIv;
    this.mtGirlIv = mtGirlIv;
    this.mtMiddle = mtMiddle;
    this.mtSmallGirlIv = mtSmallGirlIv;
    this.mtSmallGuyIv = mtSmallGuyIv;
    this.mtTopIv = mtTopIv;
    this.pttAnnotationAboveTv = pttAnnotationAboveTv;
    this.pttAnnotationBelowTv = pttAnnotationBelowTv;
    this.pttBottomIv = pttBottomIv;
    this.pttGirlIv = pttGirlIv;
    this.pttMiddle = pttMiddle;
    this.pttTopIv = pttTopIv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, so code can use constraint-specific
    // APIs on it without a cast.
    return rootView;
  }

  @NonNull
  public static MimiContentTestTypeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentTestTypeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, not the parent, which is what bind expects to
    // receive.
    View root = inflater.inflate(R.layout.mimi_content_test_type_detail, parent, false);
    // A true flag needs a non-null parent, because the root is added to it here before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentTestTypeDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run alphabetically by id name, and that order decides which id is reported when
    // several are missing. With both mtTopIv and titleTv absent, for example, the break happens at
    // mtTopIv and titleTv is never checked.
    missingId: {
      id = R.id.actionBtn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.explainerTv;
      TextView explainerTv = ViewBindings.findChildViewById(rootView, id);
      if (explainerTv == null) {
        break missingId;
      }

      id = R.id.mtAnnotationAboveTv;
      TextView mtAnnotationAboveTv = ViewBindings.findChildViewById(rootView, id);
      if (mtAnnotationAboveTv == null) {
        break missingId;
      }

      id = R.id.mtAnnotationBelowTv;
      TextView mtAnnotationBelowTv = ViewBindings.findChildViewById(rootView, id);
      if (mtAnnotationBelowTv == null) {
        break missingId;
      }

      id = R.id.mtBottomIv;
      ImageView mtBottomIv = ViewBindings.findChildViewById(rootView, id);
      if (mtBottomIv == null) {
        break missingId;
      }

      id = R.id.mtGirlIv;
      ImageView mtGirlIv = ViewBindings.findChildViewById(rootView, id);
      if (mtGirlIv == null) {
        break missingId;
      }

      id = R.id.mtMiddle;
      // Guideline lookups go through the same null check, so a layout without this guideline fails
      // binding just like one missing a visible view.
      Guideline mtMiddle = ViewBindings.findChildViewById(rootView, id);
      if (mtMiddle == null) {
        break missingId;
      }

      id = R.id.mtSmallGirlIv;
      ImageView mtSmallGirlIv = ViewBindings.findChildViewById(rootView, id);
      if (mtSmallGirlIv == null) {
        break missingId;
      }

      id = R.id.mtSmallGuyIv;
      ImageView mtSmallGuyIv = ViewBindings.findChildViewById(rootView, id);
      if (mtSmallGuyIv == null) {
        break missingId;
      }

      id = R.id.mtTopIv;
      ImageView mtTopIv = ViewBindings.findChildViewById(rootView, id);
      if (mtTopIv == null) {
        break missingId;
      }

      id = R.id.pttAnnotationAboveTv;
      TextView pttAnnotationAboveTv = ViewBindings.findChildViewById(rootView, id);
      if (pttAnnotationAboveTv == null) {
        break missingId;
      }

      id = R.id.pttAnnotationBelowTv;
      TextView pttAnnotationBelowTv = ViewBindings.findChildViewById(rootView, id);
      if (pttAnnotationBelowTv == null) {
        break missingId;
      }

      id = R.id.pttBottomIv;
      ImageView pttBottomIv = ViewBindings.findChildViewById(rootView, id);
      if (pttBottomIv == null) {
        break missingId;
      }

      id = R.id.pttGirlIv;
      ImageView pttGirlIv = ViewBindings.findChildViewById(rootView, id);
      if (pttGirlIv == null) {
        break missingId;
      }

      id = R.id.pttMiddle;
      Guideline pttMiddle = ViewBindings.findChildViewById(rootView, id);
      if (pttMiddle == null) {
        break missingId;
      }

      id = R.id.pttTopIv;
      ImageView pttTopIv = ViewBindings.findChildViewById(rootView, id);
      if (pttTopIv == null) {
        break missingId;
      }

      id = R.id.subtitleTv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast then requires the root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new MimiContentTestTypeDetailBinding((ConstraintLayout) rootView, actionBtn,
          explainerTv, mtAnnotationAboveTv, mtAnnotationBelowTv, mtBottomIv, mtGirlIv, mtMiddle,
          mtSmallGirlIv, mtSmallGuyIv, mtTopIv, pttAnnotationAboveTv, pttAnnotationBelowTv,
          pttBottomIv, pttGirlIv, pttMiddle, pttTopIv, subtitleTv, titleTv);
    }
    // id holds whichever lookup broke out of the block, so the message names exactly one missing
    // view even if others are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
