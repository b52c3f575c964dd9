/*
 * Binds the views of a scenario jacket screen layout to typed fields so callers can reach them
 * directly. inflate builds the layout and passes the root to bind, or bind can be called on an
 * existing tree. bind looks up nineteen required child views by id in a fixed order. It stops with
 * an exception at the first one that is missing. Only when all are found does it cast the root to
 * LinearLayout and pass everything to the private constructor. The object then just holds these
 * references.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

/**
 * Instances are fixed holders: every field is final and is assigned once, by the constructor that
 * only bind calls.
 */
public final class ScenarioJacketFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivColorOneBg;

  /**
   * Shares its ColorSeekBar type with sbFan, so the two are told apart only by their ids.
   */
  @NonNull
  public final ColorSeekBar lightColorSeekBar;

  @NonNull
  public final LinearLayout llColorAbout;

  @NonNull
  public final LinearLayout llColorMode;

  @NonNull
  public final LinearLayout llFanSeekbar;

  @NonNull
  public final LinearLayout llLightColor;

  @NonNull
  public final LinearLayout llLightPanel;

  @NonNull
  public final LinearLayout llTemp;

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
  public final ColorSeekBar sbFan;

  @NonNull
  public final NubiaSwitch swTempControl;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Typed as a plain View, so any widget carrying id v_fan satisfies the lookup.
   */
  @NonNull
  public final View vFan;

  /**
   * Private, so instances come only from bind, which null-checks each argument before calling
   * here.
   */
  private ScenarioJacketFragmentBinding(@NonNull LinearLayout root, @NonNull ImageView ivColorOneBg,
      @NonNull ColorSeekBar lightColorSeekBar, @NonNull LinearLayout llColorAbout,
      @NonNull LinearLayout llColorMode, @NonNull LinearLayout llFanSeekbar,
      @NonNull LinearLayout llLightColor, @NonNull LinearLayout llLightPanel,
      @NonNull LinearLayout llTemp, @NonNull MarqueeRadioButton rdColorAll,
      @NonNull MarqueeRadioButton rdColorOne, @NonNull MarqueeRadioButton rdLightBreathe,
      @NonNull MarqueeRadioButton rdLightColorful, @NonNull MarqueeRadioButton rdLightOn,
      @NonNull MarqueeRadioButton rdLightTemp, @NonNull LinearLayout rgLightMode,
      @NonNull ColorSeekBar sbFan, @NonNull NubiaSwitch swTempControl,
      @NonNull TextView tvDeviceName, @NonNull View vFan) {
    this.root = root;
    this.ivColorOneBg = ivColorOneBg;
    this.lightColorSeekBar = lightColorSeekBar;
    this.llColorAbout = llColorAbout;
    this.llColorMode = llColorMode;
    this.llFanSeekbar = llFanSeekbar;
    this.llLightColor = llLightColor;
    this.llLightPanel = llLightPanel;
    this.llTemp = llTemp;
    this.rdColorAll = rdColorAll;
    this.rdColorOne = rdColorOne;
    this.rdLightBreathe = rdLightBreathe;
    this.rdLightColorful = rdLightColorful;
    this.rdLightOn = rdLightOn;
    this.rdLightTemp = rdLightTemp;
    this.rgLightMode = rgLightMode;
    this.sbFan = sbFan;
    this.swTempControl = swTempControl;
    this.tvDeviceName = tvDeviceName;
    this.vFan = vFan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScenarioJacketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and its layout params
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenarioJacketFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false while still passing parent, so parent can supply layout
    // params; adding to parent happens below only when asked. When attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_scenario_jacket4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenarioJacketFragmentBinding bind(@NonNull View view) {
    // The first required view that is missing ends the lookup and its id is reported.
    int id;
    // Every step assigns id before its lookup, so after a break id still holds the missing view's
    // id. Reaching the return inside the block means all nineteen lookups succeeded.
    missingId: {
      id = R.id.iv_color_one_bg;
      // findChildViewById searches below view, not view itself, and yields null when no descendant
      // has the id.
      ImageView ivColorOneBg = ViewBindings.findChildViewById(view, id);
      if (ivColorOneBg == null) {
        break missingId;
      }

      id = R.id.light_color_seek_bar;
      ColorSeekBar lightColorSeekBar = ViewBindings.findChildViewById(view, id);
      if (lightColorSeekBar == null) {
        break missingId;
      }

      id = R.id.ll_color_about;
      LinearLayout llColorAbout = ViewBindings.findChildViewById(view, id);
      if (llColorAbout == null) {
        break missingId;
      }

      id = R.id.ll_color_mode;
      LinearLayout llColorMode = ViewBindings.findChildViewById(view, id);
      if (llColorMode == null) {
        break missingId;
      }

      id = R.id.ll_fan_seekbar;
      LinearLayout llFanSeekbar = ViewBindings.findChildViewById(view, id);
      if (llFanSeekbar == null) {
        break missingId;
      }

      id = R.id.ll_light_color;
      LinearLayout llLightColor = ViewBindings.findChildViewById(view, id);
      if (llLightColor == null) {
        break missingId;
      }

      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(view, id);
      if (llLightPanel == null) {
        break missingId;
      }

      id = R.id.ll_temp;
      LinearLayout llTemp = ViewBindings.findChildViewById(view, id);
      if (llTemp == null) {
        break missingId;
      }

      id = R.id.rd_color_all;
      MarqueeRadioButton rdColorAll = ViewBindings.findChildViewById(view, id);
      if (rdColorAll == null) {
        break missingId;
      }

      id = R.id.rd_color_one;
      MarqueeRadioButton rdColorOne = ViewBindings.findChildViewById(view, id);
      if (rdColorOne == null) {
        break missingId;
      }

      id = R.id.rd_light_breathe;
      MarqueeRadioButton rdLightBreathe = ViewBindings.findChildViewById(view, id);
      if (rdLightBreathe == null) {
        break missingId;
      }

      id = R.id.rd_light_colorful;
      MarqueeRadioButton rdLightColorful = ViewBindings.findChildViewById(view, id);
      if (rdLightColorful == null) {
        break missingId;
      }

      id = R.id.rd_light_on;
      MarqueeRadioButton rdLightOn = ViewBindings.findChildViewById(view, id);
      if (rdLightOn == null) {
        break missingId;
      }

      id = R.id.rd_light_temp;
      MarqueeRadioButton rdLightTemp = ViewBindings.findChildViewById(view, id);
      if (rdLightTemp == null) {
        break missingId;
      }

      id = R.id.rg_light_mode;
      LinearLayout rgLightMode = ViewBindings.findChildViewById(view, id);
      if (rgLightMode == null) {
        break missingId;
      }

      id = R.id.sb_fan;
      ColorSeekBar sbFan = ViewBindings.findChildViewById(view, id);
      if (sbFan == null) {
        break missingId;
      }

      id = R.id.sw_temp_control;
      NubiaSwitch swTempControl = ViewBindings.findChildViewById(view, id);
      if (swTempControl == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(view, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.v_fan;
      // No type narrowing is needed here, since the field is a plain View; only presence is
      // checked.
      View vFan = ViewBindings.findChildViewById(view, id);
      if (vFan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ScenarioJacketFragmentBinding((LinearLayout) view, ivColorOneBg, lightColorSeekBar,
          llColorAbout, llColorMode, llFanSeekbar, llLightColor, llLightPanel, llTemp, rdColorAll,
          rdColorOne, rdLightBreathe, rdLightColorful, rdLightOn, rdLightTemp, rgLightMode,
          sbFan, swTempControl, tvDeviceName, vFan);
    }
    // Reached only through a break. For example, a tree lacking only sw_temp_control leaves id at
    // R.id.sw_temp_control, whose resource name, of the form package:type/entry, ends the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
