/*
 * Wraps the view tree of fragment_bh4010_setting_v4 in typed fields without the data binding
 * runtime. inflate inflates the layout unattached, optionally adds it to the parent, and hands the
 * root to bind. bind looks each view up by id in a fixed order and builds the binding only when
 * every required view was found; otherwise it throws, naming the first missing id. Five views (the
 * two guidelines, ll_roots, mode3d and subscribeView) may be absent and end up null. mode3d is
 * wrapped in a nested Layout3dModeBinding, and several fields share one id and so one view.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

public final class BhSettingBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts the root, so any root type is accepted.
   */
  @NonNull private final View root;

  /**
   * Required: bind throws if no view with id action_bar is found.
   */
  @NonNull public final ActionBar4 actionBar;

  @NonNull public final ImageView ivColorAllSelected;

  @NonNull public final ImageView colorOneBg;

  @NonNull public final ImageView ivColorOneSelected;

  @NonNull public final ColorSeekBar lightColorSeekBar;

  @NonNull public final LinearLayout llColorAbout;

  @NonNull public final LinearLayout llColorMode;

  /**
   * Null when the layout has no gl_end; guideStart is likewise null without gl_start.
   */
  @Nullable public final Guideline guideEnd;

  @Nullable public final Guideline guideStart;

  @NonNull public final LinearLayout lightColorLayout;

  @NonNull public final LinearLayout lightColorPresetLayout;

  @NonNull public final LinearLayout lightHallLayout;

  @NonNull public final LinearLayout lightModeLayout;

  @NonNull public final LinearLayout llLightPanel;

  @NonNull public final LinearLayout llLightSpeed;

  /**
   * From ll_roots, looked up without a check, so it is null when that id is absent.
   */
  @Nullable public final LinearLayout roots;

  /**
   * Nested binding over the view with id mode3d, or null when no such view exists.
   */
  @Nullable public final Layout3dModeBinding mode3d;

  @NonNull public final MarqueeRadioButton colorAllRadio;

  @NonNull public final MarqueeRadioButton colorOneRadio;

  /**
   * Found under R.id.rd_light_mode but held as a MarqueeTextView.
   */
  @NonNull public final MarqueeTextView lightModeText;

  @NonNull public final LinearLayout lightStrengthGroup;

  @NonNull public final FrameLayout tempColorGroup;

  @NonNull public final RecyclerView presetList;

  @NonNull public final ColorSeekBar lightStrengthSeekBar;

  @NonNull public final AppCompatSeekBar speedSeekBar;

  /**
   * Optional; null when the layout has no subscribeView.
   */
  @Nullable public final SubscribeView subscribeView;

  @NonNull public final Switch2 hallSwitch;

  @NonNull public final TextView lightStrengthTips;

  /**
   * These last four fields use the same ids as lightModeLayout, lightStrengthTips,
   * lightStrengthSeekBar and lightColorLayout, so each holds the same view as its partner.
   */
  @NonNull
  public final LinearLayout llLightMode;

  @NonNull
  public final TextView tvLightStrengthTips;

  @NonNull
  public final ColorSeekBar sbLightStrength;

  @NonNull
  public final LinearLayout llLightColor;

  private BhSettingBinding(@NonNull View root, @NonNull ActionBar4 actionBar,
      @Nullable Guideline guideEnd, @Nullable Guideline guideStart,
      @NonNull ImageView ivColorAllSelected, @NonNull ImageView colorOneBg,
      @NonNull ImageView ivColorOneSelected, @NonNull ColorSeekBar lightColorSeekBar,
      @NonNull LinearLayout llColorAbout, @NonNull LinearLayout llColorMode,
      @NonNull LinearLayout lightColorLayout, @NonNull LinearLayout lightColorPresetLayout,
      @NonNull LinearLayout lightHallLayout, @NonNull LinearLayout lightModeLayout,
      @NonNull LinearLayout llLightPanel, @NonNull LinearLayout llLightSpeed,
      @Nullable LinearLayout roots, @Nullable Layout3dModeBinding mode3d,
      @NonNull MarqueeRadioButton colorAllRadio, @NonNull MarqueeRadioButton colorOneRadio,
      @NonNull MarqueeTextView lightModeText, @NonNull LinearLayout lightStrengthGroup,
      @NonNull FrameLayout tempColorGroup, @NonNull RecyclerView presetList,
      @NonNull ColorSeekBar lightStrengthSeekBar, @NonNull AppCompatSeekBar speedSeekBar,
      @Nullable SubscribeView subscribeView, @NonNull Switch2 hallSwitch,
      @NonNull TextView lightStrengthTips, @NonNull LinearLayout llLightMode, @NonNull TextView tvLightStrengthTips, @NonNull ColorSeekBar sbLightStrength, @NonNull LinearLayout llLightColor) {
    this.root = root;
    this.actionBar = actionBar;
    this.ivColorAllSelected = ivColorAllSelected;
    this.colorOneBg = colorOneBg;
    this.ivColorOneSelected = ivColorOneSelected;
    this.lightColorSeekBar = lightColorSeekBar;
    this.llColorAbout = llColorAbout;
    this.llColorMode = llColorMode;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.lightColorLayout = lightColorLayout;
    this.lightColorPresetLayout = lightColorPresetLayout;
    this.lightHallLayout = lightHallLayout;
    this.lightModeLayout = lightModeLayout;
    this.llLightPanel = llLightPanel;
    this.llLightSpeed = llLightSpeed;
    this.roots = roots;
    this.mode3d = mode3d;
    this.colorAllRadio = colorAllRadio;
    this.colorOneRadio = colorOneRadio;
    this.lightModeText = lightModeText;
    this.lightStrengthGroup = lightStrengthGroup;
    this.tempColorGroup = tempColorGroup;
    this.presetList = presetList;
    this.lightStrengthSeekBar = lightStrengthSeekBar;
    this.speedSeekBar = speedSeekBar;
    this.subscribeView = subscribeView;
    this.hallSwitch = hallSwitch;
    this.lightStrengthTips = lightStrengthTips;
    this.llLightMode = llLightMode;
    this.tvLightStrengthTips = tvLightStrengthTips;
    this.sbLightStrength = sbLightStrength;
    this.llLightColor = llLightColor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BhSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root element's layout attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BhSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent's layout params still apply to the root. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bh4010_setting_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing required view throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static BhSettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id still held in id.
    int id;
    // Lookups run in a fixed order, and the first missing required view wins. For example, if both
    // iv_color_one_bg and sb_speed are absent, id still holds iv_color_one_bg when the block
    // breaks.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The guidelines are optional and never break out, so id keeps the action_bar value here. It
      // is reset before the next checked lookup.
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, R.id.gl_end);
      Guideline guideStart = ViewBindings.findChildViewById(rootView, R.id.gl_start);
      id = R.id.iv_color_all_selected;
      ImageView ivColorAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivColorAllSelected == null) {
        break missingId;
      }
      id = R.id.iv_color_one_bg;
      ImageView colorOneBg = ViewBindings.findChildViewById(rootView, id);
      if (colorOneBg == null) {
        break missingId;
      }
      id = R.id.iv_color_one_selected;
      ImageView ivColorOneSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivColorOneSelected == null) {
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
      id = R.id.ll_light_color;
      LinearLayout lightColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightColorLayout == null) {
        break missingId;
      }
      id = R.id.ll_light_color_preset;
      LinearLayout lightColorPresetLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightColorPresetLayout == null) {
        break missingId;
      }
      id = R.id.ll_light_hall;
      LinearLayout lightHallLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightHallLayout == null) {
        break missingId;
      }
      id = R.id.ll_light_mode;
      LinearLayout lightModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightModeLayout == null) {
        break missingId;
      }
      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) {
        break missingId;
      }
      id = R.id.ll_light_speed;
      LinearLayout llLightSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llLightSpeed == null) {
        break missingId;
      }
      LinearLayout roots = ViewBindings.findChildViewById(rootView, R.id.ll_roots);
      Layout3dModeBinding mode3d;
      // Layout3dModeBinding.bind is called only when a view with id mode3d exists, so mode3d stays
      // null rather than binding a null view.
      View mode3dView = ViewBindings.findChildViewById(rootView, R.id.mode3d);
      if (mode3dView == null) {
        mode3d = null;
      } else {
        mode3d = Layout3dModeBinding.bind(mode3dView);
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
      id = R.id.rd_light_mode;
      MarqueeTextView lightModeText = ViewBindings.findChildViewById(rootView, id);
      if (lightModeText == null) {
        break missingId;
      }
      id = R.id.rg_light_strength;
      LinearLayout lightStrengthGroup = ViewBindings.findChildViewById(rootView, id);
      if (lightStrengthGroup == null) {
        break missingId;
      }
      id = R.id.rg_light_temp_color;
      FrameLayout tempColorGroup = ViewBindings.findChildViewById(rootView, id);
      if (tempColorGroup == null) {
        break missingId;
      }
      id = R.id.rv_light_color_preset;
      RecyclerView presetList = ViewBindings.findChildViewById(rootView, id);
      if (presetList == null) {
        break missingId;
      }
      id = R.id.sb_light_strength;
      ColorSeekBar lightStrengthSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lightStrengthSeekBar == null) {
        break missingId;
      }
      id = R.id.sb_speed;
      AppCompatSeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }
      // subscribeView is optional and id is not set for it, so it can never be the id named in the
      // error.
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, R.id.subscribeView);
      id = R.id.switch_hall;
      Switch2 hallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hallSwitch == null) {
        break missingId;
      }
      id = R.id.tv_light_strength_tips;
      TextView lightStrengthTips = ViewBindings.findChildViewById(rootView, id);
      if (lightStrengthTips == null) {
        break missingId;
      }

      // Repeats the ll_light_mode lookup already made for lightModeLayout. That check passed, so
      // this one cannot fail, and llLightMode is the same view.
      id = R.id.ll_light_mode;
      LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, id);
      if (llLightMode == null) {
        break missingId;
      }

      // Same pattern for tv_light_strength_tips: the earlier check already passed, so this finds
      // the view held by lightStrengthTips.
      id = R.id.tv_light_strength_tips;
      TextView tvLightStrengthTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLightStrengthTips == null) {
        break missingId;
      }

      id = R.id.sb_light_strength;
      ColorSeekBar sbLightStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbLightStrength == null) {
        break missingId;
      }

      id = R.id.ll_light_color;
      LinearLayout llLightColor = ViewBindings.findChildViewById(rootView, id);
      if (llLightColor == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters, which differ from the field
      // declaration order. For example, guideEnd and guideStart come third and fourth here.
      return new BhSettingBinding(rootView, actionBar, guideEnd, guideStart, ivColorAllSelected,
          colorOneBg, ivColorOneSelected, lightColorSeekBar, llColorAbout, llColorMode,
          lightColorLayout, lightColorPresetLayout, lightHallLayout, lightModeLayout,
          llLightPanel, llLightSpeed, roots, mode3d, colorAllRadio, colorOneRadio,
          lightModeText, lightStrengthGroup, tempColorGroup, presetList, lightStrengthSeekBar,
          speedSeekBar, subscribeView, hallSwitch, lightStrengthTips, llLightMode, tvLightStrengthTips, sbLightStrength, llLightColor);
    }
    // getResourceName turns the integer into the full package, type and entry name. For example, a
    // missing R.id.sb_speed gives a name ending in id/sb_speed, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
