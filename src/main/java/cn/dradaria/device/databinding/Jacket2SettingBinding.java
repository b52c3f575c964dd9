/*
 * View binding for the fragment_jacket2_setting_v3 layout: it holds the root LinearLayout and 23
 * of its descendant views as final fields, so callers reach them without their own lookups. The
 * inflate overloads create the view tree and hand the root to bind. bind looks up each child id in
 * a fixed order and either builds the object through the private constructor or throws a
 * NullPointerException naming the first id it could not find. No listeners or state are set here,
 * and the fields never change after construction.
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

public final class Jacket2SettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final ImageView colorOneBgView;

  @NonNull
  public final ColorSeekBar lightColorSeekBar;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout colorModeLayout;

  @NonNull
  public final LinearLayout colorTempLayout;

  @NonNull
  public final LinearLayout lightColorLayout;

  @NonNull
  public final LinearLayout lightHallLayout;

  @NonNull
  public final LinearLayout lightPanelLayout;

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
  public final MarqueeRadioButton colorAllButton;

  @NonNull
  public final MarqueeRadioButton colorOneButton;

  @NonNull
  public final MarqueeRadioButton lightBreatheButton;

  @NonNull
  public final MarqueeRadioButton lightColorfulButton;

  @NonNull
  public final MarqueeRadioButton lightOnButton;

  @NonNull
  public final MarqueeRadioButton lightTempButton;

  @NonNull
  public final LinearLayout rgLightMode;

  @NonNull
  public final RadioGroup lightTempColorGroup;

  @NonNull
  public final NubiaSwitch hallSwitch;

  /**
   * Private, so every instance comes from bind and every argument has already passed its null
   * check.
   */
  private Jacket2SettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull ImageView colorOneBgView, @NonNull ColorSeekBar lightColorSeekBar,
      @NonNull LinearLayout aboutLayout, @NonNull LinearLayout colorModeLayout,
      @NonNull LinearLayout colorTempLayout, @NonNull LinearLayout lightColorLayout,
      @NonNull LinearLayout lightHallLayout, @NonNull LinearLayout lightPanelLayout,
      @NonNull RadioButton rbTempFive, @NonNull RadioButton rbTempFour,
      @NonNull RadioButton rbTempOne, @NonNull RadioButton rbTempThree,
      @NonNull RadioButton rbTempTwo, @NonNull MarqueeRadioButton colorAllButton,
      @NonNull MarqueeRadioButton colorOneButton, @NonNull MarqueeRadioButton lightBreatheButton,
      @NonNull MarqueeRadioButton lightColorfulButton, @NonNull MarqueeRadioButton lightOnButton,
      @NonNull MarqueeRadioButton lightTempButton, @NonNull LinearLayout rgLightMode,
      @NonNull RadioGroup lightTempColorGroup, @NonNull NubiaSwitch hallSwitch) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.colorOneBgView = colorOneBgView;
    this.lightColorSeekBar = lightColorSeekBar;
    this.aboutLayout = aboutLayout;
    this.colorModeLayout = colorModeLayout;
    this.colorTempLayout = colorTempLayout;
    this.lightColorLayout = lightColorLayout;
    this.lightHallLayout = lightHallLayout;
    this.lightPanelLayout = lightPanelLayout;
    this.rbTempFive = rbTempFive;
    this.rbTempFour = rbTempFour;
    this.rbTempOne = rbTempOne;
    this.rbTempThree = rbTempThree;
    this.rbTempTwo = rbTempTwo;
    this.colorAllButton = colorAllButton;
    this.colorOneButton = colorOneButton;
    this.lightBreatheButton = lightBreatheButton;
    this.lightColorfulButton = lightColorfulButton;
    this.lightOnButton = lightOnButton;
    this.lightTempButton = lightTempButton;
    this.rgLightMode = rgLightMode;
    this.lightTempColorGroup = lightTempColorGroup;
    this.hallSwitch = hallSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Jacket2SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not applied and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jacket2SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent serves only to build layout parameters and
    // the view is added by hand below; when attachToParent is true the parent must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_jacket2_setting_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws after the view has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static Jacket2SettingBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the loop with its id for the error message.
    int id;
    // Code after this block is reached only through a break, since the block's last statement
    // returns.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the id; the result takes the declared type of the variable it is assigned to.
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_color_one_bg;
      ImageView colorOneBgView = ViewBindings.findChildViewById(rootView, id);
      if (colorOneBgView == null) {
        break missingId;
      }

      id = R.id.light_color_seek_bar;
      ColorSeekBar lightColorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lightColorSeekBar == null) {
        break missingId;
      }

      id = R.id.ll_color_about;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      // Worked case: if action_bar through ll_color_about are present but ll_color_mode is absent,
      // id now holds R.id.ll_color_mode, the break below fires, and the exception names that
      // resource.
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

      // The five temperature buttons are checked in the order five, four, one, three, two, which
      // decides which of them is named first when several are missing.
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
      MarqueeRadioButton colorAllButton = ViewBindings.findChildViewById(rootView, id);
      if (colorAllButton == null) {
        break missingId;
      }

      id = R.id.rd_color_one;
      MarqueeRadioButton colorOneButton = ViewBindings.findChildViewById(rootView, id);
      if (colorOneButton == null) {
        break missingId;
      }

      id = R.id.rd_light_breathe;
      MarqueeRadioButton lightBreatheButton = ViewBindings.findChildViewById(rootView, id);
      if (lightBreatheButton == null) {
        break missingId;
      }

      id = R.id.rd_light_colorful;
      MarqueeRadioButton lightColorfulButton = ViewBindings.findChildViewById(rootView, id);
      if (lightColorfulButton == null) {
        break missingId;
      }

      id = R.id.rd_light_on;
      MarqueeRadioButton lightOnButton = ViewBindings.findChildViewById(rootView, id);
      if (lightOnButton == null) {
        break missingId;
      }

      id = R.id.rd_light_temp;
      MarqueeRadioButton lightTempButton = ViewBindings.findChildViewById(rootView, id);
      if (lightTempButton == null) {
        break missingId;
      }

      // rg_light_mode is stored as a LinearLayout while rg_light_temp_color below is stored as a
      // RadioGroup, so the views in the layout have to match those declared types.
      id = R.id.rg_light_mode;
      LinearLayout rgLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rgLightMode == null) {
        break missingId;
      }

      id = R.id.rg_light_temp_color;
      RadioGroup lightTempColorGroup = ViewBindings.findChildViewById(rootView, id);
      if (lightTempColorGroup == null) {
        break missingId;
      }

      // Last check: past this point all 23 children are non-null, as the @NonNull fields filled by
      // the constructor require.
      id = R.id.switch_hall;
      NubiaSwitch hallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hallSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects the root of this layout; a root of
      // another type throws ClassCastException.
      return new Jacket2SettingBinding((LinearLayout) rootView, actionBar, colorOneBgView,
          lightColorSeekBar, aboutLayout, colorModeLayout, colorTempLayout, lightColorLayout, lightHallLayout,
          lightPanelLayout, rbTempFive, rbTempFour, rbTempOne, rbTempThree, rbTempTwo, colorAllButton,
          colorOneButton, lightBreatheButton, lightColorfulButton, lightOnButton, lightTempButton, rgLightMode,
          lightTempColorGroup, hallSwitch);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception carries the resource name, so a layout lacking one of these ids
    // fails at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
