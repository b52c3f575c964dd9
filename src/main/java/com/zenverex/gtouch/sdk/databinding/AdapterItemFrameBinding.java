/*
 * Declares the abstract data-binding type for the adapter_item_frame layout, holding its frame,
 * text and shape views as final fields that the constructor sets once. Each static factory ends in
 * one of two ViewDataBinding calls, both keyed by R.layout.adapter_item_frame: inflateInternal for
 * a new view, or bind for an existing one. The non-deprecated overloads differ only in passing
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.zenverex.gtouch.sdk.R;

public abstract class AdapterItemFrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ShapeTextView textView;
    @NonNull
    public final ShapeView shapeView;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable local fields
     * the binding can track. The caller must have resolved the three views already.
     */
    protected AdapterItemFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameLayout, ShapeTextView textView, ShapeView shapeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.shapeView = shapeView;
    }

    @NonNull
    public static AdapterItemFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot false with a non-null root still lets the root supply layout params
        // without adding the view to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterItemFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding created for this layout id is an AdapterItemFrameBinding
        // subtype; any other type fails here with ClassCastException.
        return (AdapterItemFrameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_frame, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterItemFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterItemFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root has no container
        // layout params until something adds it to a parent.
        return (AdapterItemFrameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_frame, null, false, component);
    }

    public static AdapterItemFrameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterItemFrameBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated instead of creating one, so the view must come
        // from adapter_item_frame.
        return (AdapterItemFrameBinding)ViewDataBinding.bind(component, view, R.layout.adapter_item_frame);
    }
}
