/*
 * Gives typed access to the twenty-one child views of the layout_g8_joystick_setting layout,
 * rooted at a FrameLayout. The inflate overloads create that layout and hand its root to bind.
 * bind resolves each child by id, in the order of the fields, and either returns a fully populated
 * instance or throws a NullPointerException naming the first id it could not find. The fields are
 * final and assigned once in the private constructor, so one instance always refers to the same
 * views.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.CustomSwitchCompat;
import com.zenverex.gtouch.ui.view.JoystickView;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

/**
 * ViewBinding for R.layout.layout_g8_joystick_setting
 */
public final class JoystickSettingBinding implements ViewBinding {
  /**
   * Not public; callers get it through getRoot, typed as FrameLayout because bind casts the root
   * it receives to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as TextView, so R.id.cbCrossKeyObliqueLock must be a TextView or a subclass in the
   * layout.
   */
  @NonNull
  public final TextView cbCrossKeyObliqueLock;

  @NonNull
  public final TextView cbSwapLeftJoystickAndCrossLey;

  @NonNull
  public final ImageView ivLeftJoystickHelp;

  @NonNull
  public final ImageView ivRightJoystickHelp;

  /**
   * Looked up by R.id.joystick_left rather than a camelCase id. When editing the layout, search
   * for that id and not for the field name.
   */
  @NonNull
  public final ConstraintLayout joystickLeft;

  @NonNull
  public final ConstraintLayout joystickRight;

  /**
   * Filled from R.id.joystickViewLeft, and that id must hold a JoystickView for the cast in bind
   * to succeed.
   */
  @NonNull
  public final JoystickView joystickViewLeft;

  @NonNull
  public final JoystickView joystickViewRight;

  @NonNull
  public final LinearLayout layoutFunctionEnable;

  /**
   * Filled from R.id.rsbLeftJoystick, which the layout must declare as a RangeSeekBar.
   */
  @NonNull
  public final RangeSeekBar rsbLeftJoystick;

  @NonNull
  public final LinearLayout rsbLeftJoystickViewGroup;

  @NonNull
  public final RangeSeekBar rsbRightJoystick;

  @NonNull
  public final LinearLayout rsbRightJoystickViewGroup;

  /**
   * Filled from R.id.scCrossKeyObliqueLock, which must be a CustomSwitchCompat. This is a separate
   * view from cbCrossKeyObliqueLock, which is a TextView.
   */
  @NonNull
  public final CustomSwitchCompat scCrossKeyObliqueLock;

  @NonNull
  public final CustomSwitchCompat scSwapLeftJoystickAndCrossLey;

  @NonNull
  public final TextView tvLeftJoystickEffectiveRange;

  @NonNull
  public final TextView tvLeftJoystickX;

  @NonNull
  public final TextView tvLeftJoystickY;

  @NonNull
  public final TextView tvRightJoystickEffectiveRange;

  @NonNull
  public final TextView tvRightJoystickX;

  @NonNull
  public final TextView tvRightJoystickY;

