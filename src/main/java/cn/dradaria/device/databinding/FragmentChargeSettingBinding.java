/*
 * Binds the charge setting screen layout R.layout.fragment_charge_setting_v4: inflate builds the
 * view tree and bind collects its views into public final fields. Most fields are required and
 * make bind throw if absent. endGuideline, startGuideline, rootsLayout, mode3dBinding and
 * subscribeView are looked up but may be null, so callers must null-check those five. The mode3d
 * view is not stored itself; it is passed to Layout3dModeBinding.bind and the resulting binding is
 * kept. The root is held as a plain View, so bind accepts a root of any view class.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public final class FragmentChargeSettingBinding implements ViewBinding {
  /**
   * Typed as View rather than as a layout class, because bind stores the root without any cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @Nullable
  public final Guideline endGuideline;

  @Nullable
  public final Guideline startGuideline;

  @NonNull
  public final ImageView ivColorAllSelected;

  @NonNull
  public final ImageView colorOneBg;

  @NonNull
  public final ImageView ivColorOneSelected;

  @NonNull
  public final ColorSeekBar lightColorSeekBar;

  @NonNull
  public final LinearLayout colorAboutLayout;

  @NonNull
  public final LinearLayout colorModeLayout;

  @NonNull
  public final LinearLayout lightColorLayout;

  @NonNull
  public final LinearLayout lightColorPresetLayout;

  @NonNull
  public final LinearLayout lightHallLayout;

  @NonNull
  public final LinearLayout lightModeLayout;

  @NonNull
  public final LinearLayout llLightPanel;

  @Nullable
  public final LinearLayout rootsLayout;

  /**
   * This is a binding over the mode3d view, not a view. It is null when no view with that id
   * exists under the root.
   */
  @Nullable
  public final Layout3dModeBinding mode3dBinding;

  @NonNull
  public final MarqueeRadioButton rdColorAll;

  @NonNull
  public final MarqueeRadioButton rdColorOne;

  @NonNull
  public final MarqueeTextView rdLightMode;

  @NonNull
  public final RecyclerView rvLightColorPreset;

  @Nullable
  public final SubscribeView subscribeView;

  @NonNull
  public final Switch2 switchHall;

  private FragmentChargeSettingBinding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @Nullable Guideline endGuideline, @Nullable Guideline startGuideline,
      @NonNull ImageView ivColorAllSelected, @NonNull ImageView colorOneBg,
      @NonNull ImageView ivColorOneSelected, @NonNull ColorSeekBar lightColorSeekBar,
      @NonNull LinearLayout colorAboutLayout, @NonNull LinearLayout colorModeLayout,
      @NonNull LinearLayout lightColorLayout, @NonNull LinearLayout lightColorPresetLayout,
      @NonNull LinearLayout lightHallLayout, @NonNull LinearLayout lightModeLayout,
      @NonNull LinearLayout llLightPanel, @Nullable LinearLayout rootsLayout,
      @Nullable Layout3dModeBinding mode3dBinding, @NonNull MarqueeRadioButton rdColorAll,
      @NonNull MarqueeRadioButton rdColorOne, @NonNull MarqueeTextView rdLightMode,
      @NonNull RecyclerView rvLightColorPreset, @Nullable SubscribeView subscribeView,
      @NonNull Switch2 switchHall) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.ivColorAllSelected = ivColorAllSelected;
    this.colorOneBg = colorOneBg;
    this.ivColorOneSelected = ivColorOneSelected;
    this.lightColorSeekBar = lightColorSeekBar;
    this.colorAboutLayout = colorAboutLayout;
    this.colorModeLayout = colorModeLayout;
    this.lightColorLayout = lightColorLayout;
    this.lightColorPresetLayout = lightColorPresetLayout;
    this.lightHallLayout = lightHallLayout;
    this.lightModeLayout = lightModeLayout;
    this.llLightPanel = llLightPanel;
    this.rootsLayout = rootsLayout;
    this.mode3dBinding = mode3dBinding;
    this.rdColorAll = rdColorAll;
    this.rdColorOne = rdColorOne;
    this.rdLightMode = rdLightMode;
    this.rvLightColorPreset = rvLightColorPreset;
    this.subscribeView = subscribeView;
    this.switchHall = switchHall;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout parameters to the inflater. attachToRoot is false, so the
    // returned view is this layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_charge_setting_v4, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // views that only some layout variants have may be null.
    int id;
    // id is overwritten before every lookup, optional ones included, so after a break it holds
    // exactly the id whose lookup just failed.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.gl_end;
      // There is no null check here: a missing gl_end is stored as null and bind continues, and
      // gl_start below is handled the same way.
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.gl_start;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);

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
      LinearLayout colorAboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorAboutLayout == null) {
        break missingId;
      }

      id = R.id.ll_color_mode;
      LinearLayout colorModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorModeLayout == null) {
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

      id = R.id.ll_roots;
      // Optional like the guidelines: if ll_roots is absent it is passed on as null.
      LinearLayout rootsLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.mode3d;
      // The mode3d root is found like any other view, but if it is absent this only sets
      // mode3dBinding to null instead of leaving the block.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      Layout3dModeBinding mode3dBinding;
      // Any exception thrown by Layout3dModeBinding.bind is not caught here, so it propagates out
      // of this bind as well.
      if (mode3d == null) {
        mode3dBinding = null;
      } else {
        // The included root is handed to Layout3dModeBinding.bind, so whatever that method requires of
        // its children also applies to this layout.
        mode3dBinding = Layout3dModeBinding.bind(mode3d);
      }

      id = R.id.rd_color_all;
      MarqueeRadioButton rdColorAll = ViewBindings.findChildViewById(rootView, id);
      if (rdColorAll == null) {
        break missingId;
      }

      id = R.id.rd_color_one;
      MarqueeRadioButton rdColorOne = ViewBindings.findChildViewById(rootView, id);
      if (rdColorOne == null) {
        break missingId;
      }

      id = R.id.rd_light_mode;
      MarqueeTextView rdLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rdLightMode == null) {
        break missingId;
      }

      id = R.id.rv_light_color_preset;
      RecyclerView rvLightColorPreset = ViewBindings.findChildViewById(rootView, id);
      if (rvLightColorPreset == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      // subscribeView is the last optional lookup; if it is null, id is reassigned to switch_hall
      // straight away for the next required check.
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.switch_hall;
      // switch_hall is checked last, so a layout that lacks both it and an earlier required view
      // reports only the earlier one.
      Switch2 switchHall = ViewBindings.findChildViewById(rootView, id);
      if (switchHall == null) {
        break missingId;
      }

      // Reached only when every required view was found; rootView is passed without a cast, unlike
      // the ConstraintLayout and LinearLayout roots of the other bindings.
      return new FragmentChargeSettingBinding(rootView, actionBar, endGuideline, startGuideline,
          ivColorAllSelected, colorOneBg, ivColorOneSelected, lightColorSeekBar, colorAboutLayout,
          colorModeLayout, lightColorLayout, lightColorPresetLayout, lightHallLayout, lightModeLayout,
          llLightPanel, rootsLayout, mode3dBinding, rdColorAll, rdColorOne, rdLightMode,
          rvLightColorPreset, subscribeView, switchHall);
    }
    // getResourceName turns the saved numeric id into a package:id/name string that ends the
    // exception message. An optional id never reaches this point, because its lookup never breaks
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
