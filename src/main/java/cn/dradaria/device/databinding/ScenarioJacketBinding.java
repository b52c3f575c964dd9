/*
 * Binds the fragment_scenario_jacket3 layout to a holder of thirty typed child views plus its root
 * LinearLayout. The inflate overloads build the tree and may attach it, then hand it to bind,
 * which is also the entry point for an existing tree. bind resolves each child by id in a fixed
 * order, stops at the first missing one and throws with its resource name. Only after all thirty
 * are found does it call the private constructor, which copies the references into final fields.
 * Several ids, such as iv_color_one_bg and rd_light_on, are also looked up by
 * JacketSettingBinding3, but each binding searches only its own root, so the two hold different
 * view instances.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class ScenarioJacketBinding implements ViewBinding {
  /**
   * Returned by getRoot for the ViewBinding interface. It is the view given to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivColorOneBg;

  /**
   * Typed as TextView despite the iv prefix, as are ivStrong2 and ivWeak, so ImageView calls such
   * as setImageResource are not available through these fields.
   */
  @NonNull
  public final TextView ivStrong;

  @NonNull
  public final TextView ivStrong2;

  @NonNull
  public final TextView ivWeak;

  /**
   * One of two ColorSeekBar fields. The other, sbFan, comes from a separate lookup, so the two can
   * be driven independently.
   */
  @NonNull
  public final ColorSeekBar lightColorSeekBar;

  @NonNull
  public final LinearLayout llColorAbout;

  @NonNull
  public final LinearLayout llColorMode;

  @NonNull
  public final LinearLayout llColorTemp;

  @NonNull
  public final LinearLayout llFanSeekbar;

  @NonNull
  public final LinearLayout llLightColor;

  @NonNull
  public final LinearLayout llLightPanel;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final RadioButton rbTempFive;

  @NonNull
  public final RadioButton rbTempOne;

  @NonNull
  public final RadioButton rbTempThree;

  @NonNull
  public final MarqueeRadioButton rdColorAll;

  @NonNull
  public final MarqueeRadioButton rdColorOne;

  @NonNull
  public final MarqueeRadioButton rdFanStrong;

  @NonNull
  public final MarqueeRadioButton rdFanStrong2;

  @NonNull
  public final MarqueeRadioButton rdFanWeak;

  @NonNull
  public final MarqueeRadioButton rdLightBreathe;

  @NonNull
  public final MarqueeRadioButton rdLightColorful;

  @NonNull
  public final MarqueeRadioButton rdLightOn;

  @NonNull
  public final MarqueeRadioButton rdLightTemp;

  /**
   * A plain LinearLayout, like rgLightMode, while rgLightTempColor below is a real RadioGroup.
   * Only that last field offers RadioGroup methods such as check and getCheckedRadioButtonId.
   */
  @NonNull
  public final LinearLayout rgFan;

  @NonNull
  public final LinearLayout rgLightMode;

  @NonNull
  public final RadioGroup rgLightTempColor;

  @NonNull
  public final ColorSeekBar sbFan;

  @NonNull
  public final NubiaSwitch swTempControl;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Does no checking of its own; bind reaches this call only after each of the thirty lookups has
   * returned a non-null view.
   */
  private ScenarioJacketBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivColorOneBg,
      @NonNull TextView ivStrong, @NonNull TextView ivStrong2, @NonNull TextView ivWeak,
      @NonNull ColorSeekBar lightColorSeekBar, @NonNull LinearLayout llColorAbout,
      @NonNull LinearLayout llColorMode, @NonNull LinearLayout llColorTemp,
      @NonNull LinearLayout llFanSeekbar, @NonNull LinearLayout llLightColor,
      @NonNull LinearLayout llLightPanel, @NonNull LinearLayout llTemp, @NonNull RadioButton rbTempFive,
      @NonNull RadioButton rbTempOne, @NonNull RadioButton rbTempThree,
      @NonNull MarqueeRadioButton rdColorAll, @NonNull MarqueeRadioButton rdColorOne,
      @NonNull MarqueeRadioButton rdFanStrong, @NonNull MarqueeRadioButton rdFanStrong2,
      @NonNull MarqueeRadioButton rdFanWeak, @NonNull MarqueeRadioButton rdLightBreathe,
      @NonNull MarqueeRadioButton rdLightColorful, @NonNull MarqueeRadioButton rdLightOn,
      @NonNull MarqueeRadioButton rdLightTemp, @NonNull LinearLayout rgFan,
      @NonNull LinearLayout rgLightMode, @NonNull RadioGroup rgLightTempColor,
      @NonNull ColorSeekBar sbFan, @NonNull NubiaSwitch swTempControl,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivColorOneBg = ivColorOneBg;
    this.ivStrong = ivStrong;
    this.ivStrong2 = ivStrong2;
    this.ivWeak = ivWeak;
    this.lightColorSeekBar = lightColorSeekBar;
    this.llColorAbout = llColorAbout;
    this.llColorMode = llColorMode;
    this.llColorTemp = llColorTemp;
    this.llFanSeekbar = llFanSeekbar;
    this.llLightColor = llLightColor;
    this.llLightPanel = llLightPanel;
    this.llTemp = llTemp;
    this.rbTempFive = rbTempFive;
    this.rbTempOne = rbTempOne;
    this.rbTempThree = rbTempThree;
    this.rdColorAll = rdColorAll;
    this.rdColorOne = rdColorOne;
    this.rdFanStrong = rdFanStrong;
    this.rdFanStrong2 = rdFanStrong2;
    this.rdFanWeak = rdFanWeak;
    this.rdLightBreathe = rdLightBreathe;
    this.rdLightColorful = rdLightColorful;
    this.rdLightOn = rdLightOn;
    this.rdLightTemp = rdLightTemp;
    this.rgFan = rgFan;
    this.rgLightMode = rgLightMode;
    this.rgLightTempColor = rgLightTempColor;
    this.sbFan = sbFan;
    this.swTempControl = swTempControl;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenarioJacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenarioJacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params from the
    // parent without adding the view; the optional add follows.
    View root = inflater.inflate(R.layout.fragment_scenario_jacket3, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it with no
      // check.
      parent.addView(root);
    }
    // The inflated tree goes through the same lookups as any supplied view. A layout that loses
    // one of these ids fails here instead of returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static ScenarioJacketBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so it still holds the last id tried when a break jumps to
    // the throw.
    int id;
    // Each break missingId exits this block and lands on the throw after it. Only the return
    // inside the block produces a binding.
    missingId: {
      id = R.id.iv_color_one_bg;
      ImageView ivColorOneBg = ViewBindings.findChildViewById(rootView, id);
      if (ivColorOneBg == null) {
        break missingId;
      }

      id = R.id.iv_strong;
      // findChildViewById is generic, so this assignment casts to TextView. A view with id
      // iv_strong of an incompatible type throws ClassCastException here rather than the
      // missing-id exception.
      TextView ivStrong = ViewBindings.findChildViewById(rootView, id);
      if (ivStrong == null) {
        break missingId;
      }

      id = R.id.iv_strong2;
      TextView ivStrong2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStrong2 == null) {
        break missingId;
      }

      id = R.id.iv_weak;
      TextView ivWeak = ViewBindings.findChildViewById(rootView, id);
      if (ivWeak == null) {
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

      id = R.id.ll_fan_seekbar;
      LinearLayout llFanSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llFanSeekbar == null) {
        break missingId;
      }

      id = R.id.ll_light_color;
      LinearLayout llLightColor = ViewBindings.findChildViewById(rootView, id);
      if (llLightColor == null) {
        break missingId;
      }

      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) {
        break missingId;
      }

      id = R.id.ll_temp;
      LinearLayout llTemp = ViewBindings.findChildViewById(rootView, id);
      if (llTemp == null) {
        break missingId;
      }

      // The three temp buttons are looked up five, one, three, the same order as the constructor
      // parameters. Reordering lookups changes which id is reported when several are absent.
      id = R.id.rb_temp_five;
      RadioButton rbTempFive = ViewBindings.findChildViewById(rootView, id);
      if (rbTempFive == null) {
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

      id = R.id.rd_fan_strong;
      MarqueeRadioButton rdFanStrong = ViewBindings.findChildViewById(rootView, id);
      if (rdFanStrong == null) {
        break missingId;
      }

      id = R.id.rd_fan_strong2;
      MarqueeRadioButton rdFanStrong2 = ViewBindings.findChildViewById(rootView, id);
      if (rdFanStrong2 == null) {
        break missingId;
      }

      id = R.id.rd_fan_weak;
      MarqueeRadioButton rdFanWeak = ViewBindings.findChildViewById(rootView, id);
      if (rdFanWeak == null) {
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

      id = R.id.rg_fan;
      LinearLayout rgFan = ViewBindings.findChildViewById(rootView, id);
      if (rgFan == null) {
        break missingId;
      }

      id = R.id.rg_light_mode;
      LinearLayout rgLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rgLightMode == null) {
        break missingId;
      }

      id = R.id.rg_light_temp_color;
      // The only lookup in this class typed as RadioGroup. If the layout's view with this id were
      // a LinearLayout, the implicit cast here would throw.
      RadioGroup rgLightTempColor = ViewBindings.findChildViewById(rootView, id);
      if (rgLightTempColor == null) {
        break missingId;
      }

      id = R.id.sb_fan;
      ColorSeekBar sbFan = ViewBindings.findChildViewById(rootView, id);
      if (sbFan == null) {
        break missingId;
      }

      id = R.id.sw_temp_control;
      NubiaSwitch swTempControl = ViewBindings.findChildViewById(rootView, id);
      if (swTempControl == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      // Last lookup. Once it succeeds, id is never read again.
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException even when all thirty children were found.
      return new ScenarioJacketBinding((LinearLayout) rootView, ivColorOneBg, ivStrong, ivStrong2,
          ivWeak, lightColorSeekBar, llColorAbout, llColorMode, llColorTemp, llFanSeekbar,
          llLightColor, llLightPanel, llTemp, rbTempFive, rbTempOne, rbTempThree, rdColorAll,
          rdColorOne, rdFanStrong, rdFanStrong2, rdFanWeak, rdLightBreathe, rdLightColorful,
          rdLightOn, rdLightTemp, rgFan, rgLightMode, rgLightTempColor, sbFan, swTempControl,
          tvDeviceName);
    }
    // Example: if ll_temp and sb_fan are both absent, the block is left at ll_temp, the earlier of
    // the two. The message then names package:id/ll_temp only.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers need no try block, and no binding
    // object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
