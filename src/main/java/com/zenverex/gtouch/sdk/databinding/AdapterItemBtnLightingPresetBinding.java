/*
 * Declares the three item views that subclasses fill in, plus the static entry points that build a
 * binding for the adapter_item_btn_lighting_preset layout. Each inflate overload passes either the
 * default DataBindingComponent or a caller-supplied one to ViewDataBinding.inflateInternal. bind
 * wraps a view that was already inflated from that layout. In both paths the data binding library
 * picks the concrete subclass from the layout id.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.FiveColorCircleView;

public abstract class AdapterItemBtnLightingPresetBinding extends ViewDataBinding {
    @NonNull
    public final FiveColorCircleView fccvBtnLighting;

    @NonNull
    public final ShapeImageView ivBtnLightingDel;

    @NonNull
    public final ShapeConstraintLayout container;


    protected AdapterItemBtnLightingPresetBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FiveColorCircleView fccvBtnLighting
            , ShapeImageView ivBtnLightingDel
            , ShapeConstraintLayout container
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks;
        // subclasses pass the views that mapBindings already found.
        super(_bindingComponent, _root, _localFieldCount);
        this.fccvBtnLighting = fccvBtnLighting;
        this.ivBtnLightingDel = ivBtnLightingDel;
        this.container = container;
    }

    @NonNull
    public static AdapterItemBtnLightingPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil, then inflates exactly as the
        // four-argument overload does.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterItemBtnLightingPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_btn_lighting_preset, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterItemBtnLightingPresetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterItemBtnLightingPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a view tree itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_btn_lighting_preset, null, false, component);
    }

    public static AdapterItemBtnLightingPresetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterItemBtnLightingPresetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from adapter_item_btn_lighting_preset, because that
        // layout id decides which binding class the library builds.
        return (AdapterItemBtnLightingPresetBinding)bind(component, view, R.layout.adapter_item_btn_lighting_preset);
    }
}
