/*
 * Holds typed references to the identified views of the activity_joystick_settings_layout screen:
 * two joystick views with their container layouts, stick and trigger frames, switches, range seek
 * bars, labels, row layouts and a title bar. Unlike the battery binding it declares no bindable
 * variable, so it carries views only and no model. Each public inflate or bind overload forwards
 * to a deprecated one that takes an explicit component, substituting
 * DataBindingUtil.getDefaultComponent(). Those reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same fixed layout id. All fields are final and set once in the
 * constructor, so the references never change over the binding's life.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.sdk.view.joystick.NewJoystickView;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

/**
 * Abstract, so callers receive an instance of a concrete subclass from the factories below and
 * work only through the public final fields.
 */
public abstract class BaseJoystickBinding extends ViewDataBinding {
    /**
     * Field declarations here are in scattered order; only the constructor's parameter list fixes
     * which argument lands in which field.
     */
    @NonNull
    public final TextView tvLabel13;

    @NonNull
    public final TextView tvLabel14;

    /**
     * Named apart from the numbered svSwitch2 to svSwitch11 series, but of the same SwitchView
     * type, so the constructor cannot tell it from them by type.
     */
    @NonNull
    public final SwitchView svLeftJoystickEnable;

    @NonNull
    public final RangeSeekBar rsbRange1;

    @NonNull
    public final ShapeLinearLayout llLayout1;

    @NonNull
    public final TextView tvLabel9;

    @NonNull
    public final TextView tvLabel10;

    @NonNull
    public final TextView tvJoystickTitle1;

    @NonNull
    public final ShapeLinearLayout llLayout12;

    @NonNull
    public final ShapeConstraintLayout clJoystickRight;

    @NonNull
    public final TextView tvLabel11;

    /**
     * joystickLeft and joystickRight are both NewJoystickView, so passing them in reverse compiles
     * without complaint; the same holds for the paired left and right frames and constraint
     * layouts.
     */
    @NonNull
    public final NewJoystickView joystickLeft;

    /**
     * The four FrameLayout fields, for the left and right stick and the left and right trigger,
     * are plain frames rather than shape layouts.
     */
    @NonNull
    public final FrameLayout flRightStick;

    @NonNull
    public final ShapeLinearLayout llLayout8;

    @NonNull
    public final FrameLayout flTriggerRight;

    @NonNull
    public final ShapeLinearLayout llLayout13;

    @NonNull
    public final SwitchView svSwitch3;

    @NonNull
    public final ShapeLinearLayout llLayout7;

    @NonNull
    public final SwitchView svSwitch4;

    @NonNull
    public final TextView tvLabel4;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvLabel7;

    @NonNull
    public final NewJoystickView joystickRight;

    @NonNull
    public final ShapeLinearLayout llLayout9;

    @NonNull
    public final ShapeConstraintLayout clJoystickLeft;

    @NonNull
    public final ShapeLinearLayout llLayout10;

    @NonNull
    public final FrameLayout flLeftStick;

    @NonNull
    public final SwitchView svSwitch6;

    @NonNull
    public final SwitchView svSwitch7;

    @NonNull
    public final TextView tvLabel8;

    @NonNull
    public final SwitchView svSwitch9;

    @NonNull
    public final SwitchView svSwitch2;

    @NonNull
    public final SwitchView svSwitch11;

    @NonNull
    public final RangeSeekBar rsbRange2;

    @NonNull
    public final RangeSeekBar rsbRange3;

    @NonNull
    public final TextView tvLabel5;

    @NonNull
    public final TextView tvLabel6;

    @NonNull
    public final ShapeLinearLayout llLayout5;

    @NonNull
    public final SwitchView svSwitch10;

    @NonNull
    public final TextView tvLabel1;

    @NonNull
    public final ShapeLinearLayout llLayout4;

    @NonNull
    public final SwitchView svSwitch5;

    @NonNull
    public final SwitchView svSwitch8;

    @NonNull
    public final ShapeLinearLayout llLayout2;

    @NonNull
    public final FrameLayout flTriggerLeft;

    @NonNull
    public final ShapeLinearLayout llLayout11;

    @NonNull
    public final ShapeLinearLayout llLayout6;

    @NonNull
    public final TextView tvLabel2;

    @NonNull
    public final TextView tvLabel12;

    @NonNull
    public final RangeSeekBar rsbRange4;

    @NonNull
    public final ShapeLinearLayout llLayout3;

    @NonNull
    public final TextView tvLabel3;

