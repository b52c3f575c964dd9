/*
 * Binds the fragment_device_list3 layout's root FrameLayout and eight child views into final
 * fields. Both inflate overloads end in bind. bind looks up each child by ID and fails on the
 * first one that is absent. A returned binding therefore has every field non-null, and no field is
 * optional.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.device.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlMenuShortBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This and the seven fields below are filled only after all eight lookups succeed, so none is
     * null on a returned binding.
     */
    @NonNull
    public final CheckBox btnSimulate;

    @NonNull
    public final FrameLayout flBack;

    @NonNull
    public final FrameLayout flDeviceCenterMask;

    @NonNull
    public final FrameLayout flPlayer;

    @NonNull
    public final LinearLayout llDevice;

    @NonNull
    public final RelativeLayout rlScan;

    @NonNull
    public final RelativeLayout rlShow;

    @NonNull
    public final ViewPager vpDevice;

    private FlMenuShortBinding(@NonNull FrameLayout rootView, @NonNull CheckBox btnSimulate,
            @NonNull FrameLayout flBack, @NonNull FrameLayout flDeviceCenterMask,
            @NonNull FrameLayout flPlayer, @NonNull LinearLayout llDevice,
            @NonNull RelativeLayout rlScan, @NonNull RelativeLayout rlShow,
            @NonNull ViewPager vpDevice) {
        this.rootView = rootView;
        this.btnSimulate = btnSimulate;
        this.flBack = flBack;
        this.flDeviceCenterMask = flDeviceCenterMask;
        this.flPlayer = flPlayer;
        this.llDevice = llDevice;
        this.rlScan = rlScan;
        this.rlShow = rlShow;
        this.vpDevice = vpDevice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlMenuShortBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlMenuShortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching, so a given parent only supplies layout params.
        // If attachToParent is true and parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_device_list3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlMenuShortBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to report its ID.
        int id;
        // id is assigned before each lookup, so after a break it holds the ID of the first missing
        // view in this order. For example, with fl_back and vp_device both absent, the message
        // names fl_back.
        missingId: {
            id = R.id.btn_simulate;
            CheckBox btnSimulate = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (btnSimulate == null) {
                break missingId;
            }

            id = R.id.fl_back;
            FrameLayout flBack = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flBack == null) {
                break missingId;
            }

            id = R.id.fl_device_center_mask;
            FrameLayout flDeviceCenterMask = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flDeviceCenterMask == null) {
                break missingId;
            }

            id = R.id.fl_player;
            FrameLayout flPlayer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flPlayer == null) {
                break missingId;
            }

            id = R.id.ll_device;
            LinearLayout llDevice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDevice == null) {
                break missingId;
            }

            id = R.id.rl_scan;
            RelativeLayout rlScan = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlScan == null) {
                break missingId;
            }

            id = R.id.rl_show;
            RelativeLayout rlShow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlShow == null) {
                break missingId;
            }

            id = R.id.vp_device;
            ViewPager vpDevice = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (vpDevice == null) {
                break missingId;
            }

            // The root is cast to FrameLayout. A tree whose root is another type throws a
            // ClassCastException even when all eight children are found.
            return new FlMenuShortBinding((FrameLayout) rootView, btnSimulate, flBack,
                    flDeviceCenterMask, flPlayer, llDevice, rlScan, rlShow, vpDevice);
        }
        // Reached only through a break. getResourceName gives the package:type/name form of the
        // missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
