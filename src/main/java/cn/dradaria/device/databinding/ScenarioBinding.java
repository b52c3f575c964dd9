/*
 * View-binding holder for the fragment_scenario_bh4010 layout: a LinearLayout root plus 43 child
 * views, each exposed as a final public field. Callers get an instance in one of two ways: from
 * inflate, which inflates the layout and can attach it, or from bind on an already inflated view.
 * Both inflate overloads end in bind. bind looks up each view by id in a fixed order and passes
 * them all to the private constructor, so every field is non-null once an instance exists. If an
 * id is absent, no instance is made and a NullPointerException names the first missing id.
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

import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public final class ScenarioBinding implements ViewBinding {
  /**
   * This holds the view that bind received. bind casts that view to LinearLayout after all lookups
   * succeed, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView bgModeLeft;

  @NonNull
  public final ImageView bgModeRight;

  @NonNull
  public final ImageView colorOneBg;

  /**
   * A project view type. The element with id light_color_seek_bar must be this class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ColorSeekBar lightColorSeekBar;

  /**
   * Typed as a plain View, so the element with id line_anc can be of any view class.
   */
  @NonNull
  public final View lineAnc;

  /**
   * The fields named with Layout come from ll_ ids (this one from ll_anc). Renaming an id in the
   * layout means changing its lookup in bind.
   */
  @NonNull
  public final LinearLayout ancLayout;

  @NonNull
  public final LinearLayout ancAutoLayout;

  @NonNull
  public final LinearLayout ancModeLayout;

  @NonNull
  public final LinearLayout colorAboutLayout;

  @NonNull
  public final LinearLayout colorModeLayout;

  @NonNull
  public final LinearLayout customModeLayout;

  @NonNull
  public final LinearLayout eqLayout;

  @NonNull
  public final LinearLayout eqModeLayout;

  @NonNull
  public final LinearLayout lightColorLayout;

  @NonNull
  public final LinearLayout lightPanelLayout;

  @NonNull
  public final LinearLayout lightSpeedLayout;

  /**
   * This comes from ll_light_strength_title but is a MarqueeTextView, not a LinearLayout. The ll_
   * prefix does not fix the type.
   */
  @NonNull
  public final MarqueeTextView lightStrengthTitle;

  @NonNull
  public final LinearLayout musicModeLayout;

  /**
   * The ancMode radio buttons map one to one to the rd_anc_mode_ ids looked up in bind.
   */
  @NonNull
  public final MarqueeRadioButton ancModeAuto;

  @NonNull
  public final MarqueeRadioButton ancModeDeep;

  @NonNull
  public final MarqueeRadioButton ancModeNormal;

  @NonNull
  public final MarqueeRadioButton ancModeOff;

  @NonNull
  public final MarqueeRadioButton ancModeOn;

  @NonNull
  public final MarqueeRadioButton ancModeThorough;

  @NonNull
  public final MarqueeRadioButton ancModeWeak;

  @NonNull
  public final MarqueeRadioButton colorAll;

  @NonNull
  public final MarqueeRadioButton colorOne;

  /**
   * This comes from rd_eq_mode but is typed as a MarqueeTextView, not a radio button, so it has no
   * checked-state API here.
   */
  @NonNull
  public final MarqueeTextView eqMode;

  @NonNull
  public final MarqueeRadioButton lightBreathe;

  @NonNull
  public final MarqueeRadioButton lightOn;

  @NonNull
  public final MarqueeRadioButton lightRhythm;

  /**
   * The fields named with Group come from rg_ ids but are typed as LinearLayout, or FrameLayout
   * for lightTempColorGroup. Callers get only those classes' methods.
   */
  @NonNull
  public final LinearLayout ancGroup;

  @NonNull
  public final LinearLayout lightModeGroup;

  @NonNull
  public final LinearLayout lightStrengthGroup;

  @NonNull
  public final FrameLayout lightTempColorGroup;

  @NonNull
  public final ColorSeekBar lightStrengthSeekBar;

  /**
   * This is a plain AppCompatSeekBar, while the two other seek bars are ColorSeekBar.
   */
  @NonNull
  public final AppCompatSeekBar speedSeekBar;

  /**
   * The TextView fields come from tv_ ids, and each has Text appended to its name.
   */
  @NonNull
  public final TextView ancModeOffText;

  @NonNull
  public final TextView ancModeOnText;

  @NonNull
  public final TextView ancModeThoroughText;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final TextView gameModeText;

  @NonNull
  public final TextView musicText;

  /**
   * Private, so bind is the only way to build an instance. Every argument has already passed its
   * null check there, and the constructor only assigns.
   */
  private ScenarioBinding(@NonNull LinearLayout root, @NonNull ImageView bgModeLeft,
      @NonNull ImageView bgModeRight, @NonNull ImageView colorOneBg,
      @NonNull ColorSeekBar lightColorSeekBar, @NonNull View lineAnc,
      @NonNull LinearLayout ancLayout, @NonNull LinearLayout ancAutoLayout,
      @NonNull LinearLayout ancModeLayout, @NonNull LinearLayout colorAboutLayout,
      @NonNull LinearLayout colorModeLayout, @NonNull LinearLayout customModeLayout,
      @NonNull LinearLayout eqLayout, @NonNull LinearLayout eqModeLayout,
      @NonNull LinearLayout lightColorLayout, @NonNull LinearLayout lightPanelLayout,
      @NonNull LinearLayout lightSpeedLayout, @NonNull MarqueeTextView lightStrengthTitle,
      @NonNull LinearLayout musicModeLayout, @NonNull MarqueeRadioButton ancModeAuto,
      @NonNull MarqueeRadioButton ancModeDeep, @NonNull MarqueeRadioButton ancModeNormal,
      @NonNull MarqueeRadioButton ancModeOff, @NonNull MarqueeRadioButton ancModeOn,
      @NonNull MarqueeRadioButton ancModeThorough, @NonNull MarqueeRadioButton ancModeWeak,
      @NonNull MarqueeRadioButton colorAll, @NonNull MarqueeRadioButton colorOne,
      @NonNull MarqueeTextView eqMode, @NonNull MarqueeRadioButton lightBreathe,
      @NonNull MarqueeRadioButton lightOn, @NonNull MarqueeRadioButton lightRhythm,
      @NonNull LinearLayout ancGroup, @NonNull LinearLayout lightModeGroup,
      @NonNull LinearLayout lightStrengthGroup, @NonNull FrameLayout lightTempColorGroup,
      @NonNull ColorSeekBar lightStrengthSeekBar, @NonNull AppCompatSeekBar speedSeekBar,
      @NonNull TextView ancModeOffText, @NonNull TextView ancModeOnText,
      @NonNull TextView ancModeThoroughText, @NonNull TextView deviceNameText,
      @NonNull TextView gameModeText, @NonNull TextView musicText) {
    this.root = root;
    this.bgModeLeft = bgModeLeft;
    this.bgModeRight = bgModeRight;
    this.colorOneBg = colorOneBg;
    this.lightColorSeekBar = lightColorSeekBar;
    this.lineAnc = lineAnc;
    this.ancLayout = ancLayout;
    this.ancAutoLayout = ancAutoLayout;
    this.ancModeLayout = ancModeLayout;
    this.colorAboutLayout = colorAboutLayout;
    this.colorModeLayout = colorModeLayout;
    this.customModeLayout = customModeLayout;
    this.eqLayout = eqLayout;
    this.eqModeLayout = eqModeLayout;
    this.lightColorLayout = lightColorLayout;
    this.lightPanelLayout = lightPanelLayout;
    this.lightSpeedLayout = lightSpeedLayout;
    this.lightStrengthTitle = lightStrengthTitle;
    this.musicModeLayout = musicModeLayout;
    this.ancModeAuto = ancModeAuto;
    this.ancModeDeep = ancModeDeep;
    this.ancModeNormal = ancModeNormal;
    this.ancModeOff = ancModeOff;
    this.ancModeOn = ancModeOn;
    this.ancModeThorough = ancModeThorough;
    this.ancModeWeak = ancModeWeak;
    this.colorAll = colorAll;
    this.colorOne = colorOne;
    this.eqMode = eqMode;
    this.lightBreathe = lightBreathe;
    this.lightOn = lightOn;
    this.lightRhythm = lightRhythm;
    this.ancGroup = ancGroup;
    this.lightModeGroup = lightModeGroup;
    this.lightStrengthGroup = lightStrengthGroup;
    this.lightTempColorGroup = lightTempColorGroup;
    this.lightStrengthSeekBar = lightStrengthSeekBar;
    this.speedSeekBar = speedSeekBar;
    this.ancModeOffText = ancModeOffText;
    this.ancModeOnText = ancModeOnText;
    this.ancModeThoroughText = ancModeThoroughText;
    this.deviceNameText = deviceNameText;
    this.gameModeText = gameModeText;
    this.musicText = musicText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScenarioBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater does not apply the root element's layout_ attributes. The
    // caller has to attach the view and supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout's own root rather than the parent.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_scenario_bh4010, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenarioBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the error code after it. The success path
    // returns inside the block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.bg_mode_left;
      // findChildViewById returns a generic type that is cast to the declared local type. A wrong
      // element type throws ClassCastException here, which is a different failure from a missing
      // id.
      ImageView bgModeLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgModeLeft == null) {
        break missingId;
      }

      id = R.id.bg_mode_right;
      ImageView bgModeRight = ViewBindings.findChildViewById(rootView, id);
      if (bgModeRight == null) {
        break missingId;
      }

      id = R.id.iv_color_one_bg;
      ImageView colorOneBg = ViewBindings.findChildViewById(rootView, id);
      if (colorOneBg == null) {
        break missingId;
      }

      // The lookup order fixes which id is reported. For example, if both light_color_seek_bar and
      // tv_music were absent, bind stops here and names light_color_seek_bar.
      id = R.id.light_color_seek_bar;
      ColorSeekBar lightColorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lightColorSeekBar == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that the error path reads the id that just failed.
      id = R.id.line_anc;
      View lineAnc = ViewBindings.findChildViewById(rootView, id);
      if (lineAnc == null) {
        break missingId;
      }

      id = R.id.ll_anc;
      LinearLayout ancLayout = ViewBindings.findChildViewById(rootView, id);
      if (ancLayout == null) {
        break missingId;
      }

      id = R.id.ll_anc_auto;
      LinearLayout ancAutoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ancAutoLayout == null) {
        break missingId;
      }

      id = R.id.ll_anc_mode;
      LinearLayout ancModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ancModeLayout == null) {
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

      id = R.id.ll_custom_mode;
      LinearLayout customModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (customModeLayout == null) {
        break missingId;
      }

      id = R.id.ll_eq;
      LinearLayout eqLayout = ViewBindings.findChildViewById(rootView, id);
      if (eqLayout == null) {
        break missingId;
      }

      id = R.id.ll_eq_mode;
      LinearLayout eqModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (eqModeLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_color;
      LinearLayout lightColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightColorLayout == null) {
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

      // Declared as MarqueeTextView although the id has the ll_ prefix, so the layout element must
      // be that view class.
      id = R.id.ll_light_strength_title;
      MarqueeTextView lightStrengthTitle = ViewBindings.findChildViewById(rootView, id);
      if (lightStrengthTitle == null) {
        break missingId;
      }

      id = R.id.ll_music_mode;
      LinearLayout musicModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicModeLayout == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_auto;
      MarqueeRadioButton ancModeAuto = ViewBindings.findChildViewById(rootView, id);
      if (ancModeAuto == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_deep;
      MarqueeRadioButton ancModeDeep = ViewBindings.findChildViewById(rootView, id);
      if (ancModeDeep == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_normal;
      MarqueeRadioButton ancModeNormal = ViewBindings.findChildViewById(rootView, id);
      if (ancModeNormal == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_off;
      MarqueeRadioButton ancModeOff = ViewBindings.findChildViewById(rootView, id);
      if (ancModeOff == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_on;
      MarqueeRadioButton ancModeOn = ViewBindings.findChildViewById(rootView, id);
      if (ancModeOn == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_thorough;
      MarqueeRadioButton ancModeThorough = ViewBindings.findChildViewById(rootView, id);
      if (ancModeThorough == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_weak;
      MarqueeRadioButton ancModeWeak = ViewBindings.findChildViewById(rootView, id);
      if (ancModeWeak == null) {
        break missingId;
      }

      id = R.id.rd_color_all;
      MarqueeRadioButton colorAll = ViewBindings.findChildViewById(rootView, id);
      if (colorAll == null) {
        break missingId;
      }

      id = R.id.rd_color_one;
      MarqueeRadioButton colorOne = ViewBindings.findChildViewById(rootView, id);
      if (colorOne == null) {
        break missingId;
      }

      // The id has the rd_ prefix but the element must be a MarqueeTextView, matching the field
      // type.
      id = R.id.rd_eq_mode;
      MarqueeTextView eqMode = ViewBindings.findChildViewById(rootView, id);
      if (eqMode == null) {
        break missingId;
      }

      id = R.id.rd_light_breathe;
      MarqueeRadioButton lightBreathe = ViewBindings.findChildViewById(rootView, id);
      if (lightBreathe == null) {
        break missingId;
      }

      id = R.id.rd_light_on;
      MarqueeRadioButton lightOn = ViewBindings.findChildViewById(rootView, id);
      if (lightOn == null) {
        break missingId;
      }

      id = R.id.rd_light_rhythm;
      MarqueeRadioButton lightRhythm = ViewBindings.findChildViewById(rootView, id);
      if (lightRhythm == null) {
        break missingId;
      }

      // The rg_ ids resolve to LinearLayout here, and to FrameLayout for rg_light_temp_color
      // below.
      id = R.id.rg_anc;
      LinearLayout ancGroup = ViewBindings.findChildViewById(rootView, id);
      if (ancGroup == null) {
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

      id = R.id.sb_light_strength;
      ColorSeekBar lightStrengthSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lightStrengthSeekBar == null) {
        break missingId;
      }

      // Only this seek bar uses AppCompatSeekBar. Changing the layout element to ColorSeekBar
      // would still bind only if ColorSeekBar extends AppCompatSeekBar.
      id = R.id.sb_speed;
      AppCompatSeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_anc_mode_off;
      TextView ancModeOffText = ViewBindings.findChildViewById(rootView, id);
      if (ancModeOffText == null) {
        break missingId;
      }

      id = R.id.tv_anc_mode_on;
      TextView ancModeOnText = ViewBindings.findChildViewById(rootView, id);
      if (ancModeOnText == null) {
        break missingId;
      }

      id = R.id.tv_anc_mode_thorough;
      TextView ancModeThoroughText = ViewBindings.findChildViewById(rootView, id);
      if (ancModeThoroughText == null) {
        break missingId;
      }

      // The last lookups are plain TextViews, so any TextView subclass in the layout is accepted.
      id = R.id.tv_device_name;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.tv_game_mode;
      TextView gameModeText = ViewBindings.findChildViewById(rootView, id);
      if (gameModeText == null) {
        break missingId;
      }

      // Reaching this null check means every earlier lookup succeeded.
      id = R.id.tv_music;
      TextView musicText = ViewBindings.findChildViewById(rootView, id);
      if (musicText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many neighbours share a type
      // (runs of LinearLayout or MarqueeRadioButton), so swapping two would compile and silently
      // assign the wrong views.
      return new ScenarioBinding((LinearLayout) rootView, bgModeLeft, bgModeRight, colorOneBg,
          lightColorSeekBar, lineAnc, ancLayout, ancAutoLayout, ancModeLayout, colorAboutLayout,
          colorModeLayout, customModeLayout, eqLayout, eqModeLayout, lightColorLayout,
          lightPanelLayout, lightSpeedLayout, lightStrengthTitle, musicModeLayout, ancModeAuto,
          ancModeDeep, ancModeNormal, ancModeOff, ancModeOn, ancModeThorough, ancModeWeak, colorAll,
          colorOne, eqMode, lightBreathe, lightOn, lightRhythm, ancGroup, lightModeGroup,
          lightStrengthGroup, lightTempColorGroup, lightStrengthSeekBar, speedSeekBar,
          ancModeOffText, ancModeOnText, ancModeThoroughText, deviceNameText, gameModeText,
          musicText);
    }
    // getResourceName gives the full name of the failing id, with package, type and entry, so the
    // message identifies the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
