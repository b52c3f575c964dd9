/*
 * Connects the home button lighting fragment layout to typed references for its colour and mode
 * panels, three HSL picker seek bars, a preset colour list and the text views beside them, plus a
 * bindable lighting view model. Every inflate and bind overload resolves to
 * fragment_btn_home_lighting through the data binding library. The overloads without a component
 * argument use DataBindingUtil.getDefaultComponent(). The constructor stores the twelve views in
 * the order its parameters list them, and the view model stays null until setViewModel runs.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV3ViewModel;

public abstract class FragmentBtnHomeLightingBinding extends ViewDataBinding {
    @NonNull
    public final ShapeConstraintLayout colorLayout;

    @NonNull
    public final ShapeConstraintLayout modeLayout;

    @NonNull
    public final HSLColorPickerSeekBar hslColorPickerB;

    @NonNull
    public final HSLColorPickerSeekBar hslColorPickerH;

    @NonNull
    public final HSLColorPickerSeekBar hslColorPickerS;

    @NonNull
    public final ShapeRecyclerView rvColorPresets;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView textHueValue;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView textSaturationValue;

    @NonNull
    public final TextView resetText;

    @NonNull
    public final TextView textLightnessValue;

    @Bindable
    protected LightingSettingsV3ViewModel viewModel;

    /**
     * Each view argument is assigned to the public field of the same name. The first three
     * arguments are passed unchanged to ViewDataBinding.
     */
    protected FragmentBtnHomeLightingBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeConstraintLayout colorLayout, ShapeConstraintLayout modeLayout, HSLColorPickerSeekBar hslColorPickerB, HSLColorPickerSeekBar hslColorPickerH, HSLColorPickerSeekBar hslColorPickerS, ShapeRecyclerView rvColorPresets, TextView titleText, TextView textHueValue, TextView valueText, TextView textSaturationValue, TextView resetText, TextView textLightnessValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorLayout = colorLayout;
        this.modeLayout = modeLayout;
        this.hslColorPickerB = hslColorPickerB;
        this.hslColorPickerH = hslColorPickerH;
        this.hslColorPickerS = hslColorPickerS;
        this.rvColorPresets = rvColorPresets;
        this.titleText = titleText;
        this.textHueValue = textHueValue;
        this.valueText = valueText;
        this.textSaturationValue = textSaturationValue;
        this.resetText = resetText;
        this.textLightnessValue = textLightnessValue;
    }

    /**
     * Abstract, so the concrete binding class decides how the new model is stored and which bound
     * expressions are re-evaluated; the parameter is nullable.
     */
    public abstract void setViewModel(@Nullable LightingSettingsV3ViewModel viewModel);

    @Nullable
    public LightingSettingsV3ViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static FragmentBtnHomeLightingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both paths
        // produce the same binding type for the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBtnHomeLightingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated view to root; false with a non-null root only
        // borrows root's layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_btn_home_lighting, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBtnHomeLightingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBtnHomeLightingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the root view has no parent layout parameters until a
        // container adds it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_btn_home_lighting, null, false, component);
    }

    public static FragmentBtnHomeLightingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBtnHomeLightingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of fragment_btn_home_lighting, because the
        // binding is looked up by that layout id.
        return (FragmentBtnHomeLightingBinding) ViewDataBinding.bind(component, view, R.layout.fragment_btn_home_lighting);
    }
}
