/*
 * Gives typed access to the warning card: a CardView root, also exposed as cardView, holding an
 * icon ImageView and a message TextView. bind casts the root first and then requires both
 * children, throwing for the first one that is absent. MimiFragmentProfileTestIssuesCardBinding
 * uses this bind for its included card.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentProfileWarnCardBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView iconIv;

    @NonNull
    public final TextView messageTv;

    /**
     * rootView and cardView receive the same object from bind.
     */
    private MimiFragmentProfileWarnCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
                                               @NonNull ImageView iconIv, @NonNull TextView messageTv) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.iconIv = iconIv;
        this.messageTv = messageTv;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentProfileWarnCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiFragmentProfileWarnCardBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflate; the addView below is the only attach path and needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.mimi_fragment_profile_warn_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiFragmentProfileWarnCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any id is set, so a root that is not a CardView throws
            // ClassCastException here rather than the missing-view exception. No break can come
            // earlier, so id is always set by the time the message is built.
            CardView cardView = (CardView) rootView;

            id = R.id.iconIv;
            ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            id = R.id.messageTv;
            TextView messageTv = ViewBindings.findChildViewById(rootView, id);
            if (messageTv == null) {
                break missingId;
            }

            return new MimiFragmentProfileWarnCardBinding((CardView) rootView, cardView, iconIv, messageTv);
        }
        // With iconIv absent, id is still the iconIv id and messageTv is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
