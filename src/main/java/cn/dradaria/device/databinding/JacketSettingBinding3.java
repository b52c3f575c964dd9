/*
 * Binds the fragment_jacket_setting_v3 layout to a holder of twenty-three typed child views plus
 * its root LinearLayout. Callers either inflate, which builds the view tree and may add it to a
 * parent, or pass an existing tree to bind; both paths end in bind. bind looks up the children one
 * by one in a fixed order and stops at the first absent id, throwing with that id's resource name.
 * All fields are final and set once by the private constructor, which only bind calls.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class JacketSettingBinding3 implements ViewBinding {
  /**
   * Exposed only through getRoot, which the ViewBinding interface requires. It is the same view
   * that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final ImageView ivColorOneBg;

  @NonNull
  public final LinearLayout llColorAbout;

  @NonNull
  public final LinearLayout llColorMode;

  @NonNull
  public final LinearLayout llLightColor;

  @NonNull
  public final LinearLayout llLightHall;

  @NonNull
  public final LinearLayout llLightPanel;

  @NonNull
  public final RadioButton rbBlue;

  @NonNull
  public final RadioButton rbBlueness;

  @NonNull
  public final RadioButton rbGreen;

  @NonNull
  public final RadioButton rbPink;

  @NonNull
  public final RadioButton rbPurple;

  @NonNull
  public final RadioButton rbRed;

  @NonNull
  public final RadioButton rbYellow;

  /**
   * The six rd fields are MarqueeRadioButton from baseres, while the seven rb fields above are
   * plain RadioButton. Code that changes one group's layout type must change the matching field
   * and lookup type here too.
   */
  @NonNull
  public final MarqueeRadioButton rdColorAll;

  @NonNull
  public final MarqueeRadioButton rdColorOne;

  @NonNull
  public final MarqueeRadioButton rdLightBreathe;

  @NonNull
  public final MarqueeRadioButton rdLightColorful;

  @NonNull
  public final MarqueeRadioButton rdLightOn;

  @NonNull
  public final MarqueeRadioButton rdLightTemp;

  /**
   * Typed as LinearLayout despite the rg prefix, so RadioGroup calls such as check or clearCheck
   * cannot be made through this field. The same holds for rgLightMode.
   */
  @NonNull
  public final LinearLayout rgLightColor;

  @NonNull
  public final LinearLayout rgLightMode;

  @NonNull
  public final NubiaSwitch switchHall;

  /**
   * Stores references only and does no checking; bind calls it only after every lookup has
   * returned a view.
   */
  private JacketSettingBinding3(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull ImageView ivColorOneBg, @NonNull LinearLayout llColorAbout,
      @NonNull LinearLayout llColorMode, @NonNull LinearLayout llLightColor,
      @NonNull LinearLayout llLightHall, @NonNull LinearLayout llLightPanel,
      @NonNull RadioButton rbBlue, @NonNull RadioButton rbBlueness, @NonNull RadioButton rbGreen,
      @NonNull RadioButton rbPink, @NonNull RadioButton rbPurple, @NonNull RadioButton rbRed,
      @NonNull RadioButton rbYellow, @NonNull MarqueeRadioButton rdColorAll,
      @NonNull MarqueeRadioButton rdColorOne, @NonNull MarqueeRadioButton rdLightBreathe,
      @NonNull MarqueeRadioButton rdLightColorful, @NonNull MarqueeRadioButton rdLightOn,
      @NonNull MarqueeRadioButton rdLightTemp, @NonNull LinearLayout rgLightColor,
      @NonNull LinearLayout rgLightMode, @NonNull NubiaSwitch switchHall) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivColorOneBg = ivColorOneBg;
    this.llColorAbout = llColorAbout;
    this.llColorMode = llColorMode;
    this.llLightColor = llLightColor;
    this.llLightHall = llLightHall;
    this.llLightPanel = llLightPanel;
    this.rbBlue = rbBlue;
    this.rbBlueness = rbBlueness;
    this.rbGreen = rbGreen;
    this.rbPink = rbPink;
    this.rbPurple = rbPurple;
    this.rbRed = rbRed;
    this.rbYellow = rbYellow;
    this.rdColorAll = rdColorAll;
    this.rdColorOne = rdColorOne;
    this.rdLightBreathe = rdLightBreathe;
    this.rdLightColorful = rdLightColorful;
    this.rdLightOn = rdLightOn;
    this.rdLightTemp = rdLightTemp;
    this.rgLightColor = rgLightColor;
    this.rgLightMode = rgLightMode;
    this.switchHall = switchHall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JacketSettingBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JacketSettingBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater derive layout params from the
    // parent without adding the view. Adding is done just below instead.
    View root = inflater.inflate(R.layout.fragment_jacket_setting_v3, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    // A freshly inflated root goes through the same lookups as a supplied view. A layout edit that
    // drops or renames one of these ids therefore surfaces here as an exception.
    return bind(root);
  }

  @NonNull
  public static JacketSettingBinding3 bind(@NonNull View rootView) {
    // Declared outside the labeled block so it survives the break and still holds the id of the
    // view that was not found.
    int id;
    // Each break missingId skips the return and falls through to the throw after the block.
    // Reaching the return means all twenty-three lookups found a view.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById is generic, so this assignment casts the found view to ActionBar2. A
      // view with this id but another type throws ClassCastException here, not the missing-id
      // exception.
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_color_one_bg;
      ImageView ivColorOneBg = ViewBindings.findChildViewById(rootView, id);
      if (ivColorOneBg == null) {
        break missingId;
      }

      id = R.id.ll_color_about;
      LinearLayout llColorAbout = ViewBindings.findChildViewById(rootView, id);
      if (llColorAbout == null) {
        break missingId;
      }

      id = R.id.ll_color_mode;
      LinearLayout llColorMode = ViewBindings.findChildViewById(rootView, id);
      if (llColorMode == null) {
        break missingId;
      }

      id = R.id.ll_light_color;
      LinearLayout llLightColor = ViewBindings.findChildViewById(rootView, id);
      if (llLightColor == null) {
        break missingId;
      }

      id = R.id.ll_light_hall;
      LinearLayout llLightHall = ViewBindings.findChildViewById(rootView, id);
      if (llLightHall == null) {
        break missingId;
      }

      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) {
        break missingId;
      }

      // The lookups run in a fixed order and the block is left at the first null. If both rb_blue
      // and rb_red were absent, only rb_blue would be reported.
      id = R.id.rb_blue;
      RadioButton rbBlue = ViewBindings.findChildViewById(rootView, id);
      if (rbBlue == null) {
        break missingId;
      }

      id = R.id.rb_blueness;
      RadioButton rbBlueness = ViewBindings.findChildViewById(rootView, id);
      if (rbBlueness == null) {
        break missingId;
      }

      id = R.id.rb_green;
      RadioButton rbGreen = ViewBindings.findChildViewById(rootView, id);
      if (rbGreen == null) {
        break missingId;
      }

      id = R.id.rb_pink;
      RadioButton rbPink = ViewBindings.findChildViewById(rootView, id);
      if (rbPink == null) {
        break missingId;
      }

      id = R.id.rb_purple;
      RadioButton rbPurple = ViewBindings.findChildViewById(rootView, id);
      if (rbPurple == null) {
        break missingId;
      }

      id = R.id.rb_red;
      RadioButton rbRed = ViewBindings.findChildViewById(rootView, id);
      if (rbRed == null) {
        break missingId;
      }

      id = R.id.rb_yellow;
      RadioButton rbYellow = ViewBindings.findChildViewById(rootView, id);
      if (rbYellow == null) {
        break missingId;
      }

      id = R.id.rd_color_all;
      MarqueeRadioButton rdColorAll = ViewBindings.findChildViewById(rootView, id);
      if (rdColorAll == null) {
        break missingId;
      }

      id = R.id.rd_color_one;
      MarqueeRadioButton rdColorOne = ViewBindings.findChildViewById(rootView, id);
      if (rdColorOne == null) {
        break missingId;
      }

      id = R.id.rd_light_breathe;
      MarqueeRadioButton rdLightBreathe = ViewBindings.findChildViewById(rootView, id);
      if (rdLightBreathe == null) {
        break missingId;
      }

      id = R.id.rd_light_colorful;
      MarqueeRadioButton rdLightColorful = ViewBindings.findChildViewById(rootView, id);
      if (rdLightColorful == null) {
        break missingId;
      }

      id = R.id.rd_light_on;
      MarqueeRadioButton rdLightOn = ViewBindings.findChildViewById(rootView, id);
      if (rdLightOn == null) {
        break missingId;
      }

      id = R.id.rd_light_temp;
      MarqueeRadioButton rdLightTemp = ViewBindings.findChildViewById(rootView, id);
      if (rdLightTemp == null) {
        break missingId;
      }

      id = R.id.rg_light_color;
      LinearLayout rgLightColor = ViewBindings.findChildViewById(rootView, id);
      if (rgLightColor == null) {
        break missingId;
      }

      id = R.id.rg_light_mode;
      LinearLayout rgLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rgLightMode == null) {
        break missingId;
      }

      id = R.id.switch_hall;
      // Last lookup; its variable's type is the commonui switch widget, so the same implicit cast
      // rule applies as for every lookup above.
      NubiaSwitch switchHall = ViewBindings.findChildViewById(rootView, id);
      if (switchHall == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException even when all children were found.
      return new JacketSettingBinding3((LinearLayout) rootView, actionBar, ivColorOneBg,
          llColorAbout, llColorMode, llLightColor, llLightHall, llLightPanel, rbBlue, rbBlueness,
          rbGreen, rbPink, rbPurple, rbRed, rbYellow, rdColorAll, rdColorOne, rdLightBreathe,
          rdLightColorful, rdLightOn, rdLightTemp, rgLightColor, rgLightMode, switchHall);
    }
    // Example: with only switch_hall absent, every earlier check passes and id equals
    // R.id.switch_hall. getResourceName then yields its package:id/switch_hall name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers need no try block, and no binding
    // object is returned for a broken tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
