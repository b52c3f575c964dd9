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

import cn.dradaria.baseres.view.ActionBar;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;

/**
 * Binding for fragment_jacket_light_setting, the light page of Jacket8ProSettingBaseFragmentV2.
 */
public final class FragmentJacketLightSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final ActionBar titleBar;
  @NonNull public final LinearLayout layoutSwitch;
  @NonNull public final Switch2 switchLight;
  @NonNull public final LinearLayout layoutLightSetting;
  @NonNull public final RadioButton rbModeNormal;
  @NonNull public final RadioButton rbModeBreath;
  @NonNull public final RadioButton rbModeCustom;
  @NonNull public final RadioButton rbModeFour;
  @NonNull public final LinearLayout layoutModeFour;
  @NonNull public final RadioGroup rgTemperature;
  @NonNull public final LinearLayout layoutColorMode;
  @NonNull public final RadioButton rbColorPreset;
  @NonNull public final RadioButton rbColorCustom;
  @NonNull public final LinearLayout layoutColorSetting;
  @NonNull public final LinearLayout layoutColorBar;
  @NonNull public final ColorSeekBar colorSeekBar;
  @NonNull public final ImageView ivColorPreview;

  private FragmentJacketLightSettingBinding(@NonNull View rootView, ActionBar titleBar,
      LinearLayout layoutSwitch, Switch2 switchLight, LinearLayout layoutLightSetting,
      RadioButton rbModeNormal, RadioButton rbModeBreath, RadioButton rbModeCustom,
      RadioButton rbModeFour, LinearLayout layoutModeFour, RadioGroup rgTemperature,
      LinearLayout layoutColorMode, RadioButton rbColorPreset, RadioButton rbColorCustom,
      LinearLayout layoutColorSetting, LinearLayout layoutColorBar, ColorSeekBar colorSeekBar,
      ImageView ivColorPreview) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutSwitch = layoutSwitch;
    this.switchLight = switchLight;
    this.layoutLightSetting = layoutLightSetting;
    this.rbModeNormal = rbModeNormal;
    this.rbModeBreath = rbModeBreath;
    this.rbModeCustom = rbModeCustom;
    this.rbModeFour = rbModeFour;
    this.layoutModeFour = layoutModeFour;
    this.rgTemperature = rgTemperature;
    this.layoutColorMode = layoutColorMode;
    this.rbColorPreset = rbColorPreset;
    this.rbColorCustom = rbColorCustom;
    this.layoutColorSetting = layoutColorSetting;
    this.layoutColorBar = layoutColorBar;
    this.colorSeekBar = colorSeekBar;
    this.ivColorPreview = ivColorPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJacketLightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJacketLightSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jacket_light_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJacketLightSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      ActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      id = R.id.layout_switch;
      LinearLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) break missingId;
      id = R.id.switch_light;
      Switch2 switchLight = ViewBindings.findChildViewById(rootView, id);
      if (switchLight == null) break missingId;
      id = R.id.layout_light_setting;
      LinearLayout layoutLightSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightSetting == null) break missingId;
      id = R.id.rb_mode_normal;
      RadioButton rbModeNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbModeNormal == null) break missingId;
      id = R.id.rb_mode_breath;
      RadioButton rbModeBreath = ViewBindings.findChildViewById(rootView, id);
      if (rbModeBreath == null) break missingId;
      id = R.id.rb_mode_custom;
      RadioButton rbModeCustom = ViewBindings.findChildViewById(rootView, id);
      if (rbModeCustom == null) break missingId;
      id = R.id.rb_mode_four;
      RadioButton rbModeFour = ViewBindings.findChildViewById(rootView, id);
      if (rbModeFour == null) break missingId;
      id = R.id.layout_mode_four;
      LinearLayout layoutModeFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeFour == null) break missingId;
      id = R.id.rg_temperature;
      RadioGroup rgTemperature = ViewBindings.findChildViewById(rootView, id);
      if (rgTemperature == null) break missingId;
      id = R.id.layout_color_mode;
      LinearLayout layoutColorMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorMode == null) break missingId;
      id = R.id.rb_color_preset;
      RadioButton rbColorPreset = ViewBindings.findChildViewById(rootView, id);
      if (rbColorPreset == null) break missingId;
      id = R.id.rb_color_custom;
      RadioButton rbColorCustom = ViewBindings.findChildViewById(rootView, id);
      if (rbColorCustom == null) break missingId;
      id = R.id.layout_color_setting;
      LinearLayout layoutColorSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorSetting == null) break missingId;
      id = R.id.layout_color_bar;
      LinearLayout layoutColorBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorBar == null) break missingId;
      id = R.id.color_seek_bar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) break missingId;
      id = R.id.iv_color_preview;
      ImageView ivColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivColorPreview == null) break missingId;
      return new FragmentJacketLightSettingBinding(rootView, titleBar, layoutSwitch, switchLight,
          layoutLightSetting, rbModeNormal, rbModeBreath, rbModeCustom, rbModeFour, layoutModeFour,
          rgTemperature, layoutColorMode, rbColorPreset, rbColorCustom, layoutColorSetting,
          layoutColorBar, colorSeekBar, ivColorPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
