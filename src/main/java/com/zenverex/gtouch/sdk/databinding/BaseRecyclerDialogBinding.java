/*
 * Binds the dialog_replace_button_popu layout, exposing its title and text views, an image view, a
 * RecyclerView, two frame layouts and a divider. It holds no bindable variables. The inflate and
 * bind overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * variants, which call ViewDataBinding with that fixed layout id.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverex.gtouch.sdk.R;

/**
 * Abstract; each factory casts the result from ViewDataBinding to this type, so callers use only
 * the public final view fields.
 */
public abstract class BaseRecyclerDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout frameLayoutStart;

    /**
     * Typed as plain View, so only generic View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout frameLayoutEnd;

    /**
     * Parameter order differs from field order. titleText and textView share the TextView type,
     * and frameLayoutStart and frameLayoutEnd share FrameLayout, so swapping either pair compiles
     * unnoticed.
     */
    protected BaseRecyclerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, TextView textView, RecyclerView recyclerView, View divider,
        FrameLayout frameLayoutStart, FrameLayout frameLayoutEnd, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.frameLayoutStart = frameLayoutStart;
        this.frameLayoutEnd = frameLayoutEnd;
        this.titleText = titleText;
    }

    @NonNull
    public static BaseRecyclerDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseRecyclerDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root, which then has to be
        // non-null.
        return ViewDataBinding.<BaseRecyclerDialogBinding>inflateInternal(inflater, R.layout.dialog_replace_button_popu, root, attachToRoot, component);
    }

    @NonNull
    public static BaseRecyclerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseRecyclerDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<BaseRecyclerDialogBinding>inflateInternal(inflater, R.layout.dialog_replace_button_popu, null, false, component);
    }

    public static BaseRecyclerDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseRecyclerDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from a dialog_replace_button_popu inflation for the result to be this
        // type.
        return (BaseRecyclerDialogBinding)bind(component, view, R.layout.dialog_replace_button_popu);
    }
}
