/*
 * View binding for fragment_bh4010_touch_control_setting: a LinearLayout root with an ActionBar2,
 * four RelativeLayouts and four TextViews for left and right double and triple clicks. bind
 * resolves the nine views in a fixed order and stops at the first missing one, naming it in a
 * NullPointerException. The inflate overloads inflate the layout and pass its root to bind.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.device.R;

public final class TouchControlSettingBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBar2 actionBar;

    @NonNull
    public final RelativeLayout rgLeftDoubleClick;

    @NonNull
    public final RelativeLayout rgLeftTripleClick;

    @NonNull
    public final RelativeLayout rgRightDoubleClick;

    @NonNull
    public final RelativeLayout rgRightTripleClick;

    @NonNull
    public final TextView tvLeftDoubleClick;

    @NonNull
    public final TextView tvLeftTripleClick;

    @NonNull
    public final TextView tvRightDoubleClick;

    @NonNull
    public final TextView tvRightTripleClick;

    /**
     * Private, so each instance holds nine views already checked as present.
     */
    private TouchControlSettingBinding2(@NonNull LinearLayout rootView,
            @NonNull ActionBar2 actionBar, @NonNull RelativeLayout rgLeftDoubleClick,
            @NonNull RelativeLayout rgLeftTripleClick, @NonNull RelativeLayout rgRightDoubleClick,
            @NonNull RelativeLayout rgRightTripleClick, @NonNull TextView tvLeftDoubleClick,
            @NonNull TextView tvLeftTripleClick, @NonNull TextView tvRightDoubleClick,
            @NonNull TextView tvRightTripleClick) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.rgLeftDoubleClick = rgLeftDoubleClick;
        this.rgLeftTripleClick = rgLeftTripleClick;
        this.rgRightDoubleClick = rgRightDoubleClick;
        this.rgRightTripleClick = rgRightTripleClick;
        this.tvLeftDoubleClick = tvLeftDoubleClick;
        this.tvLeftTripleClick = tvLeftTripleClick;
        this.tvRightDoubleClick = tvRightDoubleClick;
        this.tvRightTripleClick = tvRightTripleClick;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TouchControlSettingBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TouchControlSettingBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root, not parent, which is what
        // bind needs; any attaching is done by addView afterwards.
        View root = inflater.inflate(R.layout.fragment_bh4010_touch_control_setting, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TouchControlSettingBinding2 bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        // The code after this block runs only through a break, because a complete set of nine
        // views returns inside it.
        missingId: {
            id = R.id.action_bar;
            // Lookups search the children of rootView. A view found with an unexpected class
            // throws ClassCastException instead of being reported missing.
            ActionBar2 actionBar = (ActionBar2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            // The order of these checks decides which id is reported when several views are
            // absent. Example: if both rg_left_double_click and tv_right_triple_click are missing,
            // only the first is named.
            id = R.id.rg_left_double_click;
            RelativeLayout rgLeftDoubleClick = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rgLeftDoubleClick == null) {
                break missingId;
            }

            id = R.id.rg_left_triple_click;
            RelativeLayout rgLeftTripleClick = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rgLeftTripleClick == null) {
                break missingId;
            }

            id = R.id.rg_right_double_click;
            RelativeLayout rgRightDoubleClick = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rgRightDoubleClick == null) {
                break missingId;
            }

            id = R.id.rg_right_triple_click;
            RelativeLayout rgRightTripleClick = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rgRightTripleClick == null) {
                break missingId;
            }

            id = R.id.tv_left_double_click;
            TextView tvLeftDoubleClick = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvLeftDoubleClick == null) {
                break missingId;
            }

            id = R.id.tv_left_triple_click;
            TextView tvLeftTripleClick = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTripleClick == null) {
                break missingId;
            }

            id = R.id.tv_right_double_click;
            TextView tvRightDoubleClick = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvRightDoubleClick == null) {
                break missingId;
            }

            id = R.id.tv_right_triple_click;
            TextView tvRightTripleClick = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvRightTripleClick == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout without a check, so a different root type throws
            // ClassCastException.
            return new TouchControlSettingBinding2((LinearLayout) rootView, actionBar,
                    rgLeftDoubleClick, rgLeftTripleClick, rgRightDoubleClick, rgRightTripleClick,
                    tvLeftDoubleClick, tvLeftTripleClick, tvRightDoubleClick, tvRightTripleClick);
        }
        // getResourceName gives the full resource name for the message, and it throws on its own
        // if the id is not in the app's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
