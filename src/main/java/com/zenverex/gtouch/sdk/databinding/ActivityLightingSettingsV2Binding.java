/*
 * Ties the lighting settings activity layout to typed view references and a bindable tab view
 * model. Every inflate and bind factory goes through the data binding library with the layout
 * resource activity_lighting_settings_v2. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The view model slot stays null until setTabViewModel is
 * called.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.vm.LightingSettingsV2ViewModel;
import com.zenverex.gtouch.sdk.view.tablayout.DslTabLayout;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;

public abstract class ActivityLightingSettingsV2Binding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    @NonNull
    public final DslTabLayout tabLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView saveText;

    @NonNull
    public final ViewPager2 viewPager;

    @Bindable
    protected LightingSettingsV2ViewModel tabViewModel;

    /**
     * The first three arguments go to ViewDataBinding unchanged; the five views are stored as
     * given in the public final fields, so callers reach them without findViewById.
     */
    protected ActivityLightingSettingsV2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, DslTabLayout tabLayout, TitleBar titleBar, TextView saveText, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.saveText = saveText;
        this.viewPager = viewPager;
    }

    public abstract void setTabViewModel(@Nullable LightingSettingsV2ViewModel tabViewModel);

    @Nullable
    public LightingSettingsV2ViewModel getTabViewModel() {
        return tabViewModel;
    }

    @NonNull
    public static ActivityLightingSettingsV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLightingSettingsV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with false, a non-null root
        // only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_lighting_settings_v2, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLightingSettingsV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLightingSettingsV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and false, so the returned root is detached and carries no
        // parent layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_lighting_settings_v2, null, false, component);
    }

    public static ActivityLightingSettingsV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLightingSettingsV2Binding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes view is the root of activity_lighting_settings_v2, since
        // ViewDataBinding.bind chooses the binding type by that layout id.
        return (ActivityLightingSettingsV2Binding) ViewDataBinding.bind(component, view, R.layout.activity_lighting_settings_v2);
    }
}
