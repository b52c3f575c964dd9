/*
 * Binds the layout layout_g8_trigger_setting, rooted at a FrameLayout, and exposes eighteen of its
 * descendants as public final fields. These are one ImageView, two ProgressBars, two
 * RangeSeekBars, two CustomSwitchCompats, two ConstraintLayouts and nine TextViews. inflate
 * creates the root, adds it to a parent if asked, and passes it to bind. bind finds each view by
 * id in the same order as the fields and throws naming the first one it cannot find. Most field
 * names differ from their ids, so the id in bind is what identifies each view in the layout.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.CustomSwitchCompat;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

public final class TriggerSettingBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the id iv_help.
   */
  @NonNull
  public final ImageView helpIcon;

  /**
   * Bound from the id progressBarL2thumb, with a lower-case t in the id.
   */
  @NonNull
  public final ProgressBar progressBarL2Thumb;

  /**
   * Bound from the id progressBarR2thumb.
   */
  @NonNull
  public final ProgressBar progressBarR2Thumb;

  /**
   * Bound from the id rsbEffectiveRangeOfLeftTrigger.
   */
  @NonNull
  public final RangeSeekBar leftTriggerRangeSeekBar;

  /**
   * Bound from the id rsbEffectiveRangeOfRightTrigger.
   */
  @NonNull
  public final RangeSeekBar rightTriggerRangeSeekBar;

  /**
   * Bound from the id scLeftQuickTrigger.
   */
  @NonNull
  public final CustomSwitchCompat leftQuickTriggerSwitch;

  /**
   * Bound from the id scRightQuickTrigger.
   */
  @NonNull
  public final CustomSwitchCompat rightQuickTriggerSwitch;

  /**
   * Bound from the id trigger_left.
   */
  @NonNull
  public final ConstraintLayout triggerLeftLayout;

  /**
   * Bound from the id trigger_right.
   */
  @NonNull
  public final ConstraintLayout triggerRightLayout;

  /**
   * Bound from the id tvEffectiveRangeOfLeftTrigger.
   */
  @NonNull
  public final TextView leftTriggerRangeText;

  /**
   * Bound from the id tvEffectiveRangeOfRightTrigger.
   */
  @NonNull
  public final TextView rightTriggerRangeText;

  /**
   * Bound from the id tv_l.
   */
  @NonNull
  public final TextView labelL;

  /**
   * Bound from the id tvL2thumb.
   */
  @NonNull
  public final TextView labelL2Thumb;

  /**
   * Bound from the id tvLeftQuickTrigger.
   */
  @NonNull
  public final TextView leftQuickTriggerText;

  /**
   * Bound from the id tv_quick_trigger_title.
   */
  @NonNull
  public final TextView quickTriggerTitle;

  /**
   * Bound from the id tv_r.
   */
  @NonNull
  public final TextView labelR;

  /**
   * Bound from the id tvR2thumb.
   */
  @NonNull
  public final TextView labelR2Thumb;

  /**
   * Bound from the id tvRightQuickTrigger.
   */
  @NonNull
  public final TextView rightQuickTriggerText;

  /**
   * Nine parameters share the type TextView, and the pairs of ProgressBar, RangeSeekBar,
   * CustomSwitchCompat and ConstraintLayout also share types. Swapping two of them in bind's call
   * compiles and binds the wrong views, so keep the argument order matched to the parameter order.
   */
  private TriggerSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView helpIcon,
      @NonNull ProgressBar progressBarL2Thumb, @NonNull ProgressBar progressBarR2Thumb,
      @NonNull RangeSeekBar leftTriggerRangeSeekBar,
      @NonNull RangeSeekBar rightTriggerRangeSeekBar,
      @NonNull CustomSwitchCompat leftQuickTriggerSwitch,
      @NonNull CustomSwitchCompat rightQuickTriggerSwitch,
      @NonNull ConstraintLayout triggerLeftLayout, @NonNull ConstraintLayout triggerRightLayout,
      @NonNull TextView leftTriggerRangeText, @NonNull TextView rightTriggerRangeText,
      @NonNull TextView labelL, @NonNull TextView labelL2Thumb,
      @NonNull TextView leftQuickTriggerText, @NonNull TextView quickTriggerTitle,
      @NonNull TextView labelR, @NonNull TextView labelR2Thumb,
      @NonNull TextView rightQuickTriggerText) {
    this.rootView = rootView;
    this.helpIcon = helpIcon;
    this.progressBarL2Thumb = progressBarL2Thumb;
    this.progressBarR2Thumb = progressBarR2Thumb;
    this.leftTriggerRangeSeekBar = leftTriggerRangeSeekBar;
    this.rightTriggerRangeSeekBar = rightTriggerRangeSeekBar;
    this.leftQuickTriggerSwitch = leftQuickTriggerSwitch;
    this.rightQuickTriggerSwitch = rightQuickTriggerSwitch;
    this.triggerLeftLayout = triggerLeftLayout;
    this.triggerRightLayout = triggerRightLayout;
    this.leftTriggerRangeText = leftTriggerRangeText;
    this.rightTriggerRangeText = rightTriggerRangeText;
    this.labelL = labelL;
    this.labelL2Thumb = labelL2Thumb;
    this.leftQuickTriggerText = leftQuickTriggerText;
    this.quickTriggerTitle = quickTriggerTitle;
    this.labelR = labelR;
    this.labelR2Thumb = labelR2Thumb;
    this.rightQuickTriggerText = rightQuickTriggerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TriggerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TriggerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false yields a root whose layout parameters fit
    // parent. Attaching happens on the next lines, so attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_g8_trigger_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TriggerSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the first missing view. For
    // example, if tv_r is absent, the fifteen lookups before it succeed and the message names
    // tv_r, even if tvR2thumb is also missing.
    missingId: {
      id = R.id.iv_help;
      ImageView helpIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.progressBarL2thumb;
      ProgressBar progressBarL2Thumb = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBarL2Thumb == null) {
        break missingId;
      }

      id = R.id.progressBarR2thumb;
      ProgressBar progressBarR2Thumb = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBarR2Thumb == null) {
        break missingId;
      }

      id = R.id.rsbEffectiveRangeOfLeftTrigger;
      // This cast and the others in bind throw ClassCastException when the view under the id has a
      // different class than the field.
      RangeSeekBar leftTriggerRangeSeekBar = (RangeSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftTriggerRangeSeekBar == null) {
        break missingId;
      }

      id = R.id.rsbEffectiveRangeOfRightTrigger;
      RangeSeekBar rightTriggerRangeSeekBar = (RangeSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightTriggerRangeSeekBar == null) {
        break missingId;
      }

      id = R.id.scLeftQuickTrigger;
      CustomSwitchCompat leftQuickTriggerSwitch = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftQuickTriggerSwitch == null) {
        break missingId;
      }

      id = R.id.scRightQuickTrigger;
      CustomSwitchCompat rightQuickTriggerSwitch = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightQuickTriggerSwitch == null) {
        break missingId;
      }

      id = R.id.trigger_left;
      ConstraintLayout triggerLeftLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (triggerLeftLayout == null) {
        break missingId;
      }

      id = R.id.trigger_right;
      ConstraintLayout triggerRightLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (triggerRightLayout == null) {
        break missingId;
      }

      id = R.id.tvEffectiveRangeOfLeftTrigger;
      TextView leftTriggerRangeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftTriggerRangeText == null) {
        break missingId;
      }

      id = R.id.tvEffectiveRangeOfRightTrigger;
      TextView rightTriggerRangeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightTriggerRangeText == null) {
        break missingId;
      }

      id = R.id.tv_l;
      TextView labelL = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelL == null) {
        break missingId;
      }

      id = R.id.tvL2thumb;
      TextView labelL2Thumb = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelL2Thumb == null) {
        break missingId;
      }

      id = R.id.tvLeftQuickTrigger;
      TextView leftQuickTriggerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftQuickTriggerText == null) {
        break missingId;
      }

      id = R.id.tv_quick_trigger_title;
      TextView quickTriggerTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (quickTriggerTitle == null) {
        break missingId;
      }

      id = R.id.tv_r;
      TextView labelR = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelR == null) {
        break missingId;
      }

      id = R.id.tvR2thumb;
      TextView labelR2Thumb = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelR2Thumb == null) {
        break missingId;
      }

      id = R.id.tvRightQuickTrigger;
      TextView rightQuickTriggerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightQuickTriggerText == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The FrameLayout cast still fails if the
      // root passed to bind is of another class.
      return new TriggerSettingBinding((FrameLayout) rootView, helpIcon, progressBarL2Thumb,
          progressBarR2Thumb, leftTriggerRangeSeekBar, rightTriggerRangeSeekBar,
          leftQuickTriggerSwitch, rightQuickTriggerSwitch, triggerLeftLayout, triggerRightLayout,
          leftTriggerRangeText, rightTriggerRangeText, labelL, labelL2Thumb, leftQuickTriggerText,
          quickTriggerTitle, labelR, labelR2Thumb, rightQuickTriggerText);
    }
    // getResourceName gives the id's full resource name for the message. The failure is thrown as
    // NullPointerException, so callers must catch that type to handle a layout missing a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
