/*
 * Binds the views of the fragment_bh4010_eq_setting_v4 layout into typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads inflate the layout and pass the root
 * to bind. bind searches for each child by ID in a fixed order. Five views are required and the
 * other five may be absent, as their @Nullable fields show. A returned binding holds only the root
 * and the views it found, and does no further work.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import com.db.chart.view.MyLineChartViewV4;
import com.hjq.shape.view.ShapeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private; every field is set once
 * there.
 */
public final class Bh4010EqSettingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ActionBar4 actionBar;

    @NonNull
    public final ShapeTextView btnSave;

    @NonNull
    public final LinearLayout equalizerContainer;

    @Nullable
    public final Guideline glEnd;

    @Nullable
    public final Guideline glStart;

    @NonNull
    public final MyLineChartViewV4 lineChart;

    @Nullable
    public final LinearLayout llRoots;

    @NonNull
    public final LinearLayout llXlabel;

    /**
     * Holds a nested binding built over the view with ID mode3d, not the view itself, so that
     * view's children are reached through it.
     */
    @Nullable
    public final Layout3dModeBinding mode3d;

    @Nullable
    public final SubscribeView subscribeView;

    private Bh4010EqSettingBinding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
            @NonNull ShapeTextView btnSave, @NonNull LinearLayout equalizerContainer,
            @Nullable Guideline glEnd, @Nullable Guideline glStart,
            @NonNull MyLineChartViewV4 lineChart, @Nullable LinearLayout llRoots,
            @NonNull LinearLayout llXlabel, @Nullable Layout3dModeBinding mode3d,
            @Nullable SubscribeView subscribeView) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btnSave = btnSave;
        this.equalizerContainer = equalizerContainer;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.lineChart = lineChart;
        this.llRoots = llRoots;
        this.llXlabel = llXlabel;
        this.mode3d = mode3d;
        this.subscribeView = subscribeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static Bh4010EqSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Bh4010EqSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, so the parent only supplies layout params and
        // attachment happens below. If attachToParent is true, parent must be non-null, or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_bh4010_eq_setting_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Bh4010EqSettingBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to report its ID; optional views may be null.
        int id;
        // id is set before each search, so after a break it names the first required view that was
        // absent. Because the checks run in this order, a tree missing both action_bar and
        // lineChart reports action_bar. The optional lookups never break.
        missingId: {
            id = R.id.action_bar;
            ActionBar4 actionBar = (ActionBar4) ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.btn_save;
            ShapeTextView btnSave = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.equalizerContainer;
            LinearLayout equalizerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (equalizerContainer == null) {
                break missingId;
            }

            id = R.id.gl_end;
            Guideline glEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.gl_start;
            Guideline glStart = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.lineChart;
            MyLineChartViewV4 lineChart = (MyLineChartViewV4) ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.ll_roots;
            LinearLayout llRoots = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

            id = R.id.ll_xlabel;
            LinearLayout llXlabel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llXlabel == null) {
                break missingId;
            }

            id = R.id.mode3d;
            // The root is kept as a plain View with no cast, and mode3d is searched as a plain
            // View because it is wrapped in its own binding below.
            View mode3d = ViewBindings.findChildViewById(rootView, id);
            Layout3dModeBinding mode3dBinding = null;
            if (mode3d != null) {
                mode3dBinding = Layout3dModeBinding.bind(mode3d);
            }

            id = R.id.subscribeView;
            SubscribeView subscribeView = (SubscribeView) ViewBindings.findChildViewById(rootView, id);

            return new Bh4010EqSettingBinding(rootView, actionBar, btnSave, equalizerContainer,
                    glEnd, glStart, lineChart, llRoots, llXlabel, mode3dBinding, subscribeView);
        }
        // Runs only after a break, since the block otherwise returns. getResourceName turns the
        // numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
