/*
 * Binds the header title layout, a FrameLayout root with one TextView for the title. bind casts
 * the root to FrameLayout before any lookup and stores it twice, as rootView and
 * headerTitleLayout, so both fields name one view. The titleTextView lookup is the only ID check,
 * and its failure throws a NullPointerException naming that ID.
 */
package io.mimi.sdk.ux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.ux.R;

public final class MimiViewHeaderTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout headerTitleLayout;

    @NonNull
    public final TextView titleTextView;

    private MimiViewHeaderTitleBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout headerTitleLayout, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.headerTitleLayout = headerTitleLayout;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiViewHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiViewHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; when attachToParent is true it must be
        // non-null.
        View root = inflater.inflate(R.layout.mimi_view_header_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiViewHeaderTitleBinding bind(@NonNull View rootView) {
        // Casting first means a root that is not a FrameLayout throws ClassCastException even when
        // titleTextView exists.
        FrameLayout headerTitleLayout = (FrameLayout) rootView;

        int id;
        // With a single lookup the labeled block keeps the same shape as the other binds: a
        // missing titleTextView breaks to the throw below.
        missingId: {
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new MimiViewHeaderTitleBinding((FrameLayout) rootView, headerTitleLayout,
                    titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
