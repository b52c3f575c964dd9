/*
 * Gives typed access to three views of the fragment_device_emtpy layout, two images and a linear
 * container, through the data binding runtime. The non-deprecated inflate and bind overloads add
 * DataBindingUtil.getDefaultComponent() and hand off to deprecated variants that take the
 * component explicitly. Inflation goes through ViewDataBinding.inflateInternal with the layout
 * resource. bind attaches to an already inflated view and casts the runtime's result to this type.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

public abstract class FragmentDeviceEmptyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final LinearLayout emptyContainer;

    /**
     * Subclasses call this with views already resolved from the layout; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected FragmentDeviceEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backgroundImage, ImageView emptyImage, LinearLayout emptyContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.emptyImage = emptyImage;
        this.emptyContainer = emptyContainer;
    }

    @NonNull
    public static FragmentDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the inflated view is returned detached
        // and gets no layout parameters from a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_emtpy, null,
                false, component);
    }

    @NonNull
    public static FragmentDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
            boolean attachToRoot) {
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_emtpy, viewGroup,
                attachToRoot, component);
    }

    public static FragmentDeviceEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding the runtime returns for this view is
        // of another type.
        return (FragmentDeviceEmptyBinding) ViewDataBinding.bind(component, view,
                R.layout.fragment_device_emtpy);
    }
}
