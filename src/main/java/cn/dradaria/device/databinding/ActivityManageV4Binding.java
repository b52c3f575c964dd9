/*
 * Wraps the views of the activity_manage_v4 layout in one object with typed fields, so callers do
 * not repeat lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * finds each required child by ID and fails at the first one that is absent. bind can also be
 * called directly on a root that is already inflated. The fields are final and are set once in the
 * private constructor.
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
import cn.dradaria.device.widget.ScrollViewPager;

/**
 * @Description activity_manage_v4.xml
 */
public final class ActivityManageV4Binding implements ViewBinding {
    /**
     * Root returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of any
     * other type ends in a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ActionBar4 actionBar;

    @NonNull
    public final Guideline glEnd;

    @NonNull
    public final Guideline glStart;

    @NonNull
    public final PagerSlidingTabStrip tabs;

    @NonNull
    public final ScrollViewPager vpFragment;

    private ActivityManageV4Binding(@NonNull ConstraintLayout root, @NonNull ActionBar4 actionBar, @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull PagerSlidingTabStrip tabs, @NonNull ScrollViewPager vpFragment) {
        this.root = root;
        this.actionBar = actionBar;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.tabs = tabs;
        this.vpFragment = vpFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityManageV4Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManageV4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so the root gets layout params that match it.
        // Attaching is done separately below, and false here keeps the view from being added
        // twice.
        View root = inflater.inflate(R.layout.activity_manage_v4, parent, false);
        if (attachToParent) {
            // When attachToParent is true, the parent must be non-null, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityManageV4Binding bind(@NonNull View rootView) {
        // i always holds the ID being looked up, so when a check fails the exception built after
        // the nested ifs names exactly that view. For example, if gl_start is absent, i equals
        // R.id.gl_start and its resource name ends the message.
        int i = R.id.action_bar;
        ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, i);
        if (actionBar != null) {
            i = R.id.gl_end;
            Guideline glEnd = ViewBindings.findChildViewById(rootView, i);
            if (glEnd != null) {
                i = R.id.gl_start;
                Guideline glStart = ViewBindings.findChildViewById(rootView, i);
                if (glStart != null) {
                    i = R.id.tabs;
                    PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, i);
                    if (tabs != null) {
                        i = R.id.vp_fragment;
                        ScrollViewPager vpFragment = ViewBindings.findChildViewById(rootView, i);
                        if (vpFragment != null) {
                            return new ActivityManageV4Binding((ConstraintLayout) rootView, actionBar, glEnd, glStart, tabs, vpFragment);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and in that case no binding is constructed.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(i)));
    }
}
