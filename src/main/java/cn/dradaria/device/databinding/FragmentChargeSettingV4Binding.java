package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
 * Binding for fragment_charge_setting_v4 under the names ChargeSettingFragmentV4 reads.
 */
public final class FragmentChargeSettingV4Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final ActionBar4 titleBar;
  @NonNull public final Layout3dModeBinding includeHeader;
  @NonNull public final LinearLayout llLightSwitch;
  @NonNull public final Switch2 switchLight;
  @NonNull public final LinearLayout llLightPanel;
  @NonNull public final LinearLayout llLightMode;
  @NonNull public final TextView tvLightMode;
  @NonNull public final LinearLayout llColorMode;
  @NonNull public final TextView tvColorMode;
  @NonNull public final RadioButton rbColorAll;
  @NonNull public final RadioButton rbColorOne;
  @NonNull public final ImageView ivColorAllSelected;
  @NonNull public final ImageView ivColorOneSelected;
  @NonNull public final ImageView ivLightColor;
  @NonNull public final LinearLayout llColorPick;
  @NonNull public final TextView tvColorPick;
  @NonNull public final ColorSeekBar colorSeekBar;
  @NonNull public final RecyclerView rvPresetColor;

  private FragmentChargeSettingV4Binding(@NonNull View rootView, ActionBar4 titleBar,
      Layout3dModeBinding includeHeader, LinearLayout llLightSwitch, Switch2 switchLight,
      LinearLayout llLightPanel, LinearLayout llLightMode, TextView tvLightMode,
      LinearLayout llColorMode, TextView tvColorMode, RadioButton rbColorAll,
      RadioButton rbColorOne, ImageView ivColorAllSelected, ImageView ivColorOneSelected,
      ImageView ivLightColor, LinearLayout llColorPick, TextView tvColorPick,
      ColorSeekBar colorSeekBar, RecyclerView rvPresetColor) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.includeHeader = includeHeader;
    this.llLightSwitch = llLightSwitch;
    this.switchLight = switchLight;
    this.llLightPanel = llLightPanel;
    this.llLightMode = llLightMode;
    this.tvLightMode = tvLightMode;
    this.llColorMode = llColorMode;
    this.tvColorMode = tvColorMode;
    this.rbColorAll = rbColorAll;
    this.rbColorOne = rbColorOne;
    this.ivColorAllSelected = ivColorAllSelected;
    this.ivColorOneSelected = ivColorOneSelected;
    this.ivLightColor = ivLightColor;
    this.llColorPick = llColorPick;
    this.tvColorPick = tvColorPick;
    this.colorSeekBar = colorSeekBar;
    this.rvPresetColor = rvPresetColor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargeSettingV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeSettingV4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_charge_setting_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeSettingV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar4 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      id = R.id.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) break missingId;
      Layout3dModeBinding binding_includeHeader = Layout3dModeBinding.bind(includeHeader);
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
      id = R.id.tv_color_mode;
      TextView tvColorMode = ViewBindings.findChildViewById(rootView, id);
      if (tvColorMode == null) break missingId;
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
      id = R.id.iv_light_color;
      ImageView ivLightColor = ViewBindings.findChildViewById(rootView, id);
      if (ivLightColor == null) break missingId;
      id = R.id.ll_color_pick;
      LinearLayout llColorPick = ViewBindings.findChildViewById(rootView, id);
      if (llColorPick == null) break missingId;
      id = R.id.tv_color_pick;
      TextView tvColorPick = ViewBindings.findChildViewById(rootView, id);
      if (tvColorPick == null) break missingId;
      id = R.id.color_seek_bar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) break missingId;
      id = R.id.rv_preset_color;
      RecyclerView rvPresetColor = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetColor == null) break missingId;
      return new FragmentChargeSettingV4Binding(rootView, titleBar, binding_includeHeader,
          llLightSwitch, switchLight, llLightPanel, llLightMode, tvLightMode, llColorMode,
          tvColorMode, rbColorAll, rbColorOne, ivColorAllSelected, ivColorOneSelected,
          ivLightColor, llColorPick, tvColorPick, colorSeekBar, rvPresetColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
