/*
 * Binds the item_device_bh4010 row: a device image, name and connection state, plus optional
 * connect, previous, next and light-mode controls. inflate creates the view unattached and passes
 * it to bind, which looks up all ten children by id. Only iv_device, tv_device_name and tv_status
 * are required. The other seven may be absent and are stored as null, so the layout can vary
 * without bind failing. Callers must null-check every @Nullable field before using it.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDeviceBh4010Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @Nullable
    public final TextView btnConnect;

    @Nullable
    public final ImageView btnNext;

    @Nullable
    public final ImageView btnPrev;

    @Nullable
    public final ConstraintLayout clTop;

    /**
     * Never null in a finished instance, because bind throws before construction if iv_device is
     * missing.
     */
    @NonNull
    public final ImageView ivDevice;

    @Nullable
    public final LinearLayout llLightMode;

    @Nullable
    public final Space space;

    @NonNull
    public final TextView tvDeviceName;

    @Nullable
    public final TextView tvLightMode;

    /**
     * Typed as ConnectStateView, so the view under tv_status must be that class or a subclass of
     * it.
     */
    @NonNull
    public final ConnectStateView tvStatus;

    private ItemDeviceBh4010Binding(@NonNull ConstraintLayout rootView, @Nullable TextView btnConnect,
            @Nullable ImageView btnNext, @Nullable ImageView btnPrev,
            @Nullable ConstraintLayout clTop, @NonNull ImageView ivDevice,
            @Nullable LinearLayout llLightMode, @Nullable Space space,
            @NonNull TextView tvDeviceName, @Nullable TextView tvLightMode,
            @NonNull ConnectStateView tvStatus) {
        this.root = rootView;
        this.btnConnect = btnConnect;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.clTop = clTop;
        this.ivDevice = ivDevice;
        this.llLightMode = llLightMode;
        this.space = space;
        this.tvDeviceName = tvDeviceName;
        this.tvLightMode = tvLightMode;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemDeviceBh4010Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceBh4010Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind always works from the row's own root. It is added to parent
        // afterwards only when attachToParent is true, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.item_device_bh4010, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceBh4010Binding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btn_connect;
            // Optional views are read but never checked. If one is absent its local stays null and
            // id moves on to the next lookup.
            TextView btnConnect = ViewBindings.findChildViewById(rootView, id);

            id = R.id.btn_next;
            ImageView btnNext = ViewBindings.findChildViewById(rootView, id);

            id = R.id.btn_prev;
            ImageView btnPrev = ViewBindings.findChildViewById(rootView, id);

            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);

            // First required check. A row missing iv_device stops here with id still set to
            // R.id.iv_device.
            id = R.id.iv_device;
            ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }

            id = R.id.ll_light_mode;
            LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, id);

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_device_name;
            // For example, a layout with iv_device but no tv_device_name leaves the block here.
            // The exception names tv_device_name even if tv_status is also gone, because that
            // lookup never runs.
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_light_mode;
            TextView tvLightMode = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_status;
            ConnectStateView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check, matching the type that getRoot
            // returns.
            return new ItemDeviceBh4010Binding((ConstraintLayout) rootView, btnConnect, btnNext,
                    btnPrev, clTop, ivDevice, llLightMode, space, tvDeviceName, tvLightMode,
                    tvStatus);
        }
        // Reached only through a break, with id naming the required view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
