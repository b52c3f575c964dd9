/*
 * Gives typed access to the two text views of the peldetra_cta_permission layout, a message and a
 * title, under a LinearLayout root. inflate builds the tree and calls bind, which requires both
 * children by ID and builds the binding only if both exist.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

/**
 * @Description peldetra_cta_permission.xml
 */
public final class PeldetraCtaPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView ctaMessage;

    @NonNull
    public final TextView handleCtaTitle;

    private PeldetraCtaPermissionBinding(@NonNull LinearLayout root, @NonNull TextView ctaMessage, @NonNull TextView handleCtaTitle) {
        this.root = root;
        this.ctaMessage = ctaMessage;
        this.handleCtaTitle = handleCtaTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PeldetraCtaPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeldetraCtaPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is handled below, not by the inflater. The parent, if given, only supplies
        // layout params.
        View root = inflater.inflate(R.layout.peldetra_cta_permission, parent, false);
        if (attachToParent) {
            // Calls addView directly, so attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeldetraCtaPermissionBinding bind(@NonNull View rootView) {
        // cta_message is checked first, then handle_cta_title. i is left at whichever ID failed,
        // so the message names that view.
        int i = R.id.cta_message;
        TextView ctaMessage = ViewBindings.findChildViewById(rootView, i);
        if (ctaMessage != null) {
            i = R.id.handle_cta_title;
            TextView handleCtaTitle = ViewBindings.findChildViewById(rootView, i);
            if (handleCtaTitle != null) {
                // The root must be a LinearLayout, or the cast throws.
                return new PeldetraCtaPermissionBinding((LinearLayout) rootView, ctaMessage, handleCtaTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(i)));
    }
}
