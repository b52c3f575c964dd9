/*
 * Holds typed references to the views of the dialog_normal_hint layout under a ConstraintLayout
 * root: title and content text, a "not show again" check box, confirm and cancel text views, a
 * button row and two divider views. Both inflate overloads funnel into bind. bind looks up each
 * child by id and builds the instance only when every child is found; otherwise it throws, naming
 * the first missing id. Inflation never attaches to the parent directly; attaching, when asked
 * for, is done afterwards by hand.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class DialogNormalHintBinding implements ViewBinding {
    @NonNull
    public final CheckBox cbNotShowAgain;
    @NonNull
    public final RelativeLayout flHint;
    @NonNull
    public final LinearLayout rlBtns;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewCutOffLine;
    @NonNull
    public final View viewCutOffLineBetweenBtns;
    /**
     * Returned by getRoot. This is the view handed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so bind is the only way to create an instance, and bind calls it only after every
     * lookup has returned non-null.
     */
    private DialogNormalHintBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbNotShowAgain, @NonNull RelativeLayout flHint, @NonNull LinearLayout rlBtns, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull View viewCutOffLine, @NonNull View viewCutOffLineBetweenBtns) {
        this.rootView = rootView;
        this.cbNotShowAgain = cbNotShowAgain;
        this.flHint = flHint;
        this.rlBtns = rlBtns;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.viewCutOffLine = viewCutOffLine;
        this.viewCutOffLineBetweenBtns = viewCutOffLineBetweenBtns;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNormalHintBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root gets no layout params from a
        // container and the caller must add it somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNormalHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching is wanted, so inflate returns the layout's
        // own root rather than the parent, and bind receives the right view. A given parent still
        // supplies the root's layout params.
        View root = inflater.inflate(R.layout.dialog_normal_hint, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNormalHintBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Labeled block: each step stores its id in id before searching, so a break leaves id
        // naming the view that was missing. The checks run in a fixed order and stop at the first
        // missing view.
        missingId: {
            id = R.id.cb_not_show_again;
            CheckBox cbNotShowAgain = ViewBindings.findChildViewById(rootView, id);
            if (cbNotShowAgain == null) {
                break missingId;
            }

            id = R.id.fl_hint;
            RelativeLayout flHint = ViewBindings.findChildViewById(rootView, id);
            if (flHint == null) {
                break missingId;
            }

            id = R.id.rl_btns;
            LinearLayout rlBtns = ViewBindings.findChildViewById(rootView, id);
            if (rlBtns == null) {
                break missingId;
            }

            // The field tvCancel is looked up under the id tv_cancle. The id here must match the
            // layout's id exactly, or bind throws.
            id = R.id.tv_cancle;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_cut_off_line;
            View viewCutOffLine = ViewBindings.findChildViewById(rootView, id);
            if (viewCutOffLine == null) {
                break missingId;
            }

            id = R.id.view_cut_off_line_between_btns;
            View viewCutOffLineBetweenBtns = ViewBindings.findChildViewById(rootView, id);
            if (viewCutOffLineBetweenBtns == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The cast requires rootView to be a
            // ConstraintLayout and otherwise throws ClassCastException.
            return new DialogNormalHintBinding((ConstraintLayout) rootView, cbNotShowAgain, flHint, rlBtns, tvCancel, tvConfirm, tvContent, tvTitle, viewCutOffLine, viewCutOffLineBetweenBtns);
        }
        // getResourceName turns the integer id into its full package:type/name form, so the
        // message names the missing view by its resource name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
