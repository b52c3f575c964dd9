/*
 * Wraps the popupwindow_x2proxbox_bubble layout and exposes only its ConstraintLayout root, with
 * no child lookups. inflate inflates the layout, attaches it to parent when asked, and bind checks
 * for null before wrapping the root.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenverex.gtouch.sdk.R;

public final class PopupwindowX2proxboxBubbleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private PopupwindowX2proxboxBubbleBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopupwindowX2proxboxBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static PopupwindowX2proxboxBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind receives the layout root instead of parent.
        View v1 = inflater.inflate(R.layout.popupwindow_x2proxbox_bubble, parent, false);
        if (attachToParent) {

            // parent must be non-null when attachToParent is true.
            parent.addView(v1);
        }
        return bind(v1);
    }

    @NonNull
    public static PopupwindowX2proxboxBubbleBinding bind(@NonNull View rootView) {
        // Turns a null argument into a NullPointerException with the message "rootView" before the
        // cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // Any view that is not a ConstraintLayout fails this cast with a ClassCastException.
            return new PopupwindowX2proxboxBubbleBinding((ConstraintLayout)rootView);
        }
    }
}
