/*
 * Wraps an inflated category_device_item_v4 layout so callers get its device icon and two text
 * views as typed fields instead of repeated id lookups. Both inflate overloads build the view tree
 * and hand it to bind, which is where each child is resolved and checked. bind can also be called
 * on a view tree inflated elsewhere. The root view also serves as the container field, so both
 * refer to one ConstraintLayout.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class DeviceItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView ivDevice;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceTips;

    private DeviceItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout container, @NonNull ImageView ivDevice,
        @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceTips) {
        this.rootView = rootView;
        this.container = container;
        this.ivDevice = ivDevice;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceTips = tvDeviceTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the new root rather than the
        // parent, which is what bind needs. Attaching is done by hand below, and it needs a
        // non-null parent or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.category_device_item_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root itself serves as container. A root of any other type fails here with a
            // ClassCastException before any child lookup.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // Children are checked in this order, and id holds the one being looked up, so the
            // first missing view is the one named in the exception.
            id = R.id.iv_device;
            ImageView ivDevice = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_device_tips;
            TextView tvDeviceTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceTips == null) {
                break missingId;
            }

            return new DeviceItemBinding((ConstraintLayout) rootView, container, ivDevice,
                tvDeviceName,
                tvDeviceTips);
        }
        // Reached only through a break. id still holds the failed lookup, and getResourceName
        // turns it into the package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
