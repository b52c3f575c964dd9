/*
 * Declares the data-binding class for fragment_strip_lighting. Its public fields hold the speed,
 * saturation, colour, effect and brightness controls, including three HSL picker seek bars, a
 * range seek bar and an effect list. The class is abstract: the concrete instance comes from
 * ViewDataBinding.inflateInternal or bind, which the static methods call with this layout's id.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads that take one.
 */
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

public abstract class FragmentStripLightingBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clySpeed;

  @NonNull
  public final HSLColorPickerSeekBar hslColorPickerB;

  @NonNull
  public final HSLColorPickerSeekBar hslColorPickerH;

  @NonNull
  public final HSLColorPickerSeekBar hslColorPickerS;

  @NonNull
  public final ShapeLinearLayout llySaturation;

  @NonNull
  public final ShapeLinearLayout llyColor;

  @NonNull
  public final ShapeLinearLayout llyEffect;

  /**
   * llyLeft and llyRight are the only Nullable views here, so code that uses them must check for
   * null first.
   */
  @Nullable
  public final LinearLayout llyLeft;

  @Nullable
  public final LinearLayout llyRight;

  @NonNull
  public final ShapeLinearLayout llyBrightness;

  @NonNull
  public final RangeSeekBar brightnessSeekBar;

  @NonNull
  public final RecyclerView rvEffect;

  @NonNull
  public final TextView tvSpeed;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. The view arguments are stored as given, in
   * parameter order, so a subclass must pass them in exactly this order.
   */
  protected FragmentStripLightingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout clySpeed, HSLColorPickerSeekBar hslColorPickerB,
      HSLColorPickerSeekBar hslColorPickerH, HSLColorPickerSeekBar hslColorPickerS,
      ShapeLinearLayout llySaturation, ShapeLinearLayout llyColor,
      ShapeLinearLayout llyEffect, LinearLayout llyLeft,
      LinearLayout llyRight, ShapeLinearLayout llyBrightness,
      RangeSeekBar brightnessSeekBar, RecyclerView rvEffect, TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clySpeed = clySpeed;
    this.hslColorPickerB = hslColorPickerB;
    this.hslColorPickerH = hslColorPickerH;
    this.hslColorPickerS = hslColorPickerS;
    this.llySaturation = llySaturation;
    this.llyColor = llyColor;
    this.llyEffect = llyEffect;
    this.llyLeft = llyLeft;
    this.llyRight = llyRight;
    this.llyBrightness = llyBrightness;
    this.brightnessSeekBar = brightnessSeekBar;
    this.rvEffect = rvEffect;
    this.tvSpeed = tvSpeed;
  }

  @NonNull
  public static FragmentStripLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStripLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The @Deprecated overloads are the ones that do the work; the non-deprecated ones forward to
    // them with the default component.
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
    // Inflates detached, with a null parent and attachToRoot false, so the caller must add
    // getRoot() to a view tree itself.
    return ViewDataBinding.<FragmentStripLightingBinding>inflateInternal(inflater, R.layout.fragment_strip_lighting, null, false, component);
  }

  public static FragmentStripLightingBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStripLightingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_strip_lighting. The layout id passed
    // alongside tells bind which layout to expect.
    return (FragmentStripLightingBinding)bind(component, view, R.layout.fragment_strip_lighting);
  }
}
