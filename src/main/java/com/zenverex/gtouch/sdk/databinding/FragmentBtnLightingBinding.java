/*
 * An abstract data binding for the fragment_btn_lighting layout that exposes the layout's views as
 * public final fields. A subclass supplies every view through the protected constructor, which
 * stores each one unchanged. The static inflate and bind overloads all pass
 * R.layout.fragment_btn_lighting to ViewDataBinding. The non-deprecated overloads add
 * DataBindingUtil's default component and delegate to the deprecated overloads that accept an
 * explicit component. Callers reach the views only through these fields after inflation or binding
 * has produced an instance.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.CircleRadioButton;
import com.zenverex.gtouch.sdk.view.FiveColorCircleView;

public abstract class FragmentBtnLightingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox checkBox;

    @NonNull
    public final ShapeConstraintLayout clyBtnLightingColor;

    @NonNull
    public final ShapeConstraintLayout constraintBottom;

    @NonNull
    public final FiveColorCircleView colorWheel;

    /**
     * The three HSLColorPickerSeekBar fields share one type. The constructor takes them in the
     * order B, H, S, matching the field order here. A subclass that passes them in another order
     * still compiles but wires each field to the wrong seek bar.
     */
    @NonNull
    public final HSLColorPickerSeekBar hslColorPickerB;

    @NonNull
    public final HSLColorPickerSeekBar hslColorPickerH;

    @NonNull
    public final HSLColorPickerSeekBar hslColorPickerS;

    @NonNull
    public final LinearLayout colorPanel;

    @NonNull
    public final ShapeLinearLayout leftPanel;

    @NonNull
    public final ShapeLinearLayout rightPanel;

    /**
     * The five CircleRadioButton fields also share one type. Their position in the constructor
     * (red, green, blue, yellow, white) is the only thing that ties each argument to its field.
     */
    @NonNull
    public final CircleRadioButton radioRed;

    @NonNull
    public final CircleRadioButton radioGreen;

    @NonNull
    public final CircleRadioButton radioBlue;

    @NonNull
    public final CircleRadioButton radioYellow;

    @NonNull
    public final CircleRadioButton radioWhite;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView rvBtnLightingPresets;

    /**
     * Declared as ShapeRecyclerView, unlike rvBtnLightingPresets above. The view supplied for it
     * must therefore be a ShapeRecyclerView or a subtype of it.
     */
    @NonNull
    public final ShapeRecyclerView rvColorPresets;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final ShapeFrameLayout previewFrame;

    @NonNull
    public final ImageView switchStatusIv;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hueLabel;

    @NonNull
    public final TextView saturationLabel;

    @NonNull
    public final TextView lightnessLabel;

    @NonNull
    public final TextView modeLabel;

    @Nullable
    public final TextView hexText;

    @NonNull
    public final TextView redText;

    @NonNull
    public final TextView greenText;

    @NonNull
    public final TextView blueText;

    @NonNull
    public final TextView okText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView resetText;

    @NonNull
    public final TextView applyText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView valueText;
    
    @NonNull
    public final TextView sliderText;

    @Nullable
    public final ShapeView divider;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ShapeFrameLayout frameRight;

    @NonNull
    public final ImageView xboxStatusIv;

    @NonNull
    public final TextView footerText;

    protected FragmentBtnLightingBinding(Object bindingComponent, View view, int localFieldCount,
                                         android.widget.CheckBox checkBox,
                                         ShapeConstraintLayout clyBtnLightingColor,
                                         ShapeConstraintLayout constraintBottom,
                                         FiveColorCircleView colorWheel,
                                         HSLColorPickerSeekBar hslColorPickerB,
                                         HSLColorPickerSeekBar hslColorPickerH,
                                         HSLColorPickerSeekBar hslColorPickerS,
                                         LinearLayout colorPanel,
                                         ShapeLinearLayout leftPanel,
                                         ShapeLinearLayout rightPanel,
                                         CircleRadioButton radioRed,
                                         CircleRadioButton radioGreen,
                                         CircleRadioButton radioBlue,
                                         CircleRadioButton radioYellow,
                                         CircleRadioButton radioWhite,
                                         RadioGroup radioGroup,
                                         RecyclerView rvBtnLightingPresets,
                                         ShapeRecyclerView rvColorPresets,
                                         ImageView previewImage,
                                         ShapeFrameLayout previewFrame,
                                         ImageView switchStatusIv,
                                         TextView titleText,
                                         TextView hueLabel,
                                         TextView saturationLabel,
                                         TextView lightnessLabel,
                                         TextView modeLabel,
                                         TextView hexText,
                                         TextView redText,
                                         TextView greenText,
                                         TextView blueText,
                                         TextView okText,
                                         TextView cancelText,
                                         TextView resetText,
                                         TextView applyText,
                                         TextView hintText,
                                         TextView valueText,
                                         TextView sliderText,
                                         ShapeView divider,
                                         ImageView iconLeft,
                                         ShapeFrameLayout frameRight,
                                         ImageView xboxStatusIv,
                                         TextView footerText) {
        // The base constructor must run first. It receives the binding component, the root view
        // and the count of tracked local fields.
        super(bindingComponent, view, localFieldCount);
        this.checkBox = checkBox;
        this.clyBtnLightingColor = clyBtnLightingColor;
        this.constraintBottom = constraintBottom;
        this.colorWheel = colorWheel;
        this.hslColorPickerB = hslColorPickerB;
        this.hslColorPickerH = hslColorPickerH;
        this.hslColorPickerS = hslColorPickerS;
        this.colorPanel = colorPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.radioRed = radioRed;
        this.radioGreen = radioGreen;
        this.radioBlue = radioBlue;
        this.radioYellow = radioYellow;
        this.radioWhite = radioWhite;
        this.radioGroup = radioGroup;
        this.rvBtnLightingPresets = rvBtnLightingPresets;
        this.rvColorPresets = rvColorPresets;
        this.previewImage = previewImage;
        this.previewFrame = previewFrame;
        this.switchStatusIv = switchStatusIv;
        this.titleText = titleText;
        this.hueLabel = hueLabel;
        this.saturationLabel = saturationLabel;
        this.lightnessLabel = lightnessLabel;
        this.modeLabel = modeLabel;
        this.hexText = hexText;
        this.redText = redText;
        this.greenText = greenText;
        this.blueText = blueText;
        this.okText = okText;
        this.cancelText = cancelText;
        this.resetText = resetText;
        this.applyText = applyText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.sliderText = sliderText;
        this.divider = divider;
        this.iconLeft = iconLeft;
        this.frameRight = frameRight;
        this.xboxStatusIv = xboxStatusIv;
        this.footerText = footerText;
    }

    /**
     * Uses the default component. If attachToParent is true, the inflated view is added to parent.
     * If it is false, parent only provides layout parameters.
     */
    @NonNull
    public static FragmentBtnLightingBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated form takes an explicit component typed as Object. The three-argument overload
     * delegates here.
     */
    @Deprecated
    @NonNull
    public static FragmentBtnLightingBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent,
                                                     @Nullable Object component) {
        // inflateInternal inflates fragment_btn_lighting and returns the binding registered for
        // that layout id. The cast narrows that result to this type.
        return (FragmentBtnLightingBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_btn_lighting, parent, attachToParent, component);
    }

    /**
     * With no parent and no attachment, the returned root has no parent layout parameters.
     */
    @NonNull
    public static FragmentBtnLightingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Always inflates with a null parent and attach set to false, so no caller can pass a parent
     * through this path.
     */
    @Deprecated
    @NonNull
    public static FragmentBtnLightingBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        return (FragmentBtnLightingBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_btn_lighting, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_btn_lighting layout, and the default
     * component is used.
     */
    public static FragmentBtnLightingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBtnLightingBinding bind(@NonNull View view,
                                                  @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding for the fragment_btn_lighting id with the
        // given component. The result is cast to this type.
        return (FragmentBtnLightingBinding) ViewDataBinding.bind(component, view,
                R.layout.fragment_btn_lighting);
    }
}
