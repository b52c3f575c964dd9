/*
 * Gives typed access to the test-issues card: a SwipeRevealLayout root holding two TextViews,
 * clearTv and testAgainTv, and an included warn card. bind checks clearTv, then the included card,
 * then testAgainTv. The included card's root is bound with
 * MimiFragmentProfileWarnCardBinding.bind, which runs its own checks for the icon and the message.
 * A missing view inside the included card therefore throws from that nested bind, with the inner
 * view's id.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import io.mimi.sdk.profile.R;

public final class MimiFragmentProfileTestIssuesCardBinding implements ViewBinding {

    @NonNull
    private final SwipeRevealLayout rootView;

    @NonNull
    public final TextView clearTv;

    /**
     * A nested binding whose cardView, iconIv and messageTv fields reach into the included card.
     */
    @NonNull
    public final MimiFragmentProfileWarnCardBinding profileWarnCard;

    @NonNull
    public final TextView testAgainTv;

    private MimiFragmentProfileTestIssuesCardBinding(@NonNull SwipeRevealLayout rootView,
                                                     @NonNull TextView clearTv, @NonNull MimiFragmentProfileWarnCardBinding profileWarnCard,
                                                     @NonNull TextView testAgainTv) {
        this.rootView = rootView;
        this.clearTv = clearTv;
        this.profileWarnCard = profileWarnCard;
        this.testAgainTv = testAgainTv;
    }

    @Override
    @NonNull
    public SwipeRevealLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentProfileTestIssuesCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiFragmentProfileTestIssuesCardBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; attaching happens below and requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.mimi_fragment_profile_test_issues_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiFragmentProfileTestIssuesCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clearTv;
            TextView clearTv = ViewBindings.findChildViewById(rootView, id);
            if (clearTv == null) {
                break missingId;
            }

            id = R.id.profileWarnCard;
            // Found as a plain View and handed to the nested bind, which casts it to CardView; an
            // include whose root is another type fails there with ClassCastException.
            View profileWarnCard = ViewBindings.findChildViewById(rootView, id);
            if (profileWarnCard == null) {
                break missingId;
            }
            MimiFragmentProfileWarnCardBinding binding_profileWarnCard = MimiFragmentProfileWarnCardBinding.bind(
                    profileWarnCard);

            id = R.id.testAgainTv;
            TextView testAgainTv = ViewBindings.findChildViewById(rootView, id);
            if (testAgainTv == null) {
                break missingId;
            }

            // The root must be a SwipeRevealLayout. The cast comes after all lookups, so missing
            // views are reported before a wrong root type.
            return new MimiFragmentProfileTestIssuesCardBinding((SwipeRevealLayout) rootView, clearTv,
                    binding_profileWarnCard, testAgainTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