  /**
   * Assigns the fields only and checks nothing, relying on bind to pass only views it has found.
   */
  private JoystickSettingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cbCrossKeyObliqueLock, @NonNull TextView cbSwapLeftJoystickAndCrossLey,
      @NonNull ImageView ivLeftJoystickHelp, @NonNull ImageView ivRightJoystickHelp,
      @NonNull ConstraintLayout joystickLeft, @NonNull ConstraintLayout joystickRight,
      @NonNull JoystickView joystickViewLeft, @NonNull JoystickView joystickViewRight,
      @NonNull LinearLayout layoutFunctionEnable, @NonNull RangeSeekBar rsbLeftJoystick,
      @NonNull LinearLayout rsbLeftJoystickViewGroup, @NonNull RangeSeekBar rsbRightJoystick,
      @NonNull LinearLayout rsbRightJoystickViewGroup,
      @NonNull CustomSwitchCompat scCrossKeyObliqueLock,
      @NonNull CustomSwitchCompat scSwapLeftJoystickAndCrossLey,
      @NonNull TextView tvLeftJoystickEffectiveRange, @NonNull TextView tvLeftJoystickX,
      @NonNull TextView tvLeftJoystickY, @NonNull TextView tvRightJoystickEffectiveRange,
      @NonNull TextView tvRightJoystickX, @NonNull TextView tvRightJoystickY) {
    this.rootView = rootView;
    this.cbCrossKeyObliqueLock = cbCrossKeyObliqueLock;
    this.cbSwapLeftJoystickAndCrossLey = cbSwapLeftJoystickAndCrossLey;
    this.ivLeftJoystickHelp = ivLeftJoystickHelp;
    this.ivRightJoystickHelp = ivRightJoystickHelp;
    this.joystickLeft = joystickLeft;
    this.joystickRight = joystickRight;
    this.joystickViewLeft = joystickViewLeft;
    this.joystickViewRight = joystickViewRight;
    this.layoutFunctionEnable = layoutFunctionEnable;
    this.rsbLeftJoystick = rsbLeftJoystick;
    this.rsbLeftJoystickViewGroup = rsbLeftJoystickViewGroup;
    this.rsbRightJoystick = rsbRightJoystick;
    this.rsbRightJoystickViewGroup = rsbRightJoystickViewGroup;
    this.scCrossKeyObliqueLock = scCrossKeyObliqueLock;
    this.scSwapLeftJoystickAndCrossLey = scSwapLeftJoystickAndCrossLey;
    this.tvLeftJoystickEffectiveRange = tvLeftJoystickEffectiveRange;
    this.tvLeftJoystickX = tvLeftJoystickX;
    this.tvLeftJoystickY = tvLeftJoystickY;
    this.tvRightJoystickEffectiveRange = tvRightJoystickEffectiveRange;
    this.tvRightJoystickX = tvRightJoystickX;
    this.tvRightJoystickY = tvRightJoystickY;
  }

  /**
   * Returns the FrameLayout that bind was given, with no lookup or copy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root is detached and no
   * parent-based layout params are applied to it.
   */
  @NonNull
  public static JoystickSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoystickSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind receives the layout's own root. Attaching during
    // inflation would return parent instead.
    View root = inflater.inflate(R.layout.layout_g8_joystick_setting, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoystickSettingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break out of the block, it identifies which view was
    // missing.
    int id;
    // Any failed lookup leaves this block early with break. The return at the end of the block
    // runs only when all twenty-one views are present.
    missingId: {
      id = R.id.cbCrossKeyObliqueLock;
      // Only the descendants of rootView are searched, not rootView itself. A view whose class
      // does not match the variable throws ClassCastException here instead of returning null.
      TextView cbCrossKeyObliqueLock = ViewBindings.findChildViewById(rootView, id);
      if (cbCrossKeyObliqueLock == null) {
        break missingId;
      }

      id = R.id.cbSwapLeftJoystickAndCrossLey;
      TextView cbSwapLeftJoystickAndCrossLey = ViewBindings.findChildViewById(rootView, id);
      if (cbSwapLeftJoystickAndCrossLey == null) {
        break missingId;
      }

      id = R.id.ivLeftJoystickHelp;
      ImageView ivLeftJoystickHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftJoystickHelp == null) {
        break missingId;
      }

      id = R.id.ivRightJoystickHelp;
      ImageView ivRightJoystickHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivRightJoystickHelp == null) {
        break missingId;
      }

      // Example of the early exit: if the first four views exist but joystick_left is missing, the
      // break happens here with id equal to R.id.joystick_left, and joystick_right onward are
      // never searched.
      id = R.id.joystick_left;
      ConstraintLayout joystickLeft = ViewBindings.findChildViewById(rootView, id);
      if (joystickLeft == null) {
        break missingId;
      }

      id = R.id.joystick_right;
      ConstraintLayout joystickRight = ViewBindings.findChildViewById(rootView, id);
      if (joystickRight == null) {
        break missingId;
      }

      id = R.id.joystickViewLeft;
      JoystickView joystickViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (joystickViewLeft == null) {
        break missingId;
      }

      id = R.id.joystickViewRight;
      JoystickView joystickViewRight = ViewBindings.findChildViewById(rootView, id);
      if (joystickViewRight == null) {
        break missingId;
      }

      id = R.id.layoutFunctionEnable;
      LinearLayout layoutFunctionEnable = ViewBindings.findChildViewById(rootView, id);
      if (layoutFunctionEnable == null) {
        break missingId;
      }

      id = R.id.rsbLeftJoystick;
      RangeSeekBar rsbLeftJoystick = ViewBindings.findChildViewById(rootView, id);
      if (rsbLeftJoystick == null) {
        break missingId;
      }

      id = R.id.rsbLeftJoystickViewGroup;
      LinearLayout rsbLeftJoystickViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (rsbLeftJoystickViewGroup == null) {
        break missingId;
      }

      id = R.id.rsbRightJoystick;
      RangeSeekBar rsbRightJoystick = ViewBindings.findChildViewById(rootView, id);
      if (rsbRightJoystick == null) {
        break missingId;
      }

      id = R.id.rsbRightJoystickViewGroup;
      LinearLayout rsbRightJoystickViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (rsbRightJoystickViewGroup == null) {
        break missingId;
      }

      id = R.id.scCrossKeyObliqueLock;
      CustomSwitchCompat scCrossKeyObliqueLock = ViewBindings.findChildViewById(rootView, id);
      if (scCrossKeyObliqueLock == null) {
        break missingId;
      }

      id = R.id.scSwapLeftJoystickAndCrossLey;
      CustomSwitchCompat scSwapLeftJoystickAndCrossLey = ViewBindings.findChildViewById(rootView, id);
      if (scSwapLeftJoystickAndCrossLey == null) {
        break missingId;
      }

      id = R.id.tvLeftJoystickEffectiveRange;
      TextView tvLeftJoystickEffectiveRange = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftJoystickEffectiveRange == null) {
        break missingId;
      }

      id = R.id.tvLeftJoystickX;
      TextView tvLeftJoystickX = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftJoystickX == null) {
        break missingId;
      }

      id = R.id.tvLeftJoystickY;
      TextView tvLeftJoystickY = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftJoystickY == null) {
        break missingId;
      }

      id = R.id.tvRightJoystickEffectiveRange;
      TextView tvRightJoystickEffectiveRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRightJoystickEffectiveRange == null) {
        break missingId;
      }

      id = R.id.tvRightJoystickX;
      TextView tvRightJoystickX = ViewBindings.findChildViewById(rootView, id);
      if (tvRightJoystickX == null) {
        break missingId;
      }

      id = R.id.tvRightJoystickY;
      TextView tvRightJoystickY = ViewBindings.findChildViewById(rootView, id);
      if (tvRightJoystickY == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout; any other root class throws
      // ClassCastException at this point.
      return new JoystickSettingBinding((FrameLayout) rootView, cbCrossKeyObliqueLock,
          cbSwapLeftJoystickAndCrossLey, ivLeftJoystickHelp, ivRightJoystickHelp, joystickLeft,
          joystickRight, joystickViewLeft, joystickViewRight, layoutFunctionEnable, rsbLeftJoystick,
          rsbLeftJoystickViewGroup, rsbRightJoystick, rsbRightJoystickViewGroup,
          scCrossKeyObliqueLock, scSwapLeftJoystickAndCrossLey, tvLeftJoystickEffectiveRange,
          tvLeftJoystickX, tvLeftJoystickY, tvRightJoystickEffectiveRange, tvRightJoystickX,
          tvRightJoystickY);
    }
    // getResourceName converts the failed id into its full package:type/entry name for the
    // message, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the missing id's name, so a layout that lacks a required
    // child fails at bind time rather than later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
