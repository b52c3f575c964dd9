/*
 * Binds the views of the device_item_v4 layout, a ConstraintLayout root with fourteen children
 * including a battery view, four guidelines, three images, text views and a delete view, to typed
 * final fields. Callers either use an inflate overload, which creates the layout and passes it to
 * bind, or hand an already inflated view straight to bind. bind resolves the ids in a fixed order
 * and builds the holder only when every one is present; otherwise it throws, naming the first id
 * it could not find.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.BatteryHorizontalView4;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public final class DeviceItemV4Binding implements ViewBinding {
    /**
     * The layout's top-level view. It is private and reached only through getRoot, which returns
     * it with its concrete ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final BatteryHorizontalView4 bvBox;

    /**
     * clItemRoot is a second ConstraintLayout found by id under the root, so it is a descendant
     * view distinct from the root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout clItemRoot;

    @NonNull
    public final Guideline deleteRight;

    @NonNull
    public final Guideline deleteTop;

    @NonNull
    public final Guideline glEnd;

    @NonNull
    public final Guideline glStart;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivDevice;

    @NonNull
    public final ImageView ivDeviceBg;

    @NonNull
    public final LinearLayout llBattery;

    @NonNull
    public final MarqueeTextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceStatus;

    @NonNull
    public final TextView tvMac;

    @NonNull
    public final android.view.View vDelete;

    /**
     * Private, so instances come only from bind, which calls this only after each view has passed
     * its null check; the fields are final and never reassigned.
     */
    private DeviceItemV4Binding(@NonNull ConstraintLayout root,
            @NonNull BatteryHorizontalView4 bvBox, @NonNull ConstraintLayout clItemRoot,
            @NonNull Guideline deleteRight, @NonNull Guideline deleteTop, @NonNull Guideline glEnd,
            @NonNull Guideline glStart, @NonNull ImageView ivDelete, @NonNull ImageView ivDevice,
            @NonNull ImageView ivDeviceBg, @NonNull LinearLayout llBattery,
            @NonNull MarqueeTextView tvDeviceName, @NonNull TextView tvDeviceStatus,
            @NonNull TextView tvMac, @NonNull android.view.View vDelete) {
        this.root = root;
        this.bvBox = bvBox;
        this.clItemRoot = clItemRoot;
        this.deleteRight = deleteRight;
        this.deleteTop = deleteTop;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.ivDelete = ivDelete;
        this.ivDevice = ivDevice;
        this.ivDeviceBg = ivDeviceBg;
        this.llBattery = llBattery;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceStatus = tvDeviceStatus;
        this.tvMac = tvMac;
        this.vDelete = vDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds getRoot somewhere.
     */
    @NonNull
    public static DeviceItemV4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceItemV4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent. A non-null parent is still used to build that root's layout params.
        View root = inflater.inflate(R.layout.device_item_v4, parent, false);
        // Attaching happens here in a separate step. parent must be non-null whenever
        // attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The attached and detached cases both go through the same id checks in bind.
        return bind(root);
    }

    @NonNull
    public static DeviceItemV4Binding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by its id.
        int id;
        // Each step writes id before its lookup, so when a break leaves this block, id still holds
        // the id that failed and every later lookup is skipped.
        missingId: {
            id = R.id.bv_box;
            BatteryHorizontalView4 bvBox = ViewBindings.findChildViewById(rootView, id);
            if (bvBox == null) {
                break missingId;
            }

            id = R.id.cl_item_root;
            ConstraintLayout clItemRoot = ViewBindings.findChildViewById(rootView, id);
            if (clItemRoot == null) {
                break missingId;
            }

            id = R.id.delete_right;
            Guideline deleteRight = ViewBindings.findChildViewById(rootView, id);
            if (deleteRight == null) {
                break missingId;
            }

            id = R.id.delete_top;
            Guideline deleteTop = ViewBindings.findChildViewById(rootView, id);
            if (deleteTop == null) {
                break missingId;
            }

            id = R.id.gl_end;
            Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
            if (glEnd == null) {
                break missingId;
            }

            id = R.id.gl_start;
            Guideline glStart = ViewBindings.findChildViewById(rootView, id);
            if (glStart == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_device;
            ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }

            id = R.id.iv_device_bg;
            ImageView ivDeviceBg = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceBg == null) {
                break missingId;
            }

            id = R.id.ll_battery;
            LinearLayout llBattery = ViewBindings.findChildViewById(rootView, id);
            if (llBattery == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            MarqueeTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_device_status;
            TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceStatus == null) {
                break missingId;
            }

            id = R.id.tv_mac;
            TextView tvMac = ViewBindings.findChildViewById(rootView, id);
            if (tvMac == null) {
                break missingId;
            }

            id = R.id.v_delete;
            android.view.View vDelete = ViewBindings.findChildViewById(rootView, id);
            if (vDelete == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new DeviceItemV4Binding((ConstraintLayout) rootView, bvBox, clItemRoot,
                    deleteRight, deleteTop, glEnd, glStart, ivDelete, ivDevice, ivDeviceBg,
                    llBattery, tvDeviceName, tvDeviceStatus, tvMac, vDelete);
        }
        // getResourceName turns the numeric id into a package:type/entry string, so a missing
        // tv_mac yields a message ending in id/tv_mac.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as an exception instead of a null return, so callers get either a
        // fully populated binding or nothing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
