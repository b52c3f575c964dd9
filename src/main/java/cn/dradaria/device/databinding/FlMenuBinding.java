/*
 * Binds the fragment_charge_setting_v3 layout, a light and color settings menu, to typed
 * references: an action bar, radio buttons for color scope and light modes, a color seek bar, a
 * switch, an image and the LinearLayout sections that group them. Callers either inflate it or
 * pass an already inflated root to bind. bind resolves all nineteen child IDs in turn and
 * constructs the binding only after every one is found. The first missing ID stops the search and
 * is reported by resource name in a NullPointerException, so bind never returns a partly filled
 * binding.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class FlMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeRadioButton colorAllRadio;

  @NonNull
  public final LinearLayout colorAboutLayout;

  @NonNull
  public final MarqueeRadioButton colorOneRadio;

  @NonNull
  public final ImageView colorOneBackground;

  @NonNull
  public final LinearLayout colorModeLayout;

  @NonNull
  public final LinearLayout lightColorLayout;

  @NonNull
  public final ColorSeekBar lightColorSeekBar;

  @NonNull
  public final LinearLayout lightHallLayout;

  @NonNull
  public final MarqueeRadioButton lightBreatheRadio;

  @NonNull
  public final MarqueeRadioButton lightColorfulRadio;

  @NonNull
  public final MarqueeRadioButton lightFlowRadio;

  @NonNull
  public final NubiaSwitch hallSwitch;

  @NonNull
  public final MarqueeRadioButton lightOnRadio;

  /**
   * Held as a LinearLayout, so the view in the layout with this ID must be a LinearLayout or a
   * subclass of it; a view of any other class fails the cast during bind.
   */
  @NonNull
  public final LinearLayout lightModeGroup;

  @NonNull
  public final LinearLayout lightPanelLayout;

  @NonNull
  public final LinearLayout mode2Layout;

  @NonNull
  public final LinearLayout mode1Layout;

  @NonNull
  public final LinearLayout colorTypeLayout;

  /**
   * Parameters follow field order, which differs from the lookup order in bind. The return
   * statement in bind must pass arguments in this constructor's order. Several neighbours share a
   * type (five LinearLayouts in a row at the end, radio buttons elsewhere), so swapping two of
   * them would still compile but would wire the wrong views to the wrong fields.
   */
  private FlMenuBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeRadioButton colorAllRadio, @NonNull LinearLayout colorAboutLayout,
      @NonNull MarqueeRadioButton colorOneRadio, @NonNull ImageView colorOneBackground,
      @NonNull LinearLayout colorModeLayout, @NonNull LinearLayout lightColorLayout,
      @NonNull ColorSeekBar lightColorSeekBar, @NonNull LinearLayout lightHallLayout,
      @NonNull MarqueeRadioButton lightBreatheRadio,
      @NonNull MarqueeRadioButton lightColorfulRadio, @NonNull MarqueeRadioButton lightFlowRadio,
      @NonNull NubiaSwitch hallSwitch, @NonNull MarqueeRadioButton lightOnRadio,
      @NonNull LinearLayout lightModeGroup, @NonNull LinearLayout lightPanelLayout, @NonNull LinearLayout mode2Layout, @NonNull LinearLayout mode1Layout, @NonNull LinearLayout colorTypeLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.colorAllRadio = colorAllRadio;
    this.colorAboutLayout = colorAboutLayout;
    this.colorOneRadio = colorOneRadio;
    this.colorOneBackground = colorOneBackground;
    this.colorModeLayout = colorModeLayout;
    this.lightColorLayout = lightColorLayout;
    this.lightColorSeekBar = lightColorSeekBar;
    this.lightHallLayout = lightHallLayout;
    this.lightBreatheRadio = lightBreatheRadio;
    this.lightColorfulRadio = lightColorfulRadio;
    this.lightFlowRadio = lightFlowRadio;
    this.hallSwitch = hallSwitch;
    this.lightOnRadio = lightOnRadio;
    this.lightModeGroup = lightModeGroup;
    this.lightPanelLayout = lightPanelLayout;
    this.mode2Layout = mode2Layout;
    this.mode1Layout = mode1Layout;
    this.colorTypeLayout = colorTypeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the menu take layout params from the
    // parent. It is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_charge_setting_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlMenuBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still names the view that failed.
    // The failure path below reads it to build the message.
    int id;
    missingId: {
      // Each step follows the same pattern: set id, search the root's descendants, and break out
      // of the labeled block on null. That skips every later lookup and the constructor call.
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
      // findChildViewById is generic, and the result is cast to the declared variable type. A view
      // with this ID but another class throws ClassCastException here instead of taking the
      // missing-view path.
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
      MarqueeRadioButton lightBreatheRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightBreatheRadio == null) {
        break missingId;
      }

      id = R.id.rd_light_colorful;
      MarqueeRadioButton lightColorfulRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightColorfulRadio == null) {
        break missingId;
      }

      id = R.id.rd_light_flow;
      MarqueeRadioButton lightFlowRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightFlowRadio == null) {
        break missingId;
      }

      id = R.id.rd_light_on;
      MarqueeRadioButton lightOnRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightOnRadio == null) {
        break missingId;
      }

      id = R.id.rg_light_mode;
      LinearLayout lightModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (lightModeGroup == null) {
        break missingId;
      }

      id = R.id.switch_hall;
      NubiaSwitch hallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hallSwitch == null) {
        break missingId;
      }

      // mode_2_layout is looked up before mode_1_layout. If both are missing, only mode_2_layout
      // appears in the error, and after it is fixed the next run reports mode_1_layout.
      id = R.id.mode_2_layout;
      LinearLayout mode2Layout = ViewBindings.findChildViewById(rootView, id);
      if (mode2Layout == null) {
        break missingId;
      }

      id = R.id.mode_1_layout;
      LinearLayout mode1Layout = ViewBindings.findChildViewById(rootView, id);
      if (mode1Layout == null) {
        break missingId;
      }

      id = R.id.color_type_layout;
      LinearLayout colorTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorTypeLayout == null) {
        break missingId;
      }

      // The root cast assumes the inflated layout's top element is a LinearLayout. getRoot later
      // returns this same object.
      return new FlMenuBinding((LinearLayout) rootView, actionBar, colorAllRadio, colorAboutLayout,
          colorOneRadio, colorOneBackground, colorModeLayout, lightColorLayout, lightColorSeekBar,
          lightHallLayout, lightBreatheRadio, lightColorfulRadio, lightFlowRadio, hallSwitch,
          lightOnRadio, lightModeGroup, lightPanelLayout, mode2Layout, mode1Layout, colorTypeLayout);
    }
    // For example, if switch_hall is absent, the lookups before it succeed, id stays at
    // switch_hall, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
