/*
 * Gives typed access to the views of a scrollable mode panel: a description, a help icon, two
 * radio groups with five radio buttons, and a custom seek-bar layout. inflate builds the layout
 * and then calls bind, and bind may also be used on a view inflated elsewhere. bind looks up every
 * required descendant by ID in a fixed order and stops at the first one it cannot find, throwing
 * an exception that names that ID. Only after every lookup succeeds is the root cast to ScrollView
 * and the private constructor called, so a binding exists only with all ten references non-null.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

public final class ModeviewBtnAccurateBinding implements ViewBinding {
  /**
   * Root of the layout as returned by inflate. getRoot hands it back as a ScrollView, so callers
   * can scroll it without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView modeviewHelp1;

  @NonNull
  public final RadioButton rbLeftRock;

  @NonNull
  public final RadioButton rbLeftrightRock;

  @NonNull
  public final RadioButton rbPositive;

  @NonNull
  public final RadioButton rbReverse;

  @NonNull
  public final RadioButton rbRightRock;

  /**
   * The radio buttons are separate fields from their groups. Reading a selection through a group's
   * checked ID and reading a button's checked state both work on the same views.
   */
  @NonNull
  public final RadioGroup rgCombinedRocker;

  @NonNull
  public final RadioGroup rgRockerDirection;

  /**
   * Project-specific view type. If the layout puts a different class under this ID, the lookup's
   * assignment fails with ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final SeekBarRelativeLayout rouletteRangeEditValueSeekbar;

  private ModeviewBtnAccurateBinding(@NonNull ScrollView rootView,
      @NonNull TextView descriptionText, @NonNull ImageView modeviewHelp1,
      @NonNull RadioButton rbLeftRock, @NonNull RadioButton rbLeftrightRock,
      @NonNull RadioButton rbPositive, @NonNull RadioButton rbReverse,
      @NonNull RadioButton rbRightRock, @NonNull RadioGroup rgCombinedRocker,
      @NonNull RadioGroup rgRockerDirection,
      @NonNull SeekBarRelativeLayout rouletteRangeEditValueSeekbar) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.modeviewHelp1 = modeviewHelp1;
    this.rbLeftRock = rbLeftRock;
    this.rbLeftrightRock = rbLeftrightRock;
    this.rbPositive = rbPositive;
    this.rbReverse = rbReverse;
    this.rbRightRock = rbRightRock;
    this.rgCombinedRocker = rgCombinedRocker;
    this.rgRockerDirection = rgRockerDirection;
    this.rouletteRangeEditValueSeekbar = rouletteRangeEditValueSeekbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeviewBtnAccurateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the returned root has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeviewBtnAccurateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater. That way it always returns the inflated
    // ScrollView for bind to search, and never the parent.
    View root = inflater.inflate(R.layout.gtouch_modeview_btn_accurate, parent, false);
    // Adding to the parent happens only after inflation. A true flag with a null parent throws
    // NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeviewBtnAccurateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one aborts with its resource name.
    int id;
    // findChildViewById searches below each child of rootView, not just the direct children. A
    // view's depth in the layout, such as a radio button inside its group, does not affect the
    // lookup.
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.modeview_help1;
      ImageView modeviewHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (modeviewHelp1 == null) {
        break missingId;
      }

      // The five radio buttons are checked in this order before the groups. If both rb_reverse and
      // rg_combined_rocker are absent, the exception names rb_reverse, because it is reached
      // first.
      id = R.id.rb_left_rock;
      RadioButton rbLeftRock = ViewBindings.findChildViewById(rootView, id);
      if (rbLeftRock == null) {
        break missingId;
      }

      id = R.id.rb_leftright_rock;
      RadioButton rbLeftrightRock = ViewBindings.findChildViewById(rootView, id);
      if (rbLeftrightRock == null) {
        break missingId;
      }

      id = R.id.rb_positive;
      RadioButton rbPositive = ViewBindings.findChildViewById(rootView, id);
      if (rbPositive == null) {
        break missingId;
      }

      id = R.id.rb_reverse;
      RadioButton rbReverse = ViewBindings.findChildViewById(rootView, id);
      if (rbReverse == null) {
        break missingId;
      }

      id = R.id.rb_right_rock;
      RadioButton rbRightRock = ViewBindings.findChildViewById(rootView, id);
      if (rbRightRock == null) {
        break missingId;
      }

      id = R.id.rg_combined_rocker;
      RadioGroup rgCombinedRocker = ViewBindings.findChildViewById(rootView, id);
      if (rgCombinedRocker == null) {
        break missingId;
      }

      id = R.id.rg_rocker_direction;
      RadioGroup rgRockerDirection = ViewBindings.findChildViewById(rootView, id);
      if (rgRockerDirection == null) {
        break missingId;
      }

      // This is the last lookup, so the exception can name this ID only when all nine earlier
      // views were found.
      id = R.id.roulette_range_edit_value_seekbar;
      SeekBarRelativeLayout rouletteRangeEditValueSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (rouletteRangeEditValueSeekbar == null) {
        break missingId;
      }

      // The ScrollView cast is the only type check on the root, and it happens after all lookups.
      // A root of another type therefore fails with ClassCastException only once every child was
      // found.
      return new ModeviewBtnAccurateBinding((ScrollView) rootView, descriptionText, modeviewHelp1,
          rbLeftRock, rbLeftrightRock, rbPositive, rbReverse, rbRightRock, rgCombinedRocker,
          rgRockerDirection, rouletteRangeEditValueSeekbar);
    }
    // id holds the value assigned just before the lookup that failed. getResourceName turns it
    // into a readable package:type/entry name, throwing if that ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
