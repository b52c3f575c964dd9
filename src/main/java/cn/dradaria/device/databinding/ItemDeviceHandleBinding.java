/*
 * Binds a device list item whose root is a ConstraintLayout holding a device image, a name view
 * and a connection state view, with an optional top container and spacer. Both inflate overloads
 * inflate the item layout detached and pass it to bind. bind looks up each child by id, throws
 * naming the first required view it cannot find, and leaves the optional ones null.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;

public final class ItemDeviceHandleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Null when the layout has no cl_top view; bind does not treat its absence as an error.
     */
    @Nullable
    public final ConstraintLayout clTop;

    @NonNull
    public final ImageView ivDevice;

    /**
     * Null when no space view exists; callers must check before use.
     */
    @Nullable
    public final Space space;

    /**
     * Typed as a plain View, so callers needing text-specific methods must cast it themselves.
     */
    @NonNull
    public final View tvDeviceName;

    @NonNull
    public final ConnectStateView tvStatus;

    private ItemDeviceHandleBinding(@NonNull ConstraintLayout rootView,
            @Nullable ConstraintLayout clTop,
            @NonNull ImageView ivDevice,
            @Nullable Space space,
            @NonNull View tvDeviceName,
            @NonNull ConnectStateView tvStatus) {
        this.rootView = rootView;
        this.clTop = clTop;
        this.ivDevice = ivDevice;
        this.space = space;
        this.tvDeviceName = tvDeviceName;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceHandleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceHandleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Using the parent only for layout params keeps attaching under the caller's control.
        View root = inflater.inflate(R.layout.item_device_handle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceHandleBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id for the error message.
        int id;
        missingId: {
            // No id write and no null check here, so a missing cl_top never aborts binding.
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, R.id.cl_top);
            id = R.id.iv_device;
            ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }
            // Although id is set to R.id.space, a missing space does not break out; it stays null,
            // and the next lookup overwrites id.
            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            id = R.id.tv_device_name;
            View tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }
            id = R.id.tv_status;
            ConnectStateView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Requires the item root to be a ConstraintLayout, or the cast throws
            // ClassCastException.
            return new ItemDeviceHandleBinding((ConstraintLayout) rootView, clTop, ivDevice,
                    space, tvDeviceName, tvStatus);
        }
        // id here is always one of iv_device, tv_device_name or tv_status, since only those checks
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
