/*
 * Abstract base holding typed references to the views of the fragment_left_right_strip_lighting
 * layout: left and right HSL picker sets, two RangeSeekBars, label and value texts, a RecyclerView
 * and a SwitchView. Concrete subclasses supply the views through the protected constructor, which
 * passes the local field count on to ViewDataBinding. The static inflate and bind methods route
 * through ViewDataBinding and DataBindingUtil, which pick the implementation class for this layout
 * ID and return it as this type. Overloads without a component use DataBindingUtil's default
 * component.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

/**
 * 左右灯带页面的布局绑定
 */
public abstract class FragmentLeftRightStripLightingBinding extends ViewDataBinding {

    @NonNull
    public final ShapeConstraintLayout clySpeed;
    @NonNull
    public final RangeSeekBar rangeSeekBar;
    /**
     * Each side, left and right, gets three HSLColorPickerSeekBars with the suffixes H, S and B.
     */
    @NonNull
    public final HSLColorPickerSeekBar hslLeftColorPickerB;
    @NonNull
    public final HSLColorPickerSeekBar hslLeftColorPickerH;
    @NonNull
    public final HSLColorPickerSeekBar hslLeftColorPickerS;
    @NonNull
    public final HSLColorPickerSeekBar hslRightColorPickerB;
    @NonNull
    public final HSLColorPickerSeekBar hslRightColorPickerH;
    @NonNull
    public final HSLColorPickerSeekBar hslRightColorPickerS;
    @NonNull
    public final TextView hueLabel;
    @NonNull
    public final TextView saturationLabel;
    @NonNull
    public final TextView lightnessLabel;
    @NonNull
    public final TextView redLabel;
    @NonNull
    public final TextView greenLabel;
    @NonNull
    public final ShapeLinearLayout llyBrightness;
    @NonNull
    public final ShapeLinearLayout llyColorSynchronization;
    @NonNull
    public final ShapeLinearLayout lightnessLayout;
    @NonNull
    public final ShapeLinearLayout llyLeftColor;
    @NonNull
    public final ShapeLinearLayout llyRightColor;
    @NonNull
    public final TextView blueLabel;
    @NonNull
    public final TextView hueValueText;
    @NonNull
    public final TextView saturationValueText;
    @NonNull
    public final TextView lightnessValueText;
    @NonNull
    public final TextView blueValueText;
    @NonNull
    public final RangeSeekBar secondRangeSeekBar;
    /**
     * A RecyclerView shows nothing until its owner sets an adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView rvEffect;
    @NonNull
    public final SwitchView enableSwitch;
    @NonNull
    public final TextView titleText;

    /**
     * _localFieldCount sizes the observable-field slots that the subclass registers. The view
     * arguments are stored as they are, with no lookup or check here.
     */
    protected FragmentLeftRightStripLightingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ShapeConstraintLayout clySpeed, RangeSeekBar rangeSeekBar,
        HSLColorPickerSeekBar hslLeftColorPickerB, HSLColorPickerSeekBar hslLeftColorPickerH,
        HSLColorPickerSeekBar hslLeftColorPickerS, HSLColorPickerSeekBar hslRightColorPickerB,
        HSLColorPickerSeekBar hslRightColorPickerH, HSLColorPickerSeekBar hslRightColorPickerS, TextView hueLabel,
        TextView saturationLabel, TextView lightnessLabel, TextView redLabel, TextView greenLabel,
        ShapeLinearLayout llyBrightness, ShapeLinearLayout llyColorSynchronization,
        ShapeLinearLayout lightnessLayout, ShapeLinearLayout llyLeftColor,
        ShapeLinearLayout llyRightColor, TextView blueLabel, TextView hueValueText,
        TextView saturationValueText, TextView lightnessValueText, TextView blueValueText,
        RangeSeekBar secondRangeSeekBar, RecyclerView rvEffect, SwitchView enableSwitch,
        TextView titleText) {
        // The superclass must be set up before the fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.clySpeed = clySpeed;
        this.rangeSeekBar = rangeSeekBar;
        this.hslLeftColorPickerB = hslLeftColorPickerB;
        this.hslLeftColorPickerH = hslLeftColorPickerH;
        this.hslLeftColorPickerS = hslLeftColorPickerS;
        this.hslRightColorPickerB = hslRightColorPickerB;
        this.hslRightColorPickerH = hslRightColorPickerH;
        this.hslRightColorPickerS = hslRightColorPickerS;
        this.hueLabel = hueLabel;
        this.saturationLabel = saturationLabel;
        this.lightnessLabel = lightnessLabel;
        this.redLabel = redLabel;
        this.greenLabel = greenLabel;
        this.llyBrightness = llyBrightness;
        this.llyColorSynchronization = llyColorSynchronization;
        this.lightnessLayout = lightnessLayout;
        this.llyLeftColor = llyLeftColor;
        this.llyRightColor = llyRightColor;
        this.blueLabel = blueLabel;
        this.hueValueText = hueValueText;
        this.saturationValueText = saturationValueText;
        this.lightnessValueText = lightnessValueText;
        this.blueValueText = blueValueText;
        this.secondRangeSeekBar = secondRangeSeekBar;
        this.rvEffect = rvEffect;
        this.enableSwitch = enableSwitch;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentLeftRightStripLightingBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching. The caller must add the root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLeftRightStripLightingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with a null parent, so LayoutInflater builds no layout params for the root from
        // a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_left_right_strip_lighting, null, false, component);
    }

    @NonNull
    public static FragmentLeftRightStripLightingBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a root lets LayoutInflater size the layout params from it, even when
        // attachToRoot is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLeftRightStripLightingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the view is added to root, but the binding for the inflated
        // layout is still returned, not the parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_left_right_strip_lighting, root, attachToRoot, component);
    }

    public static FragmentLeftRightStripLightingBinding bind(@NonNull View view) {
        // For views that are already inflated. The view must come from this layout so that the
        // lookup by layout ID finds the matching binding class.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLeftRightStripLightingBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on the binding found for this layout ID being a subclass of this type.
        return (FragmentLeftRightStripLightingBinding)bind(component, view, R.layout.fragment_left_right_strip_lighting);
    }
}
