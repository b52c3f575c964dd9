/*
 * Gives typed access to the results card: a CardView root with a ConstraintLayout TextContainer
 * and two TextViews, title and subtitle. The inflate overloads load the layout and pass it to
 * bind. bind looks up the three children in order and throws for the first one that is absent.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentPttResultsCardBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    /**
     * Found under the id _textContainer; the field name and the id differ.
     */
    @NonNull
    public final ConstraintLayout TextContainer;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private MimiFragmentPttResultsCardBinding(@NonNull CardView rootView,
                                              @NonNull ConstraintLayout TextContainer, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.TextContainer = TextContainer;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentPttResultsCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no container layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiFragmentPttResultsCardBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.mimi_fragment_ptt_results_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiFragmentPttResultsCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id._textContainer;
            // Lookups search below the root, so title and subtitle are found even if they are
            // nested inside TextContainer.
            ConstraintLayout TextContainer = ViewBindings.findChildViewById(rootView, id);
            if (TextContainer == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The CardView cast happens only after all three children are found, so a missing
            // child is reported even when the root type is also wrong.
            return new MimiFragmentPttResultsCardBinding((CardView) rootView, TextContainer, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
