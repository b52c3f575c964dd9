/*
 * Declares the data-binding type for the title strip of the button settings list, which exposes a
 * single TextView. Every static entry point ends in ViewDataBinding.inflateInternal or bind with
 * the same layout id, adapter_button_setting_title_item. The overloads without a component fill it
 * in from DataBindingUtil.getDefaultComponent().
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

import com.zenverex.gtouch.sdk.R;

/**
 * 按键设置页面的标题条
 */
public abstract class AdapterButtonSettingTitleItemBinding extends ViewDataBinding {
    // 标题
    @NonNull
    public final TextView title;

    /**
     * _localFieldCount goes straight to ViewDataBinding. title is stored in a final NonNull field,
     * so callers must pass the TextView actually found in the layout.
     */
    protected AdapterButtonSettingTitleItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    @NonNull
    public static AdapterButtonSettingTitleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterButtonSettingTitleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root, so root may be null only
        // when attachToRoot is false, as LayoutInflater requires.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_button_setting_title_item, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterButtonSettingTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterButtonSettingTitleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the returned view has no parent and gets no layout
        // params from one.
        return ViewDataBinding.<AdapterButtonSettingTitleItemBinding>inflateInternal(inflater, R.layout.adapter_button_setting_title_item, null, false, component);
    }

    public static AdapterButtonSettingTitleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterButtonSettingTitleItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only if view is the root of this same layout, since the lookup is keyed
        // by that layout id.
        return (AdapterButtonSettingTitleItemBinding)bind(component, view, R.layout.adapter_button_setting_title_item);
    }

}
