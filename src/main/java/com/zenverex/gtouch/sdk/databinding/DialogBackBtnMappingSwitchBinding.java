/*
 * Wraps the button-mapping dialog's layout so callers can reach its grid, button icons, action
 * texts and description texts through typed fields. Both inflate overloads inflate the layout
 * without attaching, add the root to the parent themselves if asked, and then hand the root to
 * bind. bind looks up the twenty-two child views by id in a fixed order inside a labeled block.
 * When any lookup returns null, control leaves the block with that id still held, and the id's
 * resource name goes into a NullPointerException, so a binding is only built once every view has
 * been found.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenverex.gtouch.sdk.R;

/**
 * Instances come only from bind, so every field is non-null once a caller holds the binding.
 */
public final class DialogBackBtnMappingSwitchBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the root can be read but never reassigned.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The grid holding the button icons below.
   */
  @NonNull
  public final GridLayout glBtnArray;

  @NonNull
  public final ImageView home;

  /**
   * Each ivSwitch field, along with home, select and start, is one button icon; there are
   * seventeen ImageViews in all.
   */
  @NonNull
  public final ImageView ivSwitchA;

  @NonNull
  public final ImageView ivSwitchB;

  @NonNull
  public final ImageView ivSwitchDown;

  @NonNull
  public final ImageView ivSwitchL1;

  @NonNull
  public final ImageView ivSwitchL2;

  @NonNull
  public final ImageView ivSwitchL3;

  @NonNull
  public final ImageView ivSwitchLeft;

  @NonNull
  public final ImageView ivSwitchR1;

  @NonNull
  public final ImageView ivSwitchR2;

  @NonNull
  public final ImageView ivSwitchR3;

  @NonNull
  public final ImageView ivSwitchRight;

  @NonNull
  public final ImageView ivSwitchUp;

  @NonNull
  public final ImageView ivSwitchX;

  @NonNull
  public final ImageView ivSwitchY;

  @NonNull
  public final ImageView select;

  @NonNull
  public final ImageView start;

  /**
   * The dialog's two action texts; this binding only exposes them and attaches no click handling.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Typed as AppCompatTextView, so bind casts the found view to that class and would throw
   * ClassCastException if the layout held a plain TextView there.
   */
  @NonNull
  public final AppCompatTextView tvDes1;

  @NonNull
  public final AppCompatTextView tvNotMappedDes;

  /**
   * Private, so bind is the only way in and the check for missing ids cannot be skipped.
   */
  private DialogBackBtnMappingSwitchBinding(@NonNull FrameLayout rootView,
      @NonNull GridLayout glBtnArray, @NonNull ImageView home, @NonNull ImageView ivSwitchA,
      @NonNull ImageView ivSwitchB, @NonNull ImageView ivSwitchDown, @NonNull ImageView ivSwitchL1,
      @NonNull ImageView ivSwitchL2, @NonNull ImageView ivSwitchL3, @NonNull ImageView ivSwitchLeft,
      @NonNull ImageView ivSwitchR1, @NonNull ImageView ivSwitchR2, @NonNull ImageView ivSwitchR3,
      @NonNull ImageView ivSwitchRight, @NonNull ImageView ivSwitchUp, @NonNull ImageView ivSwitchX,
      @NonNull ImageView ivSwitchY, @NonNull ImageView select, @NonNull ImageView start,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull AppCompatTextView tvDes1,
      @NonNull AppCompatTextView tvNotMappedDes) {
    this.rootView = rootView;
    this.glBtnArray = glBtnArray;
    this.home = home;
    this.ivSwitchA = ivSwitchA;
    this.ivSwitchB = ivSwitchB;
    this.ivSwitchDown = ivSwitchDown;
    this.ivSwitchL1 = ivSwitchL1;
    this.ivSwitchL2 = ivSwitchL2;
    this.ivSwitchL3 = ivSwitchL3;
    this.ivSwitchLeft = ivSwitchLeft;
    this.ivSwitchR1 = ivSwitchR1;
    this.ivSwitchR2 = ivSwitchR2;
    this.ivSwitchR3 = ivSwitchR3;
    this.ivSwitchRight = ivSwitchRight;
    this.ivSwitchUp = ivSwitchUp;
    this.ivSwitchX = ivSwitchX;
    this.ivSwitchY = ivSwitchY;
    this.select = select;
    this.start = start;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDes1 = tvDes1;
    this.tvNotMappedDes = tvNotMappedDes;
  }

  /**
   * The return type is narrowed to FrameLayout, so callers need no cast to reach FrameLayout
   * methods.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackBtnMappingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackBtnMappingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, while a non-null parent still supplies layout params; attachment is done by hand on
    // the next lines.
    View root = inflater.inflate(R.layout.dialog_back_btn_mapping_switch, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackBtnMappingSwitchBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Every null check breaks out of this block, which skips the constructor call and falls
    // through to the error path.
    missingId: {
      id = R.id.glBtnArray;
      // findChildViewById searches below rootView rather than matching rootView itself, and the
      // cast throws if the view with this id is of another class.
      GridLayout glBtnArray = (GridLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (glBtnArray == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.iv_switch_a;
      ImageView ivSwitchA = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchA == null) {
        break missingId;
      }

      id = R.id.iv_switch_b;
      ImageView ivSwitchB = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchB == null) {
        break missingId;
      }

      id = R.id.iv_switch_down;
      ImageView ivSwitchDown = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchDown == null) {
        break missingId;
      }

      id = R.id.iv_switch_l1;
      ImageView ivSwitchL1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchL1 == null) {
        break missingId;
      }

      id = R.id.iv_switch_l2;
      ImageView ivSwitchL2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchL2 == null) {
        break missingId;
      }

      id = R.id.iv_switch_l3;
      ImageView ivSwitchL3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchL3 == null) {
        break missingId;
      }

      id = R.id.iv_switch_left;
      ImageView ivSwitchLeft = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchLeft == null) {
        break missingId;
      }

      id = R.id.iv_switch_r1;
      ImageView ivSwitchR1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchR1 == null) {
        break missingId;
      }

      id = R.id.iv_switch_r2;
      ImageView ivSwitchR2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchR2 == null) {
        break missingId;
      }

      id = R.id.iv_switch_r3;
      ImageView ivSwitchR3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchR3 == null) {
        break missingId;
      }

      id = R.id.iv_switch_right;
      ImageView ivSwitchRight = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchRight == null) {
        break missingId;
      }

      id = R.id.iv_switch_up;
      ImageView ivSwitchUp = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchUp == null) {
        break missingId;
      }

      id = R.id.iv_switch_x;
      ImageView ivSwitchX = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchX == null) {
        break missingId;
      }

      id = R.id.iv_switch_y;
      ImageView ivSwitchY = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchY == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDes1;
      AppCompatTextView tvDes1 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDes1 == null) {
        break missingId;
      }

      id = R.id.tvNotMappedDes;
      AppCompatTextView tvNotMappedDes = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNotMappedDes == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; bind on any other root type throws ClassCastException
      // here, even after every child was found.
      return new DialogBackBtnMappingSwitchBinding((FrameLayout) rootView, glBtnArray, home,
          ivSwitchA, ivSwitchB, ivSwitchDown, ivSwitchL1, ivSwitchL2, ivSwitchL3, ivSwitchLeft,
          ivSwitchR1, ivSwitchR2, ivSwitchR3, ivSwitchRight, ivSwitchUp, ivSwitchX, ivSwitchY,
          select, start, tvCancel, tvConfirm, tvDes1, tvNotMappedDes);
    }
    // Converts the numeric id into its resource name, so the message names a view such as home in
    // package:id/entry form instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the missing view, so a layout that drops or renames any of
    // the twenty-two ids fails at bind time, before any field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
