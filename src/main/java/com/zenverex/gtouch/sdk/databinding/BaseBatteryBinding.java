/*
 * Binds the views of the adapter_controller_menu_head_item layout: eight shape text and image
 * views plus one bindable ControllerMenuHeadEntity. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that same layout id. The overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent(). setEntity is
 * abstract, so the object a factory returns is a concrete subclass that implements it, while
 * getEntity only reads back the protected field.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.ControllerMenuHeadEntity;

public abstract class BaseBatteryBinding extends ViewDataBinding {
    @NonNull
    public final ShapeTextView tvBatteryPercentage;

    @NonNull
    public final ShapeTextView tvRadiatorTempContent;

    @NonNull
    public final ShapeTextView tvBatteryRight;

    @NonNull
    public final ShapeImageView ivBatteryPercentage;

    @NonNull
    public final ShapeTextView tvRadiatorTempTitle;

    @NonNull
    public final ShapeImageView ivBatteryPercentageR;

    @NonNull
    public final ShapeTextView tvBatteryPercentageR;

    @NonNull
    public final ShapeTextView tvBatteryLeft;

    /**
     * Protected and assigned nowhere in this class, so getEntity returns null until a subclass's
     * setEntity stores a value.
     */
    @Bindable
    protected ControllerMenuHeadEntity mEntity;

    /**
     * Arguments come in a different order from the field declarations, and six of them share the
     * ShapeTextView type. Swapping two text views therefore still compiles and silently wires the
     * wrong widget to a field.
     */
    protected BaseBatteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ShapeImageView ivBatteryPercentage, ShapeImageView ivBatteryPercentageR, ShapeTextView tvBatteryLeft,
        ShapeTextView tvBatteryPercentage, ShapeTextView tvBatteryPercentageR, ShapeTextView tvBatteryRight,
        ShapeTextView tvRadiatorTempContent, ShapeTextView tvRadiatorTempTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBatteryPercentage = ivBatteryPercentage;
        this.ivBatteryPercentageR = ivBatteryPercentageR;
        this.tvBatteryLeft = tvBatteryLeft;
        this.tvBatteryPercentage = tvBatteryPercentage;
        this.tvBatteryPercentageR = tvBatteryPercentageR;
        this.tvBatteryRight = tvBatteryRight;
        this.tvRadiatorTempContent = tvRadiatorTempContent;
        this.tvRadiatorTempTitle = tvRadiatorTempTitle;
    }

    public abstract void setEntity(@Nullable ControllerMenuHeadEntity entity);

    @Nullable
    public ControllerMenuHeadEntity getEntity() {
        return mEntity;
    }

    @NonNull
    public static BaseBatteryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseBatteryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root, so root must be non-null;
        // with false, a non-null root only supplies layout parameters for the inflated root view.
        return ViewDataBinding.<BaseBatteryBinding>inflateInternal(inflater, R.layout.adapter_controller_menu_head_item, root, attachToRoot, component);
    }

    @NonNull
    public static BaseBatteryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseBatteryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root leaves no parent to resolve the layout root's own layout_ attributes
        // against, and nothing is attached.
        return ViewDataBinding.<BaseBatteryBinding>inflateInternal(inflater, R.layout.adapter_controller_menu_head_item, null, false, component);
    }

    public static BaseBatteryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseBatteryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an adapter_controller_menu_head_item inflation for the cast
        // of the generic bind result to this type to hold.
        return (BaseBatteryBinding)bind(component, view, R.layout.adapter_controller_menu_head_item);
    }
}
