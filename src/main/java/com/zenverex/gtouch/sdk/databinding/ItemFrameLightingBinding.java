/*
 * Binds a list item layout for frame lighting effects to its action button and a bindable effect
 * entity. All factory methods inflate or bind item_frame_lighting through the data binding
 * library, using the default component when none is given. The entity stays null until
 * setFrameEffect supplies one.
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

import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.entity.FrameLightingEffectEntity;

public abstract class ItemFrameLightingBinding extends ViewDataBinding {
    @NonNull
    public final ShapeTextView actionButton;

    @Bindable
    protected FrameLightingEffectEntity frameEffect;

    protected ItemFrameLightingBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeTextView actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only the action button is exposed as a field; the first three arguments are forwarded to
        // ViewDataBinding unchanged.
        this.actionButton = actionButton;
    }

    public abstract void setFrameEffect(@Nullable FrameLightingEffectEntity frameEffect);

    @Nullable
    public FrameLightingEffectEntity getFrameEffect() {
        return frameEffect;
    }

    @NonNull
    public static ItemFrameLightingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot false, root supplies layout parameters only, and
        // adding the item view is left to the caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFrameLightingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_frame_lighting, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFrameLightingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFrameLightingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the item root gets no layout parameters from a container at
        // inflation time.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_frame_lighting, null, false, component);
    }

    public static ItemFrameLightingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFrameLightingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of item_frame_lighting.
        return (ItemFrameLightingBinding) ViewDataBinding.bind(component, view, R.layout.item_frame_lighting);
    }
}
