/*
 * Wraps the fragment_jacket2_setting_v2 layout, whose LinearLayout root holds an ActionBar2, a
 * ColorSeekBar, several LinearLayout sections, five RadioButtons, six MarqueeRadioButtons, a
 * RadioGroup and a NubiaSwitch. All 23 child views are required. bind looks them up in a fixed
 * order and throws on the first absent one, so a successful binding has every field non-null. Both
 * inflate overloads create the view tree and hand it to bind, which makes bind the single place
 * where the layout's shape is checked.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class JacketSetting2Binding implements ViewBinding {
  /**
   * Holds the root passed to bind; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields are final and set once in the constructor, so they always point at the views
   * of this one inflated tree. Binding a different tree needs a new binding object.
   */
  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final ImageView ivColorOneBg;

  @NonNull
  public final ColorSeekBar lightColorSeekBar;

  @NonNull
  public final LinearLayout llColorAbout;

  @NonNull
  public final LinearLayout llColorMode;

  @NonNull
  public final LinearLayout llColorTemp;

  @NonNull
  public final LinearLayout llLightColor;

  @NonNull
  public final LinearLayout llLightHall;

  @NonNull
  public final LinearLayout llLightPanel;

  /**
   * The five rbTemp* buttons are plain framework RadioButtons, unlike the rd* buttons below, which
   * are MarqueeRadioButtons.
   */
  @NonNull
  public final RadioButton rbTempFive;

  @NonNull
  public final RadioButton rbTempFour;

  @NonNull
  public final RadioButton rbTempOne;

  @NonNull
  public final RadioButton rbTempThree;

  @NonNull
  public final RadioButton rbTempTwo;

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
   * Typed as LinearLayout rather than RadioGroup, so it has none of RadioGroup's check-tracking
   * API. Unlike rgLightTempColor, it cannot be asked for a checked button.
   */
  @NonNull
  public final LinearLayout rgLightMode;

  /**
   * A real RadioGroup, so getCheckedRadioButtonId and an OnCheckedChangeListener can be used on
   * it.
   */
  @NonNull
  public final RadioGroup rgLightTempColor;

  @NonNull
  public final NubiaSwitch switchHall;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private JacketSetting2Binding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull ImageView ivColorOneBg, @NonNull ColorSeekBar lightColorSeekBar,
      @NonNull LinearLayout llColorAbout, @NonNull LinearLayout llColorMode,
      @NonNull LinearLayout llColorTemp, @NonNull LinearLayout llLightColor,
      @NonNull LinearLayout llLightHall, @NonNull LinearLayout llLightPanel,
      @NonNull RadioButton rbTempFive, @NonNull RadioButton rbTempFour,
      @NonNull RadioButton rbTempOne, @NonNull RadioButton rbTempThree,
      @NonNull RadioButton rbTempTwo, @NonNull MarqueeRadioButton rdColorAll,
      @NonNull MarqueeRadioButton rdColorOne, @NonNull MarqueeRadioButton rdLightBreathe,
      @NonNull MarqueeRadioButton rdLightColorful, @NonNull MarqueeRadioButton rdLightOn,
      @NonNull MarqueeRadioButton rdLightTemp, @NonNull LinearLayout rgLightMode,
      @NonNull RadioGroup rgLightTempColor, @NonNull NubiaSwitch switchHall) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivColorOneBg = ivColorOneBg;
    this.lightColorSeekBar = lightColorSeekBar;
    this.llColorAbout = llColorAbout;
    this.llColorMode = llColorMode;
    this.llColorTemp = llColorTemp;
    this.llLightColor = llLightColor;
    this.llLightHall = llLightHall;
    this.llLightPanel = llLightPanel;
    this.rbTempFive = rbTempFive;
    this.rbTempFour = rbTempFour;
    this.rbTempOne = rbTempOne;
    this.rbTempThree = rbTempThree;
    this.rbTempTwo = rbTempTwo;
    this.rdColorAll = rdColorAll;
    this.rdColorOne = rdColorOne;
    this.rdLightBreathe = rdLightBreathe;
    this.rdLightColorful = rdLightColorful;
    this.rdLightOn = rdLightOn;
    this.rdLightTemp = rdLightTemp;
    this.rgLightMode = rgLightMode;
    this.rgLightTempColor = rgLightTempColor;
    this.switchHall = switchHall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout the binding was built on, for use as the content view of the
    // hosting screen.
    return rootView;
  }

  @NonNull
  public static JacketSetting2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and no attach leaves the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JacketSetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the inflated root
    // rather than the parent. The addView call then attaches it, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_jacket2_setting_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JacketSetting2Binding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Each check stores the ID in id before its lookup, so a break leaves id naming the first view
    // that was not found. Example: if ll_light_hall is missing, the checks from action_bar through
    // ll_light_color pass and id is R.id.ll_light_hall at the break. The message then ends with
    // that resource name, and later views are never looked up.
    missingId: {
      // The order of lookups decides which view is reported when several are absent; it does not
      // affect a successful bind.
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_color_one_bg;
      ImageView ivColorOneBg = ViewBindings.findChildViewById(rootView, id);
      if (ivColorOneBg == null) {
        break missingId;
      }

      id = R.id.light_color_seek_bar;
      ColorSeekBar lightColorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lightColorSeekBar == null) {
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

      id = R.id.ll_color_temp;
      LinearLayout llColorTemp = ViewBindings.findChildViewById(rootView, id);
      if (llColorTemp == null) {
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

      id = R.id.rb_temp_five;
      RadioButton rbTempFive = ViewBindings.findChildViewById(rootView, id);
      if (rbTempFive == null) {
        break missingId;
      }

      id = R.id.rb_temp_four;
      RadioButton rbTempFour = ViewBindings.findChildViewById(rootView, id);
      if (rbTempFour == null) {
        break missingId;
      }

      id = R.id.rb_temp_one;
      RadioButton rbTempOne = ViewBindings.findChildViewById(rootView, id);
      if (rbTempOne == null) {
        break missingId;
      }

      id = R.id.rb_temp_three;
      RadioButton rbTempThree = ViewBindings.findChildViewById(rootView, id);
      if (rbTempThree == null) {
        break missingId;
      }

      id = R.id.rb_temp_two;
      RadioButton rbTempTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbTempTwo == null) {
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

      id = R.id.rg_light_mode;
      LinearLayout rgLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rgLightMode == null) {
        break missingId;
      }

      id = R.id.rg_light_temp_color;
      RadioGroup rgLightTempColor = ViewBindings.findChildViewById(rootView, id);
      if (rgLightTempColor == null) {
        break missingId;
      }

      id = R.id.switch_hall;
      NubiaSwitch switchHall = ViewBindings.findChildViewById(rootView, id);
      if (switchHall == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new JacketSetting2Binding((LinearLayout) rootView, actionBar, ivColorOneBg,
          lightColorSeekBar, llColorAbout, llColorMode, llColorTemp, llLightColor, llLightHall,
          llLightPanel, rbTempFive, rbTempFour, rbTempOne, rbTempThree, rbTempTwo, rdColorAll,
          rdColorOne, rdLightBreathe, rdLightColorful, rdLightOn, rdLightTemp, rgLightMode,
          rgLightTempColor, switchHall);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor never runs on this path, so no binding object is created when a view is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
