package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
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

/**
 * Binding for fragment_bh4010_setting_v4 under the names BH4010SettingFragmentV4 reads.
 */
public final class FragmentBh4010SettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final ActionBar4 titleBar;
  @NonNull public final Layout3dModeBinding unityInclude;
  @NonNull public final LinearLayout llLightSwitch;
  @NonNull public final Switch2 switchLight;
  @NonNull public final LinearLayout llLightPanel;
  @NonNull public final LinearLayout llLightMode;
  @NonNull public final TextView tvLightMode;
  @NonNull public final LinearLayout llColorMode;
  @NonNull public final RadioButton rbColorAll;
  @NonNull public final RadioButton rbColorOne;
  @NonNull public final ImageView ivColorAllSelected;
  @NonNull public final ImageView ivColorOneSelected;
  @NonNull public final ImageView ivColorOneBg;
  @NonNull public final LinearLayout llLightColor;
  @NonNull public final ColorSeekBar colorSeekBar;
  @NonNull public final RecyclerView rvPresetColors;
  @NonNull public final LinearLayout llColorAbout;
  @NonNull public final SeekBar sbLightStrength;
  @NonNull public final TextView tvLightStrengthTips;
  @NonNull public final LinearLayout llLightSpeed;
  @NonNull public final SeekBar sbLightSpeed;

  private FragmentBh4010SettingBinding(@NonNull View rootView, ActionBar4 titleBar,
      Layout3dModeBinding unityInclude, LinearLayout llLightSwitch, Switch2 switchLight,
      LinearLayout llLightPanel, LinearLayout llLightMode, TextView tvLightMode,
      LinearLayout llColorMode, RadioButton rbColorAll, RadioButton rbColorOne,
      ImageView ivColorAllSelected, ImageView ivColorOneSelected, ImageView ivColorOneBg,
      LinearLayout llLightColor, ColorSeekBar colorSeekBar, RecyclerView rvPresetColors,
      LinearLayout llColorAbout, SeekBar sbLightStrength, TextView tvLightStrengthTips,
      LinearLayout llLightSpeed, SeekBar sbLightSpeed) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.unityInclude = unityInclude;
    this.llLightSwitch = llLightSwitch;
    this.switchLight = switchLight;
    this.llLightPanel = llLightPanel;
    this.llLightMode = llLightMode;
    this.tvLightMode = tvLightMode;
    this.llColorMode = llColorMode;
    this.rbColorAll = rbColorAll;
    this.rbColorOne = rbColorOne;
    this.ivColorAllSelected = ivColorAllSelected;
    this.ivColorOneSelected = ivColorOneSelected;
    this.ivColorOneBg = ivColorOneBg;
    this.llLightColor = llLightColor;
    this.colorSeekBar = colorSeekBar;
    this.rvPresetColors = rvPresetColors;
    this.llColorAbout = llColorAbout;
    this.sbLightStrength = sbLightStrength;
    this.tvLightStrengthTips = tvLightStrengthTips;
    this.llLightSpeed = llLightSpeed;
    this.sbLightSpeed = sbLightSpeed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBh4010SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBh4010SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bh4010_setting_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBh4010SettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      ActionBar4 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      id = R.id.unity_include;
      View unityInclude = ViewBindings.findChildViewById(rootView, id);
      if (unityInclude == null) break missingId;
      Layout3dModeBinding binding_unityInclude = Layout3dModeBinding.bind(unityInclude);
      id = R.id.ll_light_switch;
      LinearLayout llLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llLightSwitch == null) break missingId;
      id = R.id.switch_light;
      Switch2 switchLight = ViewBindings.findChildViewById(rootView, id);
      if (switchLight == null) break missingId;
      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) break missingId;
      id = R.id.ll_light_mode;
      LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, id);
      if (llLightMode == null) break missingId;
      id = R.id.tv_light_mode;
      TextView tvLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLightMode == null) break missingId;
      id = R.id.ll_color_mode;
      LinearLayout llColorMode = ViewBindings.findChildViewById(rootView, id);
      if (llColorMode == null) break missingId;
      id = R.id.rb_color_all;
      RadioButton rbColorAll = ViewBindings.findChildViewById(rootView, id);
      if (rbColorAll == null) break missingId;
      id = R.id.rb_color_one;
      RadioButton rbColorOne = ViewBindings.findChildViewById(rootView, id);
      if (rbColorOne == null) break missingId;
      id = R.id.iv_color_all_selected;
      ImageView ivColorAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivColorAllSelected == null) break missingId;
      id = R.id.iv_color_one_selected;
      ImageView ivColorOneSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivColorOneSelected == null) break missingId;
      id = R.id.iv_color_one_bg;
      ImageView ivColorOneBg = ViewBindings.findChildViewById(rootView, id);
      if (ivColorOneBg == null) break missingId;
      id = R.id.ll_light_color;
      LinearLayout llLightColor = ViewBindings.findChildViewById(rootView, id);
      if (llLightColor == null) break missingId;
      id = R.id.color_seek_bar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) break missingId;
      id = R.id.rv_preset_colors;
      RecyclerView rvPresetColors = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetColors == null) break missingId;
      id = R.id.ll_color_about;
      LinearLayout llColorAbout = ViewBindings.findChildViewById(rootView, id);
      if (llColorAbout == null) break missingId;
      id = R.id.sb_light_strength;
      SeekBar sbLightStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbLightStrength == null) break missingId;
      id = R.id.tv_light_strength_tips;
      TextView tvLightStrengthTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLightStrengthTips == null) break missingId;
      id = R.id.ll_light_speed;
      LinearLayout llLightSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llLightSpeed == null) break missingId;
      id = R.id.sb_light_speed;
      SeekBar sbLightSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbLightSpeed == null) break missingId;
      return new FragmentBh4010SettingBinding(rootView, titleBar, binding_unityInclude,
          llLightSwitch, switchLight, llLightPanel, llLightMode, tvLightMode, llColorMode,
          rbColorAll, rbColorOne, ivColorAllSelected, ivColorOneSelected, ivColorOneBg,
          llLightColor, colorSeekBar, rvPresetColors, llColorAbout, sbLightStrength,
          tvLightStrengthTips, llLightSpeed, sbLightSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
