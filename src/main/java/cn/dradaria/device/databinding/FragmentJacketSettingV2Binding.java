package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;

/**
 * Binding for fragment_jacket_setting_v2 under the names JacketSettingFragmentV2 reads: light
 * switch, four modes, two sub modes and seven colours.
 */
public final class FragmentJacketSettingV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final ActionBar4 titleBar;
  @NonNull public final LinearLayout llLightHall;
  @NonNull public final Switch2 switchLight;
  @NonNull public final LinearLayout llLightPanel;
  @NonNull public final LinearLayout lightOptionsLayout;
  @NonNull public final RadioButton rbModeOne;
  @NonNull public final RadioButton rbModeTwo;
  @NonNull public final RadioButton rbModeThree;
  @NonNull public final RadioButton rbModeFour;
  @NonNull public final LinearLayout modeThreeLayout;
  @NonNull public final LinearLayout subModeLayout;
  @NonNull public final RadioButton rbSubModeOne;
  @NonNull public final RadioButton rbSubModeTwo;
  @NonNull public final LinearLayout colorLayout;
  @NonNull public final ImageView ivLightColor;
  @NonNull public final RadioButton rbRed;
  @NonNull public final RadioButton rbGreen;
  @NonNull public final RadioButton rbBlue;
  @NonNull public final RadioButton rbYellow;
  @NonNull public final RadioButton rbPurple;
  @NonNull public final RadioButton rbBlueness;
  @NonNull public final RadioButton rbPink;

  private FragmentJacketSettingV2Binding(@NonNull View rootView, ActionBar4 titleBar,
      LinearLayout llLightHall, Switch2 switchLight, LinearLayout llLightPanel,
      LinearLayout lightOptionsLayout, RadioButton rbModeOne, RadioButton rbModeTwo,
      RadioButton rbModeThree, RadioButton rbModeFour, LinearLayout modeThreeLayout,
      LinearLayout subModeLayout, RadioButton rbSubModeOne, RadioButton rbSubModeTwo,
      LinearLayout colorLayout, ImageView ivLightColor, RadioButton rbRed, RadioButton rbGreen,
      RadioButton rbBlue, RadioButton rbYellow, RadioButton rbPurple, RadioButton rbBlueness,
      RadioButton rbPink) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.llLightHall = llLightHall;
    this.switchLight = switchLight;
    this.llLightPanel = llLightPanel;
    this.lightOptionsLayout = lightOptionsLayout;
    this.rbModeOne = rbModeOne;
    this.rbModeTwo = rbModeTwo;
    this.rbModeThree = rbModeThree;
    this.rbModeFour = rbModeFour;
    this.modeThreeLayout = modeThreeLayout;
    this.subModeLayout = subModeLayout;
    this.rbSubModeOne = rbSubModeOne;
    this.rbSubModeTwo = rbSubModeTwo;
    this.colorLayout = colorLayout;
    this.ivLightColor = ivLightColor;
    this.rbRed = rbRed;
    this.rbGreen = rbGreen;
    this.rbBlue = rbBlue;
    this.rbYellow = rbYellow;
    this.rbPurple = rbPurple;
    this.rbBlueness = rbBlueness;
    this.rbPink = rbPink;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJacketSettingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJacketSettingV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jacket_setting_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJacketSettingV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      ActionBar4 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      id = R.id.ll_light_hall;
      LinearLayout llLightHall = ViewBindings.findChildViewById(rootView, id);
      if (llLightHall == null) break missingId;
      id = R.id.switch_light;
      Switch2 switchLight = ViewBindings.findChildViewById(rootView, id);
      if (switchLight == null) break missingId;
      id = R.id.ll_light_panel;
      LinearLayout llLightPanel = ViewBindings.findChildViewById(rootView, id);
      if (llLightPanel == null) break missingId;
      id = R.id.light_options_layout;
      LinearLayout lightOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightOptionsLayout == null) break missingId;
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
      id = R.id.mode_three_layout;
      LinearLayout modeThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeThreeLayout == null) break missingId;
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
      id = R.id.iv_light_color;
      ImageView ivLightColor = ViewBindings.findChildViewById(rootView, id);
      if (ivLightColor == null) break missingId;
      id = R.id.rb_red;
      RadioButton rbRed = ViewBindings.findChildViewById(rootView, id);
      if (rbRed == null) break missingId;
      id = R.id.rb_green;
      RadioButton rbGreen = ViewBindings.findChildViewById(rootView, id);
      if (rbGreen == null) break missingId;
      id = R.id.rb_blue;
      RadioButton rbBlue = ViewBindings.findChildViewById(rootView, id);
      if (rbBlue == null) break missingId;
      id = R.id.rb_yellow;
      RadioButton rbYellow = ViewBindings.findChildViewById(rootView, id);
      if (rbYellow == null) break missingId;
      id = R.id.rb_purple;
      RadioButton rbPurple = ViewBindings.findChildViewById(rootView, id);
      if (rbPurple == null) break missingId;
      id = R.id.rb_blueness;
      RadioButton rbBlueness = ViewBindings.findChildViewById(rootView, id);
      if (rbBlueness == null) break missingId;
      id = R.id.rb_pink;
      RadioButton rbPink = ViewBindings.findChildViewById(rootView, id);
      if (rbPink == null) break missingId;
      return new FragmentJacketSettingV2Binding(rootView, titleBar, llLightHall, switchLight,
          llLightPanel, lightOptionsLayout, rbModeOne, rbModeTwo, rbModeThree, rbModeFour,
          modeThreeLayout, subModeLayout, rbSubModeOne, rbSubModeTwo, colorLayout, ivLightColor,
          rbRed, rbGreen, rbBlue, rbYellow, rbPurple, rbBlueness, rbPink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
