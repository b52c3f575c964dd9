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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

/**
 * Binding for fragment_jacket2_setting_v2 under the names the Jacket2SettingFragmentV2/V4 screens
 * read.
 */
public final class FragmentJacket2SettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final ActionBar4 titleBar;
  @NonNull public final SubscribeView subscribeView;
  @NonNull public final Layout3dModeBinding layoutUnity;
  @NonNull public final LinearLayout layoutSwitch;
  @NonNull public final LinearLayout layoutLightSwitch;
  @NonNull public final Switch2 switchLight;
  @NonNull public final LinearLayout layoutLightContent;
  @NonNull public final LinearLayout layoutLightSetting;
  @NonNull public final LinearLayout layoutLightDetail;
  @NonNull public final LinearLayout layoutLightMode;
  @NonNull public final TextView tvLightMode;
  @NonNull public final LinearLayout layoutModeDetail;
  @NonNull public final RadioButton rbModeOne;
  @NonNull public final RadioButton rbModeTwo;
  @NonNull public final RadioButton rbModeThree;
  @NonNull public final RadioButton rbModeFour;
  @NonNull public final LinearLayout layoutLevel;
  @NonNull public final RadioButton rbLevelOne;
  @NonNull public final RadioButton rbLevelTwo;
  @NonNull public final LinearLayout layoutTempMode;
  @NonNull public final RadioGroup rgTemp;
  @NonNull public final RadioGroup rgTemperature;
  @NonNull public final LinearLayout layoutColor;
  @NonNull public final LinearLayout layoutColorType;
  @NonNull public final RadioButton rbColorAll;
  @NonNull public final RadioButton rbColorOne;
  @NonNull public final ImageView ivColorAllSelected;
  @NonNull public final ImageView ivColorOneSelected;
  @NonNull public final LinearLayout layoutDiy;
  @NonNull public final LinearLayout layoutColorSeek;
  @NonNull public final ColorSeekBar colorSeekBar;
  @NonNull public final ImageView ivColorPreview;
  @NonNull public final ImageView ivCustomColor;
  @NonNull public final LinearLayout layoutPresetColor;
  @NonNull public final RecyclerView rvPresetColor;

  private FragmentJacket2SettingBinding(@NonNull View rootView, ActionBar4 titleBar,
      SubscribeView subscribeView, Layout3dModeBinding layoutUnity, LinearLayout layoutSwitch,
      LinearLayout layoutLightSwitch, Switch2 switchLight, LinearLayout layoutLightContent,
      LinearLayout layoutLightSetting, LinearLayout layoutLightDetail,
      LinearLayout layoutLightMode, TextView tvLightMode, LinearLayout layoutModeDetail,
      RadioButton rbModeOne, RadioButton rbModeTwo, RadioButton rbModeThree,
      RadioButton rbModeFour, LinearLayout layoutLevel, RadioButton rbLevelOne,
      RadioButton rbLevelTwo, LinearLayout layoutTempMode, RadioGroup rgTemp,
      RadioGroup rgTemperature, LinearLayout layoutColor, LinearLayout layoutColorType,
      RadioButton rbColorAll, RadioButton rbColorOne, ImageView ivColorAllSelected,
      ImageView ivColorOneSelected, LinearLayout layoutDiy, LinearLayout layoutColorSeek,
      ColorSeekBar colorSeekBar, ImageView ivColorPreview, ImageView ivCustomColor,
      LinearLayout layoutPresetColor, RecyclerView rvPresetColor) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.subscribeView = subscribeView;
    this.layoutUnity = layoutUnity;
    this.layoutSwitch = layoutSwitch;
    this.layoutLightSwitch = layoutLightSwitch;
    this.switchLight = switchLight;
    this.layoutLightContent = layoutLightContent;
    this.layoutLightSetting = layoutLightSetting;
    this.layoutLightDetail = layoutLightDetail;
    this.layoutLightMode = layoutLightMode;
    this.tvLightMode = tvLightMode;
    this.layoutModeDetail = layoutModeDetail;
    this.rbModeOne = rbModeOne;
    this.rbModeTwo = rbModeTwo;
    this.rbModeThree = rbModeThree;
    this.rbModeFour = rbModeFour;
    this.layoutLevel = layoutLevel;
    this.rbLevelOne = rbLevelOne;
    this.rbLevelTwo = rbLevelTwo;
    this.layoutTempMode = layoutTempMode;
    this.rgTemp = rgTemp;
    this.rgTemperature = rgTemperature;
    this.layoutColor = layoutColor;
    this.layoutColorType = layoutColorType;
    this.rbColorAll = rbColorAll;
    this.rbColorOne = rbColorOne;
    this.ivColorAllSelected = ivColorAllSelected;
    this.ivColorOneSelected = ivColorOneSelected;
    this.layoutDiy = layoutDiy;
    this.layoutColorSeek = layoutColorSeek;
    this.colorSeekBar = colorSeekBar;
    this.ivColorPreview = ivColorPreview;
    this.ivCustomColor = ivCustomColor;
    this.layoutPresetColor = layoutPresetColor;
    this.rvPresetColor = rvPresetColor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJacket2SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJacket2SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jacket2_setting_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJacket2SettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      ActionBar4 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      id = R.id.subscribeView;
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) break missingId;
      id = R.id.layout_unity;
      View layoutUnity = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnity == null) break missingId;
      Layout3dModeBinding binding_layoutUnity = Layout3dModeBinding.bind(layoutUnity);
      id = R.id.layout_switch;
      LinearLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) break missingId;
      id = R.id.layout_light_switch;
      LinearLayout layoutLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightSwitch == null) break missingId;
      id = R.id.switch_light;
      Switch2 switchLight = ViewBindings.findChildViewById(rootView, id);
      if (switchLight == null) break missingId;
      id = R.id.layout_light_content;
      LinearLayout layoutLightContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightContent == null) break missingId;
      id = R.id.layout_light_setting;
      LinearLayout layoutLightSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightSetting == null) break missingId;
      id = R.id.layout_light_detail;
      LinearLayout layoutLightDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightDetail == null) break missingId;
      id = R.id.layout_light_mode;
      LinearLayout layoutLightMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightMode == null) break missingId;
      id = R.id.tv_light_mode;
      TextView tvLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLightMode == null) break missingId;
      id = R.id.layout_mode_detail;
      LinearLayout layoutModeDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeDetail == null) break missingId;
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
      id = R.id.layout_level;
      LinearLayout layoutLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel == null) break missingId;
      id = R.id.rb_level_one;
      RadioButton rbLevelOne = ViewBindings.findChildViewById(rootView, id);
      if (rbLevelOne == null) break missingId;
      id = R.id.rb_level_two;
      RadioButton rbLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbLevelTwo == null) break missingId;
      id = R.id.layout_temp_mode;
      LinearLayout layoutTempMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutTempMode == null) break missingId;
      id = R.id.rg_temp;
      RadioGroup rgTemp = ViewBindings.findChildViewById(rootView, id);
      if (rgTemp == null) break missingId;
      id = R.id.rg_temperature;
      RadioGroup rgTemperature = ViewBindings.findChildViewById(rootView, id);
      if (rgTemperature == null) break missingId;
      id = R.id.layout_color;
      LinearLayout layoutColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor == null) break missingId;
      id = R.id.layout_color_type;
      LinearLayout layoutColorType = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorType == null) break missingId;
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
      id = R.id.layout_diy;
      LinearLayout layoutDiy = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiy == null) break missingId;
      id = R.id.layout_color_seek;
      LinearLayout layoutColorSeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorSeek == null) break missingId;
      id = R.id.color_seek_bar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) break missingId;
      id = R.id.iv_color_preview;
      ImageView ivColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivColorPreview == null) break missingId;
      id = R.id.iv_custom_color;
      ImageView ivCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomColor == null) break missingId;
      id = R.id.layout_preset_color;
      LinearLayout layoutPresetColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutPresetColor == null) break missingId;
      id = R.id.rv_preset_color;
      RecyclerView rvPresetColor = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetColor == null) break missingId;
      return new FragmentJacket2SettingBinding(rootView, titleBar, subscribeView,
          binding_layoutUnity, layoutSwitch, layoutLightSwitch, switchLight, layoutLightContent,
          layoutLightSetting, layoutLightDetail, layoutLightMode, tvLightMode, layoutModeDetail,
          rbModeOne, rbModeTwo, rbModeThree, rbModeFour, layoutLevel, rbLevelOne, rbLevelTwo,
          layoutTempMode, rgTemp, rgTemperature, layoutColor, layoutColorType, rbColorAll,
          rbColorOne, ivColorAllSelected, ivColorOneSelected, layoutDiy, layoutColorSeek,
          colorSeekBar, ivColorPreview, ivCustomColor, layoutPresetColor, rvPresetColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
