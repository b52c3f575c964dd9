package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

/**
 * Binding for fragment_jacket3_setting_v2 under the names the Jacket3SettingFragmentV2/V4 and
 * Jacket8ProSettingBaseFragmentV4 screens read (light switch, modes, colours, temperature).
 */
public final class Jacket3SettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final ActionBar4 titleBar;
  @NonNull public final ActionBar4 tvLightTitle;
  @NonNull public final SubscribeView subscribeView;
  @NonNull public final Layout3dModeBinding includeUnity;
  @NonNull public final Layout3dModeBinding layoutUnity;
  @NonNull public final LinearLayout switchLayout;
  @NonNull public final LinearLayout llLightSwitch;
  @NonNull public final Switch2 lightSwitch;
  @NonNull public final Switch2 switchLight;
  @NonNull public final Switch2 sLight;
  @NonNull public final LinearLayout lightSettingLayout;
  @NonNull public final LinearLayout layoutLightSetting;
  @NonNull public final LinearLayout llLightMode;
  @NonNull public final TextView tvLightMode;
  @NonNull public final LinearLayout llLight;
  @NonNull public final LinearLayout llLighting;
  @NonNull public final LinearLayout llDrawer;
  @NonNull public final LinearLayout llKeyMode;
  @NonNull public final LinearLayout llRealTimeLight;
  @NonNull public final LinearLayout layoutAutoTip;
  @NonNull public final LinearLayout modeContentLayout;
  @NonNull public final LinearLayout modeFourLayout;
  @NonNull public final RadioButton rbModeOne;
  @NonNull public final RadioButton rbModeTwo;
  @NonNull public final RadioButton rbModeThree;
  @NonNull public final RadioButton rbModeFour;
  @NonNull public final LinearLayout subModeLayout;
  @NonNull public final RadioButton rbSubModeOne;
  @NonNull public final RadioButton rbSubModeTwo;
  @NonNull public final LinearLayout colorLayout;
  @NonNull public final LinearLayout layoutColorMode;
  @NonNull public final RadioButton rbColorAll;
  @NonNull public final RadioButton rbColorOne;
  @NonNull public final RadioButton rbAllColor;
  @NonNull public final RadioButton rbOneColor;
  @NonNull public final ImageView ivColorAllSelected;
  @NonNull public final ImageView ivColorOneSelected;
  @NonNull public final RelativeLayout rlOneColor;
  @NonNull public final RelativeLayout rlBell;
  @NonNull public final LinearLayout layoutColorSetting;
  @NonNull public final LinearLayout layoutColorSeekBar;
  @NonNull public final ColorSeekBar colorSeekBar;
  @NonNull public final ColorSeekBar csbColor;
  @NonNull public final ImageView colorPreview;
  @NonNull public final ImageView ivColor;
  @NonNull public final ImageView ivColorPreview;
  @NonNull public final LinearLayout layoutPresetColor;
  @NonNull public final RecyclerView rvPresetColor;
  @NonNull public final RecyclerView rvColor;
  @NonNull public final RadioGroup rgTemp;
  @NonNull public final RadioGroup tempRadioGroup;

  private Jacket3SettingBinding(@NonNull View rootView, ActionBar4 titleBar,
      ActionBar4 tvLightTitle, SubscribeView subscribeView, Layout3dModeBinding includeUnity,
      Layout3dModeBinding layoutUnity, LinearLayout switchLayout, LinearLayout llLightSwitch,
      Switch2 lightSwitch, Switch2 switchLight, Switch2 sLight, LinearLayout lightSettingLayout,
      LinearLayout layoutLightSetting, LinearLayout llLightMode, TextView tvLightMode,
      LinearLayout llLight, LinearLayout llLighting, LinearLayout llDrawer, LinearLayout llKeyMode,
      LinearLayout llRealTimeLight, LinearLayout layoutAutoTip, LinearLayout modeContentLayout,
      LinearLayout modeFourLayout, RadioButton rbModeOne, RadioButton rbModeTwo,
      RadioButton rbModeThree, RadioButton rbModeFour, LinearLayout subModeLayout,
      RadioButton rbSubModeOne, RadioButton rbSubModeTwo, LinearLayout colorLayout,
      LinearLayout layoutColorMode, RadioButton rbColorAll, RadioButton rbColorOne,
      RadioButton rbAllColor, RadioButton rbOneColor, ImageView ivColorAllSelected,
      ImageView ivColorOneSelected, RelativeLayout rlOneColor, RelativeLayout rlBell,
      LinearLayout layoutColorSetting, LinearLayout layoutColorSeekBar, ColorSeekBar colorSeekBar,
      ColorSeekBar csbColor, ImageView colorPreview, ImageView ivColor, ImageView ivColorPreview,
      LinearLayout layoutPresetColor, RecyclerView rvPresetColor, RecyclerView rvColor,
      RadioGroup rgTemp, RadioGroup tempRadioGroup) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvLightTitle = tvLightTitle;
    this.subscribeView = subscribeView;
    this.includeUnity = includeUnity;
    this.layoutUnity = layoutUnity;
    this.switchLayout = switchLayout;
    this.llLightSwitch = llLightSwitch;
    this.lightSwitch = lightSwitch;
    this.switchLight = switchLight;
    this.sLight = sLight;
    this.lightSettingLayout = lightSettingLayout;
    this.layoutLightSetting = layoutLightSetting;
    this.llLightMode = llLightMode;
    this.tvLightMode = tvLightMode;
    this.llLight = llLight;
    this.llLighting = llLighting;
    this.llDrawer = llDrawer;
    this.llKeyMode = llKeyMode;
    this.llRealTimeLight = llRealTimeLight;
    this.layoutAutoTip = layoutAutoTip;
    this.modeContentLayout = modeContentLayout;
    this.modeFourLayout = modeFourLayout;
    this.rbModeOne = rbModeOne;
    this.rbModeTwo = rbModeTwo;
    this.rbModeThree = rbModeThree;
    this.rbModeFour = rbModeFour;
    this.subModeLayout = subModeLayout;
    this.rbSubModeOne = rbSubModeOne;
    this.rbSubModeTwo = rbSubModeTwo;
    this.colorLayout = colorLayout;
    this.layoutColorMode = layoutColorMode;
    this.rbColorAll = rbColorAll;
    this.rbColorOne = rbColorOne;
    this.rbAllColor = rbAllColor;
    this.rbOneColor = rbOneColor;
    this.ivColorAllSelected = ivColorAllSelected;
    this.ivColorOneSelected = ivColorOneSelected;
    this.rlOneColor = rlOneColor;
    this.rlBell = rlBell;
    this.layoutColorSetting = layoutColorSetting;
    this.layoutColorSeekBar = layoutColorSeekBar;
    this.colorSeekBar = colorSeekBar;
    this.csbColor = csbColor;
    this.colorPreview = colorPreview;
    this.ivColor = ivColor;
    this.ivColorPreview = ivColorPreview;
    this.layoutPresetColor = layoutPresetColor;
    this.rvPresetColor = rvPresetColor;
    this.rvColor = rvColor;
    this.rgTemp = rgTemp;
    this.tempRadioGroup = tempRadioGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Jacket3SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Jacket3SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jacket3_setting_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Jacket3SettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      ActionBar4 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      id = R.id.tv_light_title;
      ActionBar4 tvLightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLightTitle == null) break missingId;
      id = R.id.subscribeView;
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) break missingId;
      id = R.id.include_unity;
      View includeUnity = ViewBindings.findChildViewById(rootView, id);
      if (includeUnity == null) break missingId;
      Layout3dModeBinding binding_includeUnity = Layout3dModeBinding.bind(includeUnity);
      id = R.id.layout_unity;
      View layoutUnity = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnity == null) break missingId;
      Layout3dModeBinding binding_layoutUnity = Layout3dModeBinding.bind(layoutUnity);
      id = R.id.switch_layout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) break missingId;
      id = R.id.ll_light_switch;
      LinearLayout llLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llLightSwitch == null) break missingId;
      id = R.id.light_switch;
      Switch2 lightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lightSwitch == null) break missingId;
      id = R.id.switch_light;
      Switch2 switchLight = ViewBindings.findChildViewById(rootView, id);
      if (switchLight == null) break missingId;
      id = R.id.s_light;
      Switch2 sLight = ViewBindings.findChildViewById(rootView, id);
      if (sLight == null) break missingId;
      id = R.id.light_setting_layout;
      LinearLayout lightSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightSettingLayout == null) break missingId;
      id = R.id.layout_light_setting;
      LinearLayout layoutLightSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightSetting == null) break missingId;
      id = R.id.ll_light_mode;
      LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, id);
      if (llLightMode == null) break missingId;
      id = R.id.tv_light_mode;
      TextView tvLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLightMode == null) break missingId;
      id = R.id.ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) break missingId;
      id = R.id.ll_lighting;
      LinearLayout llLighting = ViewBindings.findChildViewById(rootView, id);
      if (llLighting == null) break missingId;
      id = R.id.ll_drawer;
      LinearLayout llDrawer = ViewBindings.findChildViewById(rootView, id);
      if (llDrawer == null) break missingId;
      id = R.id.ll_key_mode;
      LinearLayout llKeyMode = ViewBindings.findChildViewById(rootView, id);
      if (llKeyMode == null) break missingId;
      id = R.id.ll_real_time_light;
      LinearLayout llRealTimeLight = ViewBindings.findChildViewById(rootView, id);
      if (llRealTimeLight == null) break missingId;
      id = R.id.layout_auto_tip;
      LinearLayout layoutAutoTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoTip == null) break missingId;
      id = R.id.mode_content_layout;
      LinearLayout modeContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeContentLayout == null) break missingId;
      id = R.id.mode_four_layout;
      LinearLayout modeFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeFourLayout == null) break missingId;
      id = R.id.rb_mode_one;
      RadioButton rbModeOne = ViewBindings.findChildViewById(rootView, id);
      if (rbModeOne == null) break missingId;
      id = R.id.rb_mode_two;
      RadioButton rbModeTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbModeTwo == null) break missingId;
      id = R.id.rb_mode_three;
      RadioButton rbModeThree = ViewBindings.findChildViewById(rootView, id);
      if (rbModeThree == null) break missingId;
      id = R.id.rb_mode_four;
      RadioButton rbModeFour = ViewBindings.findChildViewById(rootView, id);
      if (rbModeFour == null) break missingId;
      id = R.id.sub_mode_layout;
      LinearLayout subModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (subModeLayout == null) break missingId;
      id = R.id.rb_sub_mode_one;
      RadioButton rbSubModeOne = ViewBindings.findChildViewById(rootView, id);
      if (rbSubModeOne == null) break missingId;
      id = R.id.rb_sub_mode_two;
      RadioButton rbSubModeTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbSubModeTwo == null) break missingId;
      id = R.id.color_layout;
      LinearLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) break missingId;
      id = R.id.layout_color_mode;
      LinearLayout layoutColorMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorMode == null) break missingId;
      id = R.id.rb_color_all;
      RadioButton rbColorAll = ViewBindings.findChildViewById(rootView, id);
      if (rbColorAll == null) break missingId;
      id = R.id.rb_color_one;
      RadioButton rbColorOne = ViewBindings.findChildViewById(rootView, id);
      if (rbColorOne == null) break missingId;
      id = R.id.rb_all_color;
      RadioButton rbAllColor = ViewBindings.findChildViewById(rootView, id);
      if (rbAllColor == null) break missingId;
      id = R.id.rb_one_color;
      RadioButton rbOneColor = ViewBindings.findChildViewById(rootView, id);
      if (rbOneColor == null) break missingId;
      id = R.id.iv_color_all_selected;
      ImageView ivColorAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivColorAllSelected == null) break missingId;
      id = R.id.iv_color_one_selected;
      ImageView ivColorOneSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivColorOneSelected == null) break missingId;
      id = R.id.rl_one_color;
      RelativeLayout rlOneColor = ViewBindings.findChildViewById(rootView, id);
      if (rlOneColor == null) break missingId;
      id = R.id.rl_bell;
      RelativeLayout rlBell = ViewBindings.findChildViewById(rootView, id);
      if (rlBell == null) break missingId;
      id = R.id.layout_color_setting;
      LinearLayout layoutColorSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorSetting == null) break missingId;
      id = R.id.layout_color_seek_bar;
      LinearLayout layoutColorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorSeekBar == null) break missingId;
      id = R.id.color_seek_bar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) break missingId;
      id = R.id.csb_color;
      ColorSeekBar csbColor = ViewBindings.findChildViewById(rootView, id);
      if (csbColor == null) break missingId;
      id = R.id.color_preview;
      ImageView colorPreview = ViewBindings.findChildViewById(rootView, id);
      if (colorPreview == null) break missingId;
      id = R.id.iv_color;
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) break missingId;
      id = R.id.iv_color_preview;
      ImageView ivColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivColorPreview == null) break missingId;
      id = R.id.layout_preset_color;
      LinearLayout layoutPresetColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutPresetColor == null) break missingId;
      id = R.id.rv_preset_color;
      RecyclerView rvPresetColor = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetColor == null) break missingId;
      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) break missingId;
      id = R.id.rg_temp;
      RadioGroup rgTemp = ViewBindings.findChildViewById(rootView, id);
      if (rgTemp == null) break missingId;
      id = R.id.temp_radio_group;
      RadioGroup tempRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (tempRadioGroup == null) break missingId;
      return new Jacket3SettingBinding(rootView, titleBar, tvLightTitle, subscribeView,
          binding_includeUnity, binding_layoutUnity, switchLayout, llLightSwitch, lightSwitch,
          switchLight, sLight, lightSettingLayout, layoutLightSetting, llLightMode, tvLightMode,
          llLight, llLighting, llDrawer, llKeyMode, llRealTimeLight, layoutAutoTip,
          modeContentLayout, modeFourLayout, rbModeOne, rbModeTwo, rbModeThree, rbModeFour,
          subModeLayout, rbSubModeOne, rbSubModeTwo, colorLayout, layoutColorMode, rbColorAll,
          rbColorOne, rbAllColor, rbOneColor, ivColorAllSelected, ivColorOneSelected, rlOneColor,
          rlBell, layoutColorSetting, layoutColorSeekBar, colorSeekBar, csbColor, colorPreview,
          ivColor, ivColorPreview, layoutPresetColor, rvPresetColor, rvColor, rgTemp,
          tempRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
