/*
 * Gives typed access to the logout card's views: a ConstraintLayout root holding a text button and
 * an icon. Both inflate overloads end in bind, which callers can also use on a view they already
 * have. bind checks each required child and throws if one is absent.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentLogoutCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView logOutBtn;

    @NonNull
    public final ImageView logOutIcon;

    /**
     * Private, so instances come only from bind, after it has found every view.
     */
    private MimiFragmentLogoutCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView logOutBtn,
                                          @NonNull ImageView logOutIcon) {
        this.rootView = rootView;
        this.logOutBtn = logOutBtn;
        this.logOutIcon = logOutIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentLogoutCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiFragmentLogoutCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Parent is passed only so layout params can be read from it. Attaching is always done by
        // hand below, so when attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.mimi_fragment_logout_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiFragmentLogoutCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is set before each search so that, on a break, it names the first view not
            // found; that name becomes the exception message.
            id = R.id.logOutBtn;
            TextView logOutBtn = ViewBindings.findChildViewById(rootView, id);
            if (logOutBtn == null) {
                break missingId;
            }

            id = R.id.logOutIcon;
            ImageView logOutIcon = ViewBindings.findChildViewById(rootView, id);
            if (logOutIcon == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException rather than
            // with the missing-view exception.
            return new MimiFragmentLogoutCardBinding((ConstraintLayout) rootView, logOutBtn, logOutIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
