/*
 * Gives typed access to the views of the gtouch_help_tips_1 layout: a LinearLayout root with a
 * next-button text, a hint image and hint text, a RoundedImageView close button and a
 * RelativeLayout menu. inflate builds the tree detached, adds it to the parent if asked, then
 * calls bind. bind finds the five child views by ID in a fixed order and throws on the first one
 * that is missing. The binding only stores the references.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.RoundedImageView;

public final class HelpTipsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final ImageView helpHintImage;

    @NonNull
    public final RoundedImageView popCloseButton;

    @NonNull
    public final RelativeLayout flMenuLayout;

    @NonNull
    public final TextView helpHintText;

    private HelpTipsBinding(@NonNull LinearLayout rootLayout, @NonNull TextView btnNext,
        @NonNull ImageView helpHintImage, @NonNull RoundedImageView popCloseButton,
        @NonNull RelativeLayout flMenuLayout, @NonNull TextView helpHintText) {
        this.rootLayout = rootLayout;
        this.btnNext = btnNext;
        this.helpHintImage = helpHintImage;
        this.popCloseButton = popCloseButton;
        this.flMenuLayout = flMenuLayout;
        this.helpHintText = helpHintText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static HelpTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree, and the caller is responsible for adding the root to a
        // container.
        return HelpTipsBinding.inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static HelpTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Always inflates with attach false so that the inflated layout, not the parent, reaches
        // bind. attachToParent true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.gtouch_help_tips_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return HelpTipsBinding.bind(root);
    }

    @NonNull
    public static HelpTipsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves id holding the failing ID and jumps past the return to the throw.
        // The lookup order decides which ID is reported when several are missing: btn_next is
        // checked first.
        missingId: {
            id = R.id.btn_next;
            TextView btnNext = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.iv_help_hint1;
            ImageView helpHintImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (helpHintImage == null) {
                break missingId;
            }

            id = R.id.pop_close_btn;
            RoundedImageView popCloseButton = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (popCloseButton == null) {
                break missingId;
            }

            id = R.id.real_fl_menu;
            RelativeLayout flMenuLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (flMenuLayout == null) {
                break missingId;
            }

            id = R.id.tv_help_hint1;
            TextView helpHintText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (helpHintText == null) {
                break missingId;
            }

            // The root cast requires rootView to be a LinearLayout, otherwise it fails with
            // ClassCastException.
            return new HelpTipsBinding((LinearLayout) rootView, btnNext, helpHintImage,
                    popCloseButton, flMenuLayout, helpHintText);
        }
        // The message carries the resource name of the first missing ID, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
