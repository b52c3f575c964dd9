/*
 * Turns the fragment_bh4010_setting layout into an object of typed references to its views.
 * inflate builds the view tree and passes its root to bind, which looks up twenty-one children by
 * id in a fixed order. Every lookup is required, so the first missing id stops binding with an
 * exception that names it. A binding therefore exists only with all fields set, and it holds them
 * as final references without further logic.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

/**
 * The private constructor leaves bind as the only way in, so the non-null marks on the fields hold
 * for every instance.
 */
public final class SettingFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the layout root to LinearLayout, so the outermost
   * element must be one.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final ImageView colorOneBackground;

  @NonNull
  public final ColorSeekBar lightColorSeekBar;

  @NonNull
  public final LinearLayout colorAboutLayout;

  @NonNull
  public final LinearLayout colorModeLayout;

  @NonNull
  public final LinearLayout lightColorLayout;

  @NonNull
  public final LinearLayout lightHallLayout;

  @NonNull
  public final LinearLayout lightPanelLayout;

  @NonNull
  public final LinearLayout lightSpeedLayout;

  @NonNull
  public final MarqueeRadioButton colorAllRadio;

  @NonNull
  public final MarqueeRadioButton colorOneRadio;

  @NonNull
  public final MarqueeRadioButton breatheRadio;

  @NonNull
  public final MarqueeRadioButton lightOnRadio;

  @NonNull
  public final MarqueeRadioButton rhythmRadio;

  /**
   * bind stores the view found for rg_light_mode here, so that view must be a LinearLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout lightModeGroup;

  @NonNull
  public final LinearLayout lightStrengthGroup;

  /**
   * Likewise, the view at rg_light_temp_color must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout lightTempColorGroup;

  @NonNull
  public final ColorSeekBar strengthSeekBar;

  @NonNull
  public final AppCompatSeekBar speedSeekBar;

  @NonNull
  public final NubiaSwitch hallSwitch;

  @NonNull
  public final TextView tipsText;

  /**
   * Takes the views in the order bind finds them and stores them without checks, relying on bind
   * to have rejected nulls.
   */
  private SettingFragmentBinding(@NonNull LinearLayout root, @NonNull ActionBar2 actionBar,
      @NonNull ImageView colorOneBackground, @NonNull ColorSeekBar lightColorSeekBar,
      @NonNull LinearLayout colorAboutLayout, @NonNull LinearLayout colorModeLayout,
      @NonNull LinearLayout lightColorLayout, @NonNull LinearLayout lightHallLayout,
      @NonNull LinearLayout lightPanelLayout, @NonNull LinearLayout lightSpeedLayout,
      @NonNull MarqueeRadioButton colorAllRadio, @NonNull MarqueeRadioButton colorOneRadio,
      @NonNull MarqueeRadioButton breatheRadio, @NonNull MarqueeRadioButton lightOnRadio,
      @NonNull MarqueeRadioButton rhythmRadio, @NonNull LinearLayout lightModeGroup,
      @NonNull LinearLayout lightStrengthGroup, @NonNull FrameLayout lightTempColorGroup,
      @NonNull ColorSeekBar strengthSeekBar, @NonNull AppCompatSeekBar speedSeekBar,
      @NonNull NubiaSwitch hallSwitch, @NonNull TextView tipsText) {
    this.root = root;
    this.actionBar = actionBar;
    this.colorOneBackground = colorOneBackground;
    this.lightColorSeekBar = lightColorSeekBar;
    this.colorAboutLayout = colorAboutLayout;
    this.colorModeLayout = colorModeLayout;
    this.lightColorLayout = lightColorLayout;
    this.lightHallLayout = lightHallLayout;
    this.lightPanelLayout = lightPanelLayout;
    this.lightSpeedLayout = lightSpeedLayout;
    this.colorAllRadio = colorAllRadio;
    this.colorOneRadio = colorOneRadio;
    this.breatheRadio = breatheRadio;
    this.lightOnRadio = lightOnRadio;
    this.rhythmRadio = rhythmRadio;
    this.lightModeGroup = lightModeGroup;
    this.lightStrengthGroup = lightStrengthGroup;
    this.lightTempColorGroup = lightTempColorGroup;
    this.strengthSeekBar = strengthSeekBar;
    this.speedSeekBar = speedSeekBar;
    this.hallSwitch = hallSwitch;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so layout_ attributes
    // on its root element are dropped until a parent supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false lets it create layout params for the root while the call
    // still returns the root itself.
    View root = inflater.inflate(R.layout.fragment_bh4010_setting, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    // Each lookup sets id first and breaks out on null, so after the block id names the view that
    // failed; when several are missing, the first in this order, starting at action_bar, is
    // reported.
    missingId: {
      // findChildViewById searches the whole subtree of rootView, so how deep a view sits in the
      // layout does not matter.
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_color_one_bg;
      ImageView colorOneBackground = ViewBindings.findChildViewById(rootView, id);
      if (colorOneBackground == null) {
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

      id = R.id.ll_light_hall;
      LinearLayout lightHallLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightHallLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_panel;
      LinearLayout lightPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightPanelLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_speed;
      LinearLayout lightSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightSpeedLayout == null) {
        break missingId;
      }

      // Each radio button is found on its own; bind does no grouping or checked-state setup and
      // leaves that to whoever uses the binding.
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

      id = R.id.rd_light_breathe;
      MarqueeRadioButton breatheRadio = ViewBindings.findChildViewById(rootView, id);
      if (breatheRadio == null) {
        break missingId;
      }

      id = R.id.rd_light_on;
      MarqueeRadioButton lightOnRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightOnRadio == null) {
        break missingId;
      }

      id = R.id.rd_light_rhythm;
      MarqueeRadioButton rhythmRadio = ViewBindings.findChildViewById(rootView, id);
      if (rhythmRadio == null) {
        break missingId;
      }

      id = R.id.rg_light_mode;
      LinearLayout lightModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (lightModeGroup == null) {
        break missingId;
      }

      id = R.id.rg_light_strength;
      LinearLayout lightStrengthGroup = ViewBindings.findChildViewById(rootView, id);
      if (lightStrengthGroup == null) {
        break missingId;
      }

      id = R.id.rg_light_temp_color;
      FrameLayout lightTempColorGroup = ViewBindings.findChildViewById(rootView, id);
      if (lightTempColorGroup == null) {
        break missingId;
      }

      // strengthSeekBar and lightColorSeekBar are both ColorSeekBar, but they come from separate
      // ids, light_color_seek_bar and sb_light_strength, so they are separate views.
      id = R.id.sb_light_strength;
      ColorSeekBar strengthSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (strengthSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      AppCompatSeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      // NubiaSwitch comes from another package, cn.dradaria.commonui.widget; the view at
      // switch_hall must be that class or a subclass.
      id = R.id.switch_hall;
      NubiaSwitch hallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hallSwitch == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all twenty-one views were found.
      id = R.id.tv_light_strength_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here
      // even though every child was found.
      return new SettingFragmentBinding((LinearLayout) rootView, actionBar, colorOneBackground,
          lightColorSeekBar, colorAboutLayout, colorModeLayout, lightColorLayout, lightHallLayout,
          lightPanelLayout, lightSpeedLayout, colorAllRadio, colorOneRadio, breatheRadio,
          lightOnRadio, rhythmRadio, lightModeGroup, lightStrengthGroup, lightTempColorGroup,
          strengthSeekBar, speedSeekBar, hallSwitch, tipsText);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name, so a missing sb_speed is reported by that name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
