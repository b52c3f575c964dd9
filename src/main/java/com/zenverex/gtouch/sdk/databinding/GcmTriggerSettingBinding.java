/*
 * Holds typed references to the views of layout_gcm_trigger_setting, which lays out matching left
 * and right trigger controls. Each side has a ConstraintLayout container, a RangeSeekBar with its
 * range label, a CustomSwitchCompat with its quick-trigger label, a ProgressBar and related text
 * views, plus a shared title, side letters and a help icon. Callers get an instance from inflate
 * or bind. bind resolves all eighteen child views by id, in the same order as the fields, and
 * builds the object only if none is missing; otherwise it throws with the name of the first
 * missing id. The class name differs from the layout name, so the link between them exists only
 * through R.layout.layout_gcm_trigger_setting.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.CustomSwitchCompat;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

public final class GcmTriggerSettingBinding implements ViewBinding {
    /**
     * A plain ImageView. This class attaches no listener to it or to any other view, so all
     * behaviour comes from whoever holds the binding.
     */
    @NonNull
    public final ImageView ivHelp;
    /**
     * progressBarL2thumb and progressBarR2thumb are separate instances, one per side, and are
     * looked up under ids identical to their field names.
     */
    @NonNull
    public final ProgressBar progressBarL2thumb;
    @NonNull
    public final ProgressBar progressBarR2thumb;
    /**
     * Both range seek bars are this module's RangeSeekBar. The assignment in bind succeeds only if
     * the layout declares that class for these ids; any other class fails there with a
     * ClassCastException.
     */
    @NonNull
    public final RangeSeekBar rsbEffectiveRangeOfLeftTrigger;
    @NonNull
    public final RangeSeekBar rsbEffectiveRangeOfRightTrigger;
    /**
     * CustomSwitchCompat is this module's switch type and follows the same type rule as the range
     * seek bars.
     */
    @NonNull
    public final CustomSwitchCompat scLeftQuickTrigger;
    @NonNull
    public final CustomSwitchCompat scRightQuickTrigger;
    /**
     * triggerLeft and triggerRight are ConstraintLayout containers found inside the FrameLayout
     * root, distinct from the root itself.
     */
    @NonNull
    public final ConstraintLayout triggerLeft;
    @NonNull
    public final ConstraintLayout triggerRight;
    @NonNull
    public final TextView tvEffectiveRangeOfLeftTrigger;
    @NonNull
    public final TextView tvEffectiveRangeOfRightTrigger;
    @NonNull
    public final TextView tvL;
    @NonNull
    public final TextView tvL2thumb;
    @NonNull
    public final TextView tvLeftQuickTrigger;
    @NonNull
    public final TextView tvQuickTriggerTitle;
    @NonNull
    public final TextView tvR;
    @NonNull
    public final TextView tvR2thumb;
    @NonNull
    public final TextView tvRightQuickTrigger;
    /**
     * The FrameLayout given to bind and returned by getRoot. It is never one of the eighteen
     * looked-up views.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Only bind calls this, after every lookup has returned non-null, which is what makes the
     * NonNull annotations on the public fields hold.
     */
    private GcmTriggerSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHelp, @NonNull ProgressBar progressBarL2thumb, @NonNull ProgressBar progressBarR2thumb, @NonNull RangeSeekBar rsbEffectiveRangeOfLeftTrigger, @NonNull RangeSeekBar rsbEffectiveRangeOfRightTrigger, @NonNull CustomSwitchCompat scLeftQuickTrigger, @NonNull CustomSwitchCompat scRightQuickTrigger, @NonNull ConstraintLayout triggerLeft, @NonNull ConstraintLayout triggerRight, @NonNull TextView tvEffectiveRangeOfLeftTrigger, @NonNull TextView tvEffectiveRangeOfRightTrigger, @NonNull TextView tvL, @NonNull TextView tvL2thumb, @NonNull TextView tvLeftQuickTrigger, @NonNull TextView tvQuickTriggerTitle, @NonNull TextView tvR, @NonNull TextView tvR2thumb, @NonNull TextView tvRightQuickTrigger) {
        this.rootView = rootView;
        this.ivHelp = ivHelp;
        this.progressBarL2thumb = progressBarL2thumb;
        this.progressBarR2thumb = progressBarR2thumb;
        this.rsbEffectiveRangeOfLeftTrigger = rsbEffectiveRangeOfLeftTrigger;
        this.rsbEffectiveRangeOfRightTrigger = rsbEffectiveRangeOfRightTrigger;
        this.scLeftQuickTrigger = scLeftQuickTrigger;
        this.scRightQuickTrigger = scRightQuickTrigger;
        this.triggerLeft = triggerLeft;
        this.triggerRight = triggerRight;
        this.tvEffectiveRangeOfLeftTrigger = tvEffectiveRangeOfLeftTrigger;
        this.tvEffectiveRangeOfRightTrigger = tvEffectiveRangeOfRightTrigger;
        this.tvL = tvL;
        this.tvL2thumb = tvL2thumb;
        this.tvLeftQuickTrigger = tvLeftQuickTrigger;
        this.tvQuickTriggerTitle = tvQuickTriggerTitle;
        this.tvR = tvR;
        this.tvR2thumb = tvR2thumb;
        this.tvRightQuickTrigger = tvRightQuickTrigger;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GcmTriggerSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GcmTriggerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the FrameLayout root rather than parent.
        // When a parent is given, it is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.layout_gcm_trigger_setting, parent, false);
        if (attachToParent) {
            // Attaching after inflation needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GcmTriggerSettingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each step sets id before its lookup, so breaking out of the labeled block leaves id at
        // the resource that was not found. For example, if trigger_right is absent, the first
        // eight lookups pass and id ends as R.id.trigger_right.
        missingId: {
            id = R.id.iv_help;
            // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
            // itself, so none of these ids may belong to the root.
            ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivHelp == null) {
                break missingId;
            }

            // The ids mix snake_case and camelCase (iv_help, progressBarL2thumb, tv_l, tvL2thumb).
            // Each must be written here exactly as in the layout.
            id = R.id.progressBarL2thumb;
            ProgressBar progressBarL2thumb = ViewBindings.findChildViewById(rootView, id);
            if (progressBarL2thumb == null) {
                break missingId;
            }

            id = R.id.progressBarR2thumb;
            ProgressBar progressBarR2thumb = ViewBindings.findChildViewById(rootView, id);
            if (progressBarR2thumb == null) {
                break missingId;
            }

            id = R.id.rsbEffectiveRangeOfLeftTrigger;
            RangeSeekBar rsbEffectiveRangeOfLeftTrigger = ViewBindings.findChildViewById(rootView, id);
            if (rsbEffectiveRangeOfLeftTrigger == null) {
                break missingId;
            }

            id = R.id.rsbEffectiveRangeOfRightTrigger;
            RangeSeekBar rsbEffectiveRangeOfRightTrigger = ViewBindings.findChildViewById(rootView, id);
            if (rsbEffectiveRangeOfRightTrigger == null) {
                break missingId;
            }

            id = R.id.scLeftQuickTrigger;
            CustomSwitchCompat scLeftQuickTrigger = ViewBindings.findChildViewById(rootView, id);
            if (scLeftQuickTrigger == null) {
                break missingId;
            }

            id = R.id.scRightQuickTrigger;
            CustomSwitchCompat scRightQuickTrigger = ViewBindings.findChildViewById(rootView, id);
            if (scRightQuickTrigger == null) {
                break missingId;
            }

            // The two side containers are checked before any of the text views, so a layout
            // missing both a container and a label reports the container.
            id = R.id.trigger_left;
            ConstraintLayout triggerLeft = ViewBindings.findChildViewById(rootView, id);
            if (triggerLeft == null) {
                break missingId;
            }

            id = R.id.trigger_right;
            ConstraintLayout triggerRight = ViewBindings.findChildViewById(rootView, id);
            if (triggerRight == null) {
                break missingId;
            }

            id = R.id.tvEffectiveRangeOfLeftTrigger;
            TextView tvEffectiveRangeOfLeftTrigger = ViewBindings.findChildViewById(rootView, id);
            if (tvEffectiveRangeOfLeftTrigger == null) {
                break missingId;
            }

            id = R.id.tvEffectiveRangeOfRightTrigger;
            TextView tvEffectiveRangeOfRightTrigger = ViewBindings.findChildViewById(rootView, id);
            if (tvEffectiveRangeOfRightTrigger == null) {
                break missingId;
            }

            // tv_l and tv_r are looked up by their snake_case ids but stored in tvL and tvR.
            id = R.id.tv_l;
            TextView tvL = ViewBindings.findChildViewById(rootView, id);
            if (tvL == null) {
                break missingId;
            }

            id = R.id.tvL2thumb;
            TextView tvL2thumb = ViewBindings.findChildViewById(rootView, id);
            if (tvL2thumb == null) {
                break missingId;
            }

            id = R.id.tvLeftQuickTrigger;
            TextView tvLeftQuickTrigger = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftQuickTrigger == null) {
                break missingId;
            }

            // The shared title, tv_quick_trigger_title, is checked between the left and right
            // labels, following the alphabetical field order rather than the layout's visual
            // order.
            id = R.id.tv_quick_trigger_title;
            TextView tvQuickTriggerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQuickTriggerTitle == null) {
                break missingId;
            }

            id = R.id.tv_r;
            TextView tvR = ViewBindings.findChildViewById(rootView, id);
            if (tvR == null) {
                break missingId;
            }

            id = R.id.tvR2thumb;
            TextView tvR2thumb = ViewBindings.findChildViewById(rootView, id);
            if (tvR2thumb == null) {
                break missingId;
            }

            id = R.id.tvRightQuickTrigger;
            TextView tvRightQuickTrigger = ViewBindings.findChildViewById(rootView, id);
            if (tvRightQuickTrigger == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeed. The FrameLayout cast requires the
            // layout's root to be a FrameLayout.
            return new GcmTriggerSettingBinding((FrameLayout) rootView, ivHelp, progressBarL2thumb,
                    progressBarR2thumb, rsbEffectiveRangeOfLeftTrigger, rsbEffectiveRangeOfRightTrigger,
                    scLeftQuickTrigger, scRightQuickTrigger, triggerLeft, triggerRight,
                    tvEffectiveRangeOfLeftTrigger, tvEffectiveRangeOfRightTrigger, tvL, tvL2thumb,
                    tvLeftQuickTrigger, tvQuickTriggerTitle, tvR, tvR2thumb, tvRightQuickTrigger);
        }
        // The failure is thrown as a NullPointerException rather than returned as null. A layout
        // that lost or renamed one of these ids therefore fails at bind time, naming that id in
        // full.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