    /**
     * Takes 52 views after the three base arguments, in an order unrelated to the field
     * declarations. Long runs share a type, such as llLayout3 through llLayout10 or tvLabel9
     * through tvLabel14. An argument shifted by one position still compiles and misassigns every
     * view after it in that run, so this list and the call that supplies it must change together.
     */
    protected BaseJoystickBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ShapeConstraintLayout clJoystickLeft, ShapeConstraintLayout clJoystickRight,
        FrameLayout flLeftStick, FrameLayout flRightStick, FrameLayout flTriggerLeft,
        FrameLayout flTriggerRight, SwitchView svLeftJoystickEnable, NewJoystickView joystickLeft,
        NewJoystickView joystickRight, TextView tvJoystickTitle1, SwitchView svSwitch2,
        SwitchView svSwitch3, ShapeLinearLayout llLayout1, SwitchView svSwitch4,
        ShapeLinearLayout llLayout2, SwitchView svSwitch5, RangeSeekBar rsbRange1,
        TextView tvLabel1, TextView tvLabel2, SwitchView svSwitch6, ShapeLinearLayout llLayout3,
        ShapeLinearLayout llLayout4, ShapeLinearLayout llLayout5, ShapeLinearLayout llLayout6,
        ShapeLinearLayout llLayout7, ShapeLinearLayout llLayout8, ShapeLinearLayout llLayout9,
        ShapeLinearLayout llLayout10, RangeSeekBar rsbRange2, TextView tvLabel3,
        RangeSeekBar rsbRange3, TextView tvLabel4, TextView tvLabel5, TextView tvLabel6,
        SwitchView svSwitch7, ShapeLinearLayout llLayout11, SwitchView svSwitch8,
        ShapeLinearLayout llLayout12, SwitchView svSwitch9, RangeSeekBar rsbRange4,
        TextView tvLabel7, TextView tvLabel8, ShapeLinearLayout llLayout13, SwitchView svSwitch10,
        SwitchView svSwitch11, TitleBar titleBar, TextView tvLabel9, TextView tvLabel10,
        TextView tvLabel11, TextView tvLabel12, TextView tvLabel13, TextView tvLabel14) {
        // The base constructor has to run before any field is assigned, as Java requires;
        // _localFieldCount is forwarded unchanged to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.clJoystickLeft = clJoystickLeft;
        this.clJoystickRight = clJoystickRight;
        this.flLeftStick = flLeftStick;
        this.flRightStick = flRightStick;
        this.flTriggerLeft = flTriggerLeft;
        this.flTriggerRight = flTriggerRight;
        this.svLeftJoystickEnable = svLeftJoystickEnable;
        this.joystickLeft = joystickLeft;
        this.joystickRight = joystickRight;
        this.tvJoystickTitle1 = tvJoystickTitle1;
        this.svSwitch2 = svSwitch2;
        this.svSwitch3 = svSwitch3;
        this.llLayout1 = llLayout1;
        this.svSwitch4 = svSwitch4;
        this.llLayout2 = llLayout2;
        this.svSwitch5 = svSwitch5;
        this.rsbRange1 = rsbRange1;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.svSwitch6 = svSwitch6;
        this.llLayout3 = llLayout3;
        this.llLayout4 = llLayout4;
        this.llLayout5 = llLayout5;
        this.llLayout6 = llLayout6;
        this.llLayout7 = llLayout7;
        this.llLayout8 = llLayout8;
        this.llLayout9 = llLayout9;
        this.llLayout10 = llLayout10;
        this.rsbRange2 = rsbRange2;
        this.tvLabel3 = tvLabel3;
        this.rsbRange3 = rsbRange3;
        this.tvLabel4 = tvLabel4;
        this.tvLabel5 = tvLabel5;
        this.tvLabel6 = tvLabel6;
        this.svSwitch7 = svSwitch7;
        this.llLayout11 = llLayout11;
        this.svSwitch8 = svSwitch8;
        this.llLayout12 = llLayout12;
        this.svSwitch9 = svSwitch9;
        this.rsbRange4 = rsbRange4;
        this.tvLabel7 = tvLabel7;
        this.tvLabel8 = tvLabel8;
        this.llLayout13 = llLayout13;
        this.svSwitch10 = svSwitch10;
        this.svSwitch11 = svSwitch11;
        this.titleBar = titleBar;
        this.tvLabel9 = tvLabel9;
        this.tvLabel10 = tvLabel10;
        this.tvLabel11 = tvLabel11;
        this.tvLabel12 = tvLabel12;
        this.tvLabel13 = tvLabel13;
        this.tvLabel14 = tvLabel14;
    }

    @NonNull
    public static BaseJoystickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component so callers never need the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseJoystickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here or at the null-root overload below; the layout id is fixed,
        // so this class only ever binds activity_joystick_settings_layout.
        return ViewDataBinding.<BaseJoystickBinding>inflateInternal(inflater, R.layout.activity_joystick_settings_layout, root, attachToRoot, component);
    }

    @NonNull
    public static BaseJoystickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseJoystickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached with no parent, so the caller is responsible for attaching the
        // returned root view to a window or parent.
        return ViewDataBinding.<BaseJoystickBinding>inflateInternal(inflater, R.layout.activity_joystick_settings_layout, null, false, component);
    }

    public static BaseJoystickBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseJoystickBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated tree; the view has to come from
        // activity_joystick_settings_layout for the cast to hold.
        return (BaseJoystickBinding)bind(component, view, R.layout.activity_joystick_settings_layout);
    }
}
