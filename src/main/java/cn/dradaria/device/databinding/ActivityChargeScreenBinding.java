/*
 * Binds the charge-screen activity layout to typed view fields, either by inflating the layout or
 * by looking up views under an existing root. Both inflate overloads end in bind, which looks up
 * each child by id. A required view that is absent makes bind throw at once, while an optional
 * view that is absent is kept as null. The resulting object only holds the references found at
 * bind time and keeps no other state.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PagerSlidingTabStrip;
import cn.dradaria.device.ui4.view.SubscribeView;
import cn.dradaria.device.widget.ScrollViewPager;

public final class ActivityChargeScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionBar4 actionBar;

    /**
     * Optional: bind stores null here when no cl_roots view exists, so callers must null-check
     * this field, mode3dBinding and subscribeView before use.
     */
    @Nullable
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @Nullable
    public final Layout3dModeBinding mode3dBinding;

    @Nullable
    public final SubscribeView subscribeView;

    @NonNull
    public final PagerSlidingTabStrip tabStrip;

    @NonNull
    public final ScrollViewPager viewPager;

    private ActivityChargeScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionBar4 actionBar, @Nullable ConstraintLayout contentLayout,
            @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
            @Nullable Layout3dModeBinding mode3dBinding, @Nullable SubscribeView subscribeView,
            @NonNull PagerSlidingTabStrip tabStrip, @NonNull ScrollViewPager viewPager) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.contentLayout = contentLayout;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.mode3dBinding = mode3dBinding;
        this.subscribeView = subscribeView;
        this.tabStrip = tabStrip;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChargeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChargeScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params suited
        // to that parent, while any attach happens separately on the next lines.
        View root =     inflater.inflate(R.layout.activity_charge_screen_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChargeScreenBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id for the error message.
        int id;
        // For example, if action_bar and gl_end are found but gl_start is absent, the break at the
        // gl_start check leaves id at R.id.gl_start, and the thrown message carries that
        // resource's name.
        missingId: {
            id = R.id.action_bar;
            ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // cl_roots is looked up without writing id and without a null check, so its absence
            // never aborts binding.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.cl_roots);
            id = R.id.gl_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }
            id = R.id.gl_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }
            id = R.id.mode3d;
            View mode3d = ViewBindings.findChildViewById(rootView, id);
            // When present, the mode3d view is wrapped in its own nested binding; when absent, the
            // nested binding is null rather than an error.
            Layout3dModeBinding mode3dBinding = mode3d != null ? Layout3dModeBinding.bind(mode3d) : null;

            SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, R.id.subscribeView);
            id = R.id.tabs;
            PagerSlidingTabStrip tabStrip = ViewBindings.findChildViewById(rootView, id);
            if (tabStrip == null) {
                break missingId;
            }
            id = R.id.vp_fragment;
            ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // fails here with ClassCastException, after every required lookup has succeeded.
            return new ActivityChargeScreenBinding((ConstraintLayout) rootView, actionBar, contentLayout, guidelineEnd,
                    guidelineStart, mode3dBinding, subscribeView, tabStrip, viewPager);
        }
        // Reached only through a break, so id always holds the id of a required view whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
