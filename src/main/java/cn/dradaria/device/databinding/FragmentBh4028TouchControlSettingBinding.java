/*
 * Base data binding for the BH4028 touch-control setting layout. It exposes the layout's action
 * bars, touch-area and key layouts, text views, guidelines and two nested Layout3dModeBinding
 * includes as fields. It also declares one bindable BH4028ViewModel whose setter a subclass
 * implements. Fields marked Nullable can be null and need a check before use; the rest are
 * declared NonNull. The inflate and bind overloads mirror the other binding bases, all using the
 * same layout resource.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel;
import cn.dradaria.device.ui4.view.SubscribeView;
import cn.dradaria.device.databinding.Layout3dModeBinding;

public abstract class FragmentBh4028TouchControlSettingBinding extends ViewDataBinding {
    @NonNull
    public final ActionBar4 actionBar;

    /**
     * This include is Nullable, while otgUpgradeLayout of the same type is NonNull. The views
     * inside an include are reached through its own binding rather than directly from this class.
     */
    @Nullable
    public final Layout3dModeBinding includedLayout;

    @Nullable
    public final LinearLayout layoutContainer;

    @NonNull
    public final RelativeLayout layoutTouchBottom;

    @NonNull
    public final RelativeLayout layoutTouchLeft;

    @NonNull
    public final RelativeLayout layoutTouchMiddle;

    @NonNull
    public final RelativeLayout layoutTouchRight;

    @Nullable
    public final Guideline guidelineEnd;

    @Nullable
    public final Guideline guidelineStart;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvSubtitle;

    @Nullable
    public final SubscribeView subscribeView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final ActionBar4 titleBar;

    @NonNull
    public final RelativeLayout leftKeyLayout;

    @NonNull
    public final RelativeLayout rightKeyLayout;

    /**
     * Nested binding for an included layout; its inner views are accessed through this object.
     */
    @NonNull
    public final Layout3dModeBinding otgUpgradeLayout;

    @NonNull
    public final RelativeLayout layoutTouchMode;

    @NonNull
    public final RelativeLayout layoutClick;

    /**
     * Stored by the subclass's setViewModel; getViewModel only reads it back.
     */
    @Bindable
    protected BH4028ViewModel viewModel;

    /**
     * Views are passed positionally in an order different from the field declarations. Several
     * neighbours share a type: guidelineStart/guidelineEnd, the four layoutTouch layouts, the four
     * text views, actionBar/titleBar, leftKeyLayout/rightKeyLayout, and
     * includedLayout/otgUpgradeLayout. Swapping any such pair compiles without error but attaches
     * the wrong view to a field.
     */
    protected FragmentBh4028TouchControlSettingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ActionBar4 actionBar, Guideline guidelineStart,
            Guideline guidelineEnd, LinearLayout layoutContainer, Layout3dModeBinding includedLayout,
            RelativeLayout layoutTouchLeft, RelativeLayout layoutTouchRight,
            RelativeLayout layoutTouchMiddle, RelativeLayout layoutTouchBottom,
            SubscribeView subscribeView, TextView tvTitle, TextView tvSubtitle,
            TextView tvDescription, TextView tvValue, ActionBar4 titleBar, RelativeLayout leftKeyLayout, RelativeLayout rightKeyLayout, Layout3dModeBinding otgUpgradeLayout, RelativeLayout layoutTouchMode, RelativeLayout layoutClick) {
        // The base class reserves _localFieldCount observable slots for the subclass to register
        // LiveData or observables in.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.layoutContainer = layoutContainer;
        this.includedLayout = includedLayout;
        this.layoutTouchLeft = layoutTouchLeft;
        this.layoutTouchRight = layoutTouchRight;
        this.layoutTouchMiddle = layoutTouchMiddle;
        this.layoutTouchBottom = layoutTouchBottom;
        this.subscribeView = subscribeView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvDescription = tvDescription;
        this.tvValue = tvValue;
        this.titleBar = titleBar;
        this.leftKeyLayout = leftKeyLayout;
        this.rightKeyLayout = rightKeyLayout;
        this.otgUpgradeLayout = otgUpgradeLayout;
        this.layoutTouchMode = layoutTouchMode;
        this.layoutClick = layoutClick;
    }

    @NonNull
    public static FragmentBh4028TouchControlSettingBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBh4028TouchControlSettingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // container.
        return (FragmentBh4028TouchControlSettingBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_bh4028_touch_control_setting_v4, null, false, component);
    }

    @NonNull
    public static FragmentBh4028TouchControlSettingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBh4028TouchControlSettingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Forwards the caller's parent and attach flag unchanged to ViewDataBinding.
        return (FragmentBh4028TouchControlSettingBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_bh4028_touch_control_setting_v4, root, attachToRoot, component);
    }

    public static FragmentBh4028TouchControlSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBh4028TouchControlSettingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Builds the binding around an existing view, using the layout ID to choose the binding
        // class.
        return (FragmentBh4028TouchControlSettingBinding) ViewDataBinding.bind(component, view,
                R.layout.fragment_bh4028_touch_control_setting_v4);
    }

    @Nullable
    public BH4028ViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Abstract so the subclass can both store the model and schedule the view updates that depend
     * on it.
     */
    public abstract void setViewModel(@Nullable BH4028ViewModel viewModel);
}
