/*
 * Declares the abstract data binding type for the activity_frame_lighting_setting layout, with one
 * final public field per view that has an id. A concrete subclass fills these fields once through
 * the protected constructor. Instances come from the static inflate and bind methods. Every
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout
 * resource, and the overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). No variables, setters or executeBindings appear here, so
 * any observed state lives in the subclass.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.CircleRadioButton;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

/**
 * Callers hold this type; the object that inflate or bind returns is a subclass that does the
 * actual view mapping and binding work.
 */
public abstract class FrameLightingSettingBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox lightingCheckBox;

  @NonNull
  public final ShapeConstraintLayout colorPickerContainer;

  @NonNull
  public final ShapeConstraintLayout brightnessContainer;

  @NonNull
  public final HSLColorPickerSeekBar hslColorPickerB;

  @NonNull
  public final HSLColorPickerSeekBar hslColorPickerH;

  @NonNull
  public final HSLColorPickerSeekBar hslColorPickerS;

  @NonNull
  public final ImageView redIcon;

  @NonNull
  public final ImageView greenIcon;

  @NonNull
  public final ImageView blueIcon;

  /**
   * Nullable, unlike most fields: the constructor may receive null here, so code using
   * effectContainer must check it first.
   */
  @Nullable
  public final ShapeConstraintLayout effectContainer;

  @NonNull
  public final ShapeLinearLayout modeLayout;

  /**
   * Also nullable; check it before use, as with effectContainer.
   */
  @Nullable
  public final ShapeLinearLayout optionalLayout;

  @NonNull
  public final ShapeLinearLayout colorLayout;

  @NonNull
  public final ShapeLinearLayout speedLayout;

  @NonNull
  public final ShapeLinearLayout brightnessLayout;

  /**
   * The five CircleRadioButton fields are independent references; this class neither groups them
   * nor tracks which one is checked.
   */
  @NonNull
  public final CircleRadioButton staticModeRadio;

  @NonNull
  public final CircleRadioButton breathModeRadio;

  @NonNull
  public final CircleRadioButton waveModeRadio;

  @NonNull
  public final CircleRadioButton rainbowModeRadio;

  @NonNull
  public final CircleRadioButton customModeRadio;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RadioGroup rgLightingColor;

  @NonNull
  public final TextView subtitleText;

  /**
   * minRangeBar and maxRangeBar are two separate views; nothing in this class keeps their values
   * in any order.
   */
  @NonNull
  public final RangeSeekBar minRangeBar;

  @NonNull
  public final RangeSeekBar maxRangeBar;

  @NonNull
  public final TextView rangeValueText;

  @NonNull
  public final RecyclerView rvColorFrame;

  @NonNull
  public final ShapeRecyclerView rvColorPresets;

  @NonNull
  public final RecyclerView rvEffect;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShapeLinearLayout contentLayout;

  @NonNull
  public final RadioButton lightingOnRadio;

  @NonNull
  public final RadioButton lightingOffRadio;

  @NonNull
  public final RadioButton autoModeRadio;

  @NonNull
  public final RadioButton manualModeRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView hintOneText;

  @NonNull
  public final TextView hintTwoText;

  @NonNull
  public final TextView hintThreeText;

  @NonNull
  public final TextView hintFourText;

  @NonNull
  public final TextView hintFiveText;

  @NonNull
  public final TextView hintSixText;

  @NonNull
  public final TextView lightingHintText;

  @NonNull
  public final TextView hintEightText;

  @NonNull
  public final TextView hintNineText;

  @NonNull
  public final TextView hintTenText;

  @NonNull
  public final TextView hintElevenText;

  @NonNull
  public final TextView hintTwelveText;

  @NonNull
  public final TextView hintThirteenText;

  protected FrameLightingSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox lightingCheckBox, ShapeConstraintLayout colorPickerContainer,
      ShapeConstraintLayout brightnessContainer, HSLColorPickerSeekBar hslColorPickerB,
      HSLColorPickerSeekBar hslColorPickerH, HSLColorPickerSeekBar hslColorPickerS, ImageView redIcon,
      ImageView greenIcon, ImageView blueIcon, ShapeConstraintLayout effectContainer,
      ShapeLinearLayout modeLayout, ShapeLinearLayout optionalLayout, ShapeLinearLayout colorLayout,
      ShapeLinearLayout speedLayout, ShapeLinearLayout brightnessLayout,
      CircleRadioButton staticModeRadio, CircleRadioButton breathModeRadio,
      CircleRadioButton waveModeRadio, CircleRadioButton rainbowModeRadio,
      CircleRadioButton customModeRadio, TextView titleText, RadioGroup rgLightingColor,
      TextView subtitleText, RangeSeekBar minRangeBar, RangeSeekBar maxRangeBar,
      TextView rangeValueText, RecyclerView rvColorFrame, ShapeRecyclerView rvColorPresets,
      RecyclerView rvEffect, NestedScrollView scrollView, ShapeLinearLayout contentLayout,
      RadioButton lightingOnRadio, RadioButton lightingOffRadio, RadioButton autoModeRadio,
      RadioButton manualModeRadio, RadioGroup radioGroup, TitleBar titleBar, TextView hintOneText,
      TextView hintTwoText, TextView hintThreeText, TextView hintFourText, TextView hintFiveText,
      TextView hintSixText, TextView lightingHintText, TextView hintEightText,
      TextView hintNineText, TextView hintTenText, TextView hintElevenText,
      TextView hintTwelveText, TextView hintThirteenText) {
    // _localFieldCount sizes the base class's table of field listeners; it must be at least one
    // more than the highest slot the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.lightingCheckBox = lightingCheckBox;
    this.colorPickerContainer = colorPickerContainer;
    this.brightnessContainer = brightnessContainer;
    this.hslColorPickerB = hslColorPickerB;
    this.hslColorPickerH = hslColorPickerH;
    this.hslColorPickerS = hslColorPickerS;
    this.redIcon = redIcon;
    this.greenIcon = greenIcon;
    this.blueIcon = blueIcon;
    this.effectContainer = effectContainer;
    this.modeLayout = modeLayout;
    this.optionalLayout = optionalLayout;
    this.colorLayout = colorLayout;
    this.speedLayout = speedLayout;
    this.brightnessLayout = brightnessLayout;
    this.staticModeRadio = staticModeRadio;
    this.breathModeRadio = breathModeRadio;
    this.waveModeRadio = waveModeRadio;
    this.rainbowModeRadio = rainbowModeRadio;
    this.customModeRadio = customModeRadio;
    this.titleText = titleText;
    this.rgLightingColor = rgLightingColor;
    this.subtitleText = subtitleText;
    this.minRangeBar = minRangeBar;
    this.maxRangeBar = maxRangeBar;
    this.rangeValueText = rangeValueText;
    this.rvColorFrame = rvColorFrame;
    this.rvColorPresets = rvColorPresets;
    this.rvEffect = rvEffect;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.lightingOnRadio = lightingOnRadio;
    this.lightingOffRadio = lightingOffRadio;
    this.autoModeRadio = autoModeRadio;
    this.manualModeRadio = manualModeRadio;
    this.radioGroup = radioGroup;
    this.titleBar = titleBar;
    this.hintOneText = hintOneText;
    this.hintTwoText = hintTwoText;
    this.hintThreeText = hintThreeText;
    this.hintFourText = hintFourText;
    this.hintFiveText = hintFiveText;
    this.hintSixText = hintSixText;
    this.lightingHintText = lightingHintText;
    this.hintEightText = hintEightText;
    this.hintNineText = hintNineText;
    this.hintTenText = hintTenText;
    this.hintElevenText = hintElevenText;
    this.hintTwelveText = hintTwelveText;
    this.hintThirteenText = hintThirteenText;
  }

  @NonNull
  public static FrameLightingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For callers that supply their own binding component; the component is typed as Object and
   * handed on unchecked.
   */
  @Deprecated
  @NonNull
  public static FrameLightingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root of the returned binding is detached and its
    // layout parameters are not resolved against any parent.
    return ViewDataBinding.<FrameLightingSettingBinding>inflateInternal(inflater, R.layout.activity_frame_lighting_setting, null, false, component);
  }

  @NonNull
  public static FrameLightingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the one-argument form, root lets the inflater resolve the layout root's parameters
    // against the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrameLightingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the same layout id as every other factory here, so each overload yields a binding for
    // activity_frame_lighting_setting.
    return ViewDataBinding.<FrameLightingSettingBinding>inflateInternal(inflater, R.layout.activity_frame_lighting_setting, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated view with the default component; the layout id tells the runtime
   * which binding to build for that view.
   */
  public static FrameLightingSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameLightingSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is not checked at compile time; it holds only if the binding the runtime builds for
    // this layout id is a FrameLightingSettingBinding.
    return (FrameLightingSettingBinding)bind(component, view, R.layout.activity_frame_lighting_setting);
  }
}
