/*
 * Wraps the device_placeholder_v4 layout in a binding that exposes only its root, which must be a
 * ConstraintLayout; it looks up no child views.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;

public final class DevicePlaceholderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private DevicePlaceholderBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DevicePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DevicePlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
											 boolean attachToParent) {
        // The parent only supplies layout params here. When attachToParent is true it must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.device_placeholder_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DevicePlaceholderBinding bind(@NonNull View rootView) {
        // This explicit check gives a NullPointerException naming rootView. A non-null root that
        // is not a ConstraintLayout fails with a ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DevicePlaceholderBinding((ConstraintLayout) rootView);
    }
}
