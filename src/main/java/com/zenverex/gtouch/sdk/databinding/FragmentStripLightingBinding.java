package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

/**
 * Abstract data binding for the strip lighting fragment layout. inflateInternal and bind choose
 * the concrete subclass for R.layout.fragment_strip_lighting.
 */
public abstract class FragmentStripLightingBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout btnLightingColor;

  @NonNull
  public final HSLColorPickerSeekBar brightnessPicker;

  @NonNull
  public final HSLColorPickerSeekBar huePicker;

  @NonNull
  public final HSLColorPickerSeekBar saturationPicker;

  @NonNull
  public final ShapeLinearLayout lightingPanel;

  @NonNull
  public final ShapeLinearLayout effectPanel;

  @NonNull
  public final ShapeLinearLayout fullyChargedPanel;

  /**
   * Unlike the other views, this one and presetSection are marked nullable, so callers must check
   * them before use.
   */
  @Nullable
  public final LinearLayout frameSection;

  @Nullable
  public final LinearLayout presetSection;

  @NonNull
  public final ShapeLinearLayout brightnessSection;

  @NonNull
  public final RangeSeekBar brightnessSeekBar;

  @NonNull
  public final RecyclerView colorPresetList;

  @NonNull
  public final TextView titleView;

  /**
   * Each view is assigned once and never reassigned. _localFieldCount tells the base class how
   * many observed fields the subclass tracks.
   */
  protected FragmentStripLightingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout btnLightingColor, HSLColorPickerSeekBar brightnessPicker,
      HSLColorPickerSeekBar huePicker, HSLColorPickerSeekBar saturationPicker,
      ShapeLinearLayout lightingPanel, ShapeLinearLayout effectPanel,
      ShapeLinearLayout fullyChargedPanel, LinearLayout frameSection,
      LinearLayout presetSection, ShapeLinearLayout brightnessSection,
      RangeSeekBar brightnessSeekBar, RecyclerView colorPresetList, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLightingColor = btnLightingColor;
    this.brightnessPicker = brightnessPicker;
    this.huePicker = huePicker;
    this.saturationPicker = saturationPicker;
    this.lightingPanel = lightingPanel;
    this.effectPanel = effectPanel;
    this.fullyChargedPanel = fullyChargedPanel;
    this.frameSection = frameSection;
    this.presetSection = presetSection;
    this.brightnessSection = brightnessSection;
    this.brightnessSeekBar = brightnessSeekBar;
    this.colorPresetList = colorPresetList;
    this.titleView = titleView;
  }

  @NonNull
  public static FragmentStripLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStripLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID fixes which layout is inflated. root and attachToRoot behave as they do for
    // LayoutInflater.inflate.
    return ViewDataBinding.<FragmentStripLightingBinding>inflateInternal(inflater, R.layout.fragment_strip_lighting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStripLightingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStripLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripLightingBinding>inflateInternal(inflater, R.layout.fragment_strip_lighting, null, false, component);
  }

  public static FragmentStripLightingBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStripLightingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding, hence the cast. The view must come from
    // fragment_strip_lighting or the cast fails.
    return (FragmentStripLightingBinding)bind(component, view, R.layout.fragment_strip_lighting);
  }
}
