/*
 * Holds typed references to the views of an inflated layout whose root is a LinearLayout. inflate
 * loads the layout detached, optionally adds it to the parent and calls bind. bind looks up every
 * view by id in a fixed order and builds the binding only when all of them are found. Otherwise it
 * throws a NullPointerException naming the first missing id. Several pairs of fields are looked up
 * by the same id, so each pair refers to one view under two names, and a change made through
 * either field shows in the other.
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

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Jacket3SettingV3Binding implements ViewBinding {

  /**
   * Same view as titleBar; both are looked up by action_bar.
   */
  @NonNull public final ActionBar2 actionBar;

  @NonNull public final LinearLayout colorAboutLayout;

  @NonNull public final MarqueeRadioButton colorAllRadio;

  @NonNull public final MarqueeRadioButton colorOneRadio;

  /**
   * Same view as colorPreview; both come from iv_color_one_bg.
   */
  @NonNull public final ImageView colorOneBg;

  @NonNull public final LinearLayout colorModeLayout;

  @NonNull public final LinearLayout colorTempLayout;

  /**
   * Same view as lightSwitch; both come from switch_hall.
   */
  @NonNull public final NubiaSwitch hallSwitch;

  /**
   * Same view as colorSeekBar; both come from light_color_seek_bar.
   */
  @NonNull public final ColorSeekBar lightColorSeekBar;

  @NonNull public final LinearLayout lightColorLayout;

  /**
   * Same view as switchLayout; both come from ll_light_hall.
   */
  @NonNull public final LinearLayout lightHallLayout;

  /**
   * Looked up by rg_light_mode but typed as LinearLayout. Since RadioGroup extends LinearLayout, a
   * RadioGroup in the layout also satisfies this field, though only LinearLayout methods are
   * visible through it.
   */
  @NonNull public final LinearLayout lightModeLayout;

  @NonNull public final MarqueeRadioButton lightBreatheRadio;

  @NonNull public final MarqueeRadioButton lightColorfulRadio;

  @NonNull public final MarqueeRadioButton lightOnRadio;

  /**
   * Same view as lightSettingLayout; both come from ll_light_panel.
   */
  @NonNull public final LinearLayout lightPanelLayout;

  @NonNull public final MarqueeRadioButton lightTempRadio;

  /**
   * Same view as rgTemp; both come from rg_light_temp_color.
   */
  @NonNull public final RadioGroup lightTempColorGroup;

  @NonNull public final RadioButton tempFiveButton;

  @NonNull public final RadioButton tempOneButton;

  @NonNull public final RadioButton tempThreeButton;

  @NonNull
  public final RadioButton rbModeJacket;

  @NonNull
  public final RadioButton rbModeSpecial;

  @NonNull
  public final RadioButton rbModeHall;

  @NonNull
  public final RadioButton rbModeFan;

  /**
   * Alias of hallSwitch. Toggling either field changes the one switch.
   */
  @NonNull
  public final NubiaSwitch lightSwitch;

  @NonNull
  public final LinearLayout customColorLayout;

  @NonNull
  public final LinearLayout lightOptionLayout;

  /**
   * Alias of lightPanelLayout.
   */
  @NonNull
  public final LinearLayout lightSettingLayout;

  @NonNull
  public final RadioButton rbColorNormal;

  @NonNull
  public final RadioButton rbColorCustom;

  /**
   * Alias of lightTempColorGroup. A listener set through one replaces a listener set through the
   * other, because both name one RadioGroup.
   */
  @NonNull
  public final RadioGroup rgTemp;

  @NonNull
  public final LinearLayout specialModeLayout;

  /**
   * Alias of lightColorSeekBar.
   */
  @NonNull
  public final ColorSeekBar colorSeekBar;

  /**
   * Alias of lightHallLayout.
   */
  @NonNull
  public final LinearLayout switchLayout;

  /**
   * Alias of actionBar.
   */
  @NonNull
  public final ActionBar2 titleBar;

  /**
   * Alias of colorOneBg.
   */
  @NonNull
  public final ImageView colorPreview;

  /**
   * Typed LinearLayout because bind casts the root view, so getRoot returns it with that type.
   */
  @NonNull private final LinearLayout root;

  /**
   * Parameters arrive in the order bind passes them, which differs from the field declaration
   * order. The trailing parameters on the long last line continue that same order.
   */
  private Jacket3SettingV3Binding(
      @NonNull LinearLayout root,
      @NonNull ActionBar2 actionBar,
      @NonNull ImageView colorOneBg,
      @NonNull ColorSeekBar lightColorSeekBar,
      @NonNull LinearLayout colorAboutLayout,
      @NonNull LinearLayout colorModeLayout,
      @NonNull LinearLayout colorTempLayout,
      @NonNull LinearLayout lightColorLayout,
      @NonNull LinearLayout lightHallLayout,
      @NonNull LinearLayout lightPanelLayout,
      @NonNull RadioButton tempFiveButton,
      @NonNull RadioButton tempOneButton,
      @NonNull RadioButton tempThreeButton,
      @NonNull MarqueeRadioButton colorAllRadio,
      @NonNull MarqueeRadioButton colorOneRadio,
      @NonNull MarqueeRadioButton lightBreatheRadio,
      @NonNull MarqueeRadioButton lightColorfulRadio,
      @NonNull MarqueeRadioButton lightOnRadio,
      @NonNull MarqueeRadioButton lightTempRadio,
      @NonNull LinearLayout lightModeLayout,
      @NonNull RadioGroup lightTempColorGroup,
      @NonNull NubiaSwitch hallSwitch, @NonNull RadioButton rbModeJacket, @NonNull RadioButton rbModeSpecial, @NonNull RadioButton rbModeHall, @NonNull RadioButton rbModeFan, @NonNull NubiaSwitch lightSwitch, @NonNull LinearLayout customColorLayout, @NonNull LinearLayout lightOptionLayout, @NonNull LinearLayout lightSettingLayout, @NonNull RadioButton rbColorNormal, @NonNull RadioButton rbColorCustom, @NonNull RadioGroup rgTemp, @NonNull LinearLayout specialModeLayout, @NonNull ColorSeekBar colorSeekBar, @NonNull LinearLayout switchLayout, @NonNull ActionBar2 titleBar, @NonNull ImageView colorPreview) {
    this.root = root;
    this.actionBar = actionBar;
    this.colorOneBg = colorOneBg;
    this.lightColorSeekBar = lightColorSeekBar;
    this.colorAboutLayout = colorAboutLayout;
    this.colorModeLayout = colorModeLayout;
    this.colorTempLayout = colorTempLayout;
    this.lightColorLayout = lightColorLayout;
    this.lightHallLayout = lightHallLayout;
    this.lightPanelLayout = lightPanelLayout;
    this.tempFiveButton = tempFiveButton;
    this.tempOneButton = tempOneButton;
    this.tempThreeButton = tempThreeButton;
    this.colorAllRadio = colorAllRadio;
    this.colorOneRadio = colorOneRadio;
    this.lightBreatheRadio = lightBreatheRadio;
    this.lightColorfulRadio = lightColorfulRadio;
    this.lightOnRadio = lightOnRadio;
    this.lightTempRadio = lightTempRadio;
    this.lightModeLayout = lightModeLayout;
    this.lightTempColorGroup = lightTempColorGroup;
    this.hallSwitch = hallSwitch;
    this.rbModeJacket = rbModeJacket;
    this.rbModeSpecial = rbModeSpecial;
    this.rbModeHall = rbModeHall;
    this.rbModeFan = rbModeFan;
    this.lightSwitch = lightSwitch;
    this.customColorLayout = customColorLayout;
    this.lightOptionLayout = lightOptionLayout;
    this.lightSettingLayout = lightSettingLayout;
    this.rbColorNormal = rbColorNormal;
    this.rbColorCustom = rbColorCustom;
    this.rgTemp = rgTemp;
    this.specialModeLayout = specialModeLayout;
    this.colorSeekBar = colorSeekBar;
    this.switchLayout = switchLayout;
    this.titleBar = titleBar;
    this.colorPreview = colorPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static Jacket3SettingV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means no layout params are generated for the root from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jacket3SettingV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it with
    // addView after inflation.
    View root = inflater.inflate(R.layout.fragment_jacket3_setting_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jacket3SettingV3Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A failed check breaks out to the exception with id set to the view that failed. Every
    // lookup, including the repeated ones, assigns id first, so the message names the last id
    // tried.
    missingId:
    {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_color_one_bg;
      ImageView colorOneBg = ViewBindings.findChildViewById(rootView, id);
      if (colorOneBg == null) {
        break missingId;
      }

      id = R.id.light_color_seek_bar;
      ColorSeekBar lightColorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lightColorSeekBar == null) {
        break missingId;
      }

      id = R.id.ll_color_about;
      LinearLayout colorAboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorAboutLayout == null) {
        break missingId;
      }

      id = R.id.ll_color_mode;
      LinearLayout colorModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorModeLayout == null) {
        break missingId;
      }

      id = R.id.ll_color_temp;
      LinearLayout colorTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorTempLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_color;
      LinearLayout lightColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightColorLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_hall;
      LinearLayout lightHallLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightHallLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_panel;
      LinearLayout lightPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightPanelLayout == null) {
        break missingId;
      }

      // The three temperature buttons are required like the rest; they are separate from the
      // rb_mode and rb_color buttons looked up later.
      id = R.id.rb_temp_five;
      RadioButton tempFiveButton = ViewBindings.findChildViewById(rootView, id);
      if (tempFiveButton == null) {
        break missingId;
      }

      id = R.id.rb_temp_one;
      RadioButton tempOneButton = ViewBindings.findChildViewById(rootView, id);
      if (tempOneButton == null) {
        break missingId;
      }

      id = R.id.rb_temp_three;
      RadioButton tempThreeButton = ViewBindings.findChildViewById(rootView, id);
      if (tempThreeButton == null) {
        break missingId;
      }

      id = R.id.rd_color_all;
      MarqueeRadioButton colorAllRadio = ViewBindings.findChildViewById(rootView, id);
      if (colorAllRadio == null) {
        break missingId;
      }

      id = R.id.rd_color_one;
      MarqueeRadioButton colorOneRadio = ViewBindings.findChildViewById(rootView, id);
      if (colorOneRadio == null) {
        break missingId;
      }

      id = R.id.rd_light_breathe;
      MarqueeRadioButton lightBreatheRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightBreatheRadio == null) {
        break missingId;
      }

      id = R.id.rd_light_colorful;
      MarqueeRadioButton lightColorfulRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightColorfulRadio == null) {
        break missingId;
      }

      id = R.id.rd_light_on;
      MarqueeRadioButton lightOnRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightOnRadio == null) {
        break missingId;
      }

      id = R.id.rd_light_temp;
      MarqueeRadioButton lightTempRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightTempRadio == null) {
        break missingId;
      }

      // Fetched as LinearLayout even though the id begins with rg, so either a LinearLayout or a
      // RadioGroup with this id passes the lookup.
      id = R.id.rg_light_mode;
      LinearLayout lightModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightModeLayout == null) {
        break missingId;
      }

      id = R.id.rg_light_temp_color;
      RadioGroup lightTempColorGroup = ViewBindings.findChildViewById(rootView, id);
      if (lightTempColorGroup == null) {
        break missingId;
      }

      // The first lookup of switch_hall; it is repeated below for lightSwitch.
      id = R.id.switch_hall;
      NubiaSwitch hallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hallSwitch == null) {
        break missingId;
      }

      // The four mode buttons use ids not looked up before, so each of them can still be the first
      // missing view.
      id = R.id.rb_mode_jacket;
      RadioButton rbModeJacket = ViewBindings.findChildViewById(rootView, id);
      if (rbModeJacket == null) {
        break missingId;
      }

      id = R.id.rb_mode_special;
      RadioButton rbModeSpecial = ViewBindings.findChildViewById(rootView, id);
      if (rbModeSpecial == null) {
        break missingId;
      }

      id = R.id.rb_mode_hall;
      RadioButton rbModeHall = ViewBindings.findChildViewById(rootView, id);
      if (rbModeHall == null) {
        break missingId;
      }

      id = R.id.rb_mode_fan;
      RadioButton rbModeFan = ViewBindings.findChildViewById(rootView, id);
      if (rbModeFan == null) {
        break missingId;
      }

      // Repeats the switch_hall lookup on the same tree, so lightSwitch is the same view as
      // hallSwitch and the check passes whenever the earlier one did.
      id = R.id.switch_hall;
      NubiaSwitch lightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lightSwitch == null) {
        break missingId;
      }

      // custom_color_layout, light_option_layout and special_mode_layout are fresh ids and can
      // each stop the binding.
      id = R.id.custom_color_layout;
      LinearLayout customColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (customColorLayout == null) {
        break missingId;
      }

      id = R.id.light_option_layout;
      LinearLayout lightOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightOptionLayout == null) {
        break missingId;
      }

      // ll_light_panel again, so lightSettingLayout aliases lightPanelLayout.
      id = R.id.ll_light_panel;
      LinearLayout lightSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightSettingLayout == null) {
        break missingId;
      }

      // The two color-choice buttons are fresh ids with no alias among the other fields.
      id = R.id.rb_color_normal;
      RadioButton rbColorNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbColorNormal == null) {
        break missingId;
      }

      id = R.id.rb_color_custom;
      RadioButton rbColorCustom = ViewBindings.findChildViewById(rootView, id);
      if (rbColorCustom == null) {
        break missingId;
      }

      // rg_light_temp_color again, this time typed RadioGroup; rgTemp aliases lightTempColorGroup.
      id = R.id.rg_light_temp_color;
      RadioGroup rgTemp = ViewBindings.findChildViewById(rootView, id);
      if (rgTemp == null) {
        break missingId;
      }

      id = R.id.special_mode_layout;
      LinearLayout specialModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialModeLayout == null) {
        break missingId;
      }

      // light_color_seek_bar again, so colorSeekBar aliases lightColorSeekBar.
      id = R.id.light_color_seek_bar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) {
        break missingId;
      }

      // ll_light_hall again, so switchLayout aliases lightHallLayout.
      id = R.id.ll_light_hall;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      // action_bar again, so titleBar aliases actionBar.
      id = R.id.action_bar;
      ActionBar2 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // iv_color_one_bg again, so colorPreview aliases colorOneBg.
      id = R.id.iv_color_one_bg;
      ImageView colorPreview = ViewBindings.findChildViewById(rootView, id);
      if (colorPreview == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A root of another type fails here with a
      // ClassCastException rather than the missing-view exception.
      return new Jacket3SettingV3Binding(
          (LinearLayout) rootView,
          actionBar,
          colorOneBg,
          lightColorSeekBar,
          colorAboutLayout,
          colorModeLayout,
          colorTempLayout,
          lightColorLayout,
          lightHallLayout,
          lightPanelLayout,
          tempFiveButton,
          tempOneButton,
          tempThreeButton,
          colorAllRadio,
          colorOneRadio,
          lightBreatheRadio,
          lightColorfulRadio,
          lightOnRadio,
          lightTempRadio,
          lightModeLayout,
          lightTempColorGroup,
          hallSwitch, rbModeJacket, rbModeSpecial, rbModeHall, rbModeFan, lightSwitch, customColorLayout, lightOptionLayout, lightSettingLayout, rbColorNormal, rbColorCustom, rgTemp, specialModeLayout, colorSeekBar, switchLayout, titleBar, colorPreview);
    }
    // Example: if rb_temp_one is missing, the checks stop there with id set to R.id.rb_temp_one.
    // None of the later lookups run, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
