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

/**
 * Holds every view of fragment_jacket2_setting_v3 that has an id. The root of that layout must be
 * a LinearLayout.
 */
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

  @NonNull
  public final LinearLayout rgLightMode;

  @NonNull
  public final RadioGroup rgLightTempColor;

  @NonNull
  public final NubiaSwitch switchHall;

  /**
   * Only bind calls this, and only after every child view was found, so none of the fields is ever
   * null.
   */
  private Jacket2SettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull ImageView colorOneBgView, @NonNull ColorSeekBar lightColorSeekBar,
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
    this.colorOneBgView = colorOneBgView;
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
    return rootView;
  }

  @NonNull
  public static Jacket2SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jacket2SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the value returned is the layout's own root, not the
    // parent. The parent is still passed so the root gets layout params for it.
    View root = inflater.inflate(R.layout.fragment_jacket2_setting_v3, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jacket2SettingBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the loop with its id for the error message.
    int id;
    // A break out of this block skips the return and reaches the error below, while id still holds
    // the id that failed.
    missingId: {
      id = R.id.action_bar;
      // Each lookup searches the descendants of rootView. A view found under the id but of another
      // type throws ClassCastException here, not the missing-view error.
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

      // rootView must be a LinearLayout, or this cast throws ClassCastException after all children
      // were found.
      return new Jacket2SettingBinding((LinearLayout) rootView, actionBar, colorOneBgView,
          lightColorSeekBar, llColorAbout, llColorMode, llColorTemp, llLightColor, llLightHall,
          llLightPanel, rbTempFive, rbTempFour, rbTempOne, rbTempThree, rbTempTwo, rdColorAll,
          rdColorOne, rdLightBreathe, rdLightColorful, rdLightOn, rdLightTemp, rgLightMode,
          rgLightTempColor, switchHall);
    }
    // The message uses the resource name, not the raw number, so the missing view can be found in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
