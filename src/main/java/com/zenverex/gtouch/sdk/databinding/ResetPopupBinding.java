/*
 * Binds the reset confirmation popup layout to its title, message and confirm text views. It
 * declares no bindable variable, so callers set text and click handling on the three public views
 * directly. Each factory routes to reset_popup through the data binding library, using the default
 * component when none is passed.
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

public abstract class ResetPopupBinding extends ViewDataBinding {
    @NonNull
    public final TextView resetTitleText;

    @NonNull
    public final TextView resetMessageText;

    @NonNull
    public final TextView resetConfirmText;

    /**
     * Stores the three views in the order given; the first three arguments go to ViewDataBinding
     * unchanged.
     */
    protected ResetPopupBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView resetTitleText, TextView resetMessageText, TextView resetConfirmText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resetTitleText = resetTitleText;
        this.resetMessageText = resetMessageText;
        this.resetConfirmText = resetConfirmText;
    }

    @NonNull
    public static ResetPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ResetPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the popup view to root; false with a non-null root only borrows
        // its layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.reset_popup, root, attachToRoot, component);
    }

    @NonNull
    public static ResetPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ResetPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent leaves the popup root detached, with no inherited layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.reset_popup, null, false, component);
    }

    public static ResetPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResetPopupBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view coming from reset_popup, since the binding is looked up by that
        // layout id.
        return (ResetPopupBinding) ViewDataBinding.bind(component, view, R.layout.reset_popup);
    }
}
