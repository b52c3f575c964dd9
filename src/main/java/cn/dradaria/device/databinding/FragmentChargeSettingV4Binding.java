package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;

/**
 * Binding for fragment_charge_setting_v4 under the names ChargeSettingFragmentV4 reads.
 */
public final class FragmentChargeSettingV4Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final Layout3dModeBinding includeHeader;
  @NonNull public final Switch2 switchLight;
  @NonNull public final LinearLayout llLightPanel;
  @NonNull public final LinearLayout llLightMode;
  @NonNull public final ImageView ivLightColor;
  @NonNull public final ColorSeekBar colorSeekBar;
  @NonNull public final RecyclerView rvPresetColor;

  private FragmentChargeSettingV4Binding(@NonNull View rootView, Layout3dModeBinding includeHeader,
      Switch2 switchLight, LinearLayout llLightPanel, LinearLayout llLightMode,
      ImageView ivLightColor, ColorSeekBar colorSeekBar, RecyclerView rvPresetColor) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.switchLight = switchLight;
    this.llLightPanel = llLightPanel;
    this.llLightMode = llLightMode;
    this.ivLightColor = ivLightColor;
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
      id = R.id.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) break missingId;
      Layout3dModeBinding binding_includeHeader = Layout3dModeBinding.bind(includeHeader);
      id = R.id.switch_light;
      Switch2 switchLight = ViewBindings.findChildViewById(rootView, id);
      if (switchLight == null) break missingId;
      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) break missingId;
      id = R.id.ll_light_mode;
      LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, id);
      if (llLightMode == null) break missingId;
      id = R.id.iv_light_color;
      ImageView ivLightColor = ViewBindings.findChildViewById(rootView, id);
      if (ivLightColor == null) break missingId;
      id = R.id.color_seek_bar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) break missingId;
      id = R.id.rv_preset_color;
      RecyclerView rvPresetColor = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetColor == null) break missingId;
      return new FragmentChargeSettingV4Binding(rootView, binding_includeHeader, switchLight,
          llLightPanel, llLightMode, ivLightColor, colorSeekBar, rvPresetColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
