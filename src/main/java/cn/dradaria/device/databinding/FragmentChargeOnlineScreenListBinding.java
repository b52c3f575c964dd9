/*
 * Binds a list layout: a ConstraintLayout root holding an empty-state group with its image, a
 * SmartRefreshLayout and two RecyclerViews. inflate builds the view tree and hands it to bind.
 * bind resolves the five children in a fixed order and throws on the first id it cannot find,
 * naming it by its resource name. The private constructor runs only after all five lookups
 * succeed, so every public field is non-null.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentChargeOnlineScreenListBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a layout with
     * any other root type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clEmpty;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvScreen;

    @NonNull
    public final RecyclerView screenList;

    private FragmentChargeOnlineScreenListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clEmpty, @NonNull ImageView ivEmpty,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvScreen, @NonNull RecyclerView screenList) {
        this.rootView = rootView;
        this.clEmpty = clEmpty;
        this.ivEmpty = ivEmpty;
        this.refreshLayout = refreshLayout;
        this.rvScreen = rvScreen;
        this.screenList = screenList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChargeOnlineScreenListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChargeOnlineScreenListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params. Adding the view
        // happens below and only when attachToParent is true, which then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_charge_online_screen_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChargeOnlineScreenListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. Any null jumps out of the labelled block with id still set
        // to the failed lookup. For example, a layout lacking rv_screen passes the first three
        // lookups and then reports rv_screen.
        missingId: {
            id = R.id.cl_empty;
            ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
            if (clEmpty == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_screen;
            RecyclerView rvScreen = ViewBindings.findChildViewById(rootView, id);
            if (rvScreen == null) {
                break missingId;
            }

            id = R.id.screen_list;
            RecyclerView screenList = ViewBindings.findChildViewById(rootView, id);
            if (screenList == null) {
              break missingId;
            }

            // The cast happens only after every child is found, so a wrong root type shows up as
            // ClassCastException rather than as a missing-view error.
            return new FragmentChargeOnlineScreenListBinding((ConstraintLayout) rootView, clEmpty,
                    ivEmpty, refreshLayout, rvScreen, screenList);
        }
        // The message carries the resource name rather than the raw integer, so the failing id can
        // be read directly from the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
