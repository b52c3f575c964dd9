package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.device.R;

/**
 * Binding for fragment_mouse_setting under the names MouseSettingFragmentV3 reads.
 */
public final class MouseSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final ActionBar titleBar;
  @NonNull public final LinearLayout llLightPanel;
  @NonNull public final LinearLayout llLightMode;
  @NonNull public final TextView tvLightMode;
  @NonNull public final LinearLayout llLightColor;
  @NonNull public final ColorSeekBar colorSeekBar;
  @NonNull public final LinearLayout llLightStrength;
  @NonNull public final SeekBar sbLightStrength;
  @NonNull public final LinearLayout llLightSpeed;
  @NonNull public final SeekBar sbLightSpeed;

  private MouseSettingFragmentBinding(@NonNull View rootView, ActionBar titleBar,
      LinearLayout llLightPanel, LinearLayout llLightMode, TextView tvLightMode,
      LinearLayout llLightColor, ColorSeekBar colorSeekBar, LinearLayout llLightStrength,
      SeekBar sbLightStrength, LinearLayout llLightSpeed, SeekBar sbLightSpeed) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.llLightPanel = llLightPanel;
    this.llLightMode = llLightMode;
    this.tvLightMode = tvLightMode;
    this.llLightColor = llLightColor;
    this.colorSeekBar = colorSeekBar;
    this.llLightStrength = llLightStrength;
    this.sbLightStrength = sbLightStrength;
    this.llLightSpeed = llLightSpeed;
    this.sbLightSpeed = sbLightSpeed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MouseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MouseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mouse_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MouseSettingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      ActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) break missingId;
      id = R.id.ll_light_mode;
      LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, id);
      if (llLightMode == null) break missingId;
      id = R.id.tv_light_mode;
      TextView tvLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLightMode == null) break missingId;
      id = R.id.ll_light_color;
      LinearLayout llLightColor = ViewBindings.findChildViewById(rootView, id);
      if (llLightColor == null) break missingId;
      id = R.id.color_seek_bar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) break missingId;
      id = R.id.ll_light_strength;
      LinearLayout llLightStrength = ViewBindings.findChildViewById(rootView, id);
      if (llLightStrength == null) break missingId;
      id = R.id.sb_light_strength;
      SeekBar sbLightStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbLightStrength == null) break missingId;
      id = R.id.ll_light_speed;
      LinearLayout llLightSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llLightSpeed == null) break missingId;
      id = R.id.sb_light_speed;
      SeekBar sbLightSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbLightSpeed == null) break missingId;
      return new MouseSettingFragmentBinding(rootView, titleBar, llLightPanel, llLightMode,
          tvLightMode, llLightColor, colorSeekBar, llLightStrength, sbLightStrength, llLightSpeed,
          sbLightSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
