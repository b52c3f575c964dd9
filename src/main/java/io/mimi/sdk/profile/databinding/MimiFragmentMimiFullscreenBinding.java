/*
 * Gives typed access to the fullscreen layout: a FrameLayout root with one FrameLayout container
 * inside it. The inflate overloads load the layout and hand it to bind, which throws if the
 * container cannot be found.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentMimiFullscreenBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout mimiFullscreenContainer;

    private MimiFragmentMimiFullscreenBinding(@NonNull FrameLayout rootView,
                                              @NonNull FrameLayout mimiFullscreenContainer) {
        this.rootView = rootView;
        this.mimiFullscreenContainer = mimiFullscreenContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentMimiFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root has no container-derived
        // layout params until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiFragmentMimiFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Attaching is done separately after inflating; a null parent with attachToParent set to
        // true throws at addView.
        View root = inflater.inflate(R.layout.mimi_fragment_mimi_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiFragmentMimiFullscreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mimiFullscreenContainer;
            // The search looks only below the root, so the container must be a descendant; the
            // root itself carrying this id would not count.
            FrameLayout mimiFullscreenContainer = ViewBindings.findChildViewById(rootView, id);
            if (mimiFullscreenContainer == null) {
                break missingId;
            }

            return new MimiFragmentMimiFullscreenBinding((FrameLayout) rootView, mimiFullscreenContainer);
        }
        // Reached only through a break, with id holding the missing view's id, whose resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
