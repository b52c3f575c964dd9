/*
 * Gives typed access to the personalized profile screen, whose ScrollView root is also exposed as
 * scrollView and which contains an included onboarded card list. bind finds the included layout's
 * root by id and binds it with MimiIncludeOnboardedCardListBinding. The nested binding's fields
 * then reach the views inside the include.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentProfilePersonalizedBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    /**
     * Holds a nested binding for the included layout rather than a plain view.
     */
    @NonNull
    public final MimiIncludeOnboardedCardListBinding onboardedCardList;

    @NonNull
    public final ScrollView scrollView;

    private MimiFragmentProfilePersonalizedBinding(@NonNull ScrollView rootView,
                                                   @NonNull MimiIncludeOnboardedCardListBinding onboardedCardList, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.onboardedCardList = onboardedCardList;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentProfilePersonalizedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiFragmentProfilePersonalizedBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; parent is required only when attachToParent is true, for the addView
        // call.
        View root = inflater.inflate(R.layout.mimi_fragment_profile_personalized, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiFragmentProfilePersonalizedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.onboardedCardList;
            // Typed as a plain View because only the included layout's root is needed here; its
            // children are resolved by the nested bind call below.
            View onboardedCardList = ViewBindings.findChildViewById(rootView, id);
            if (onboardedCardList == null) {
                break missingId;
            }
            // Reached only once the include is found, so a missing include is reported under
            // onboardedCardList before the nested bind is tried.
            MimiIncludeOnboardedCardListBinding binding_onboardedCardList = MimiIncludeOnboardedCardListBinding.bind(
                    onboardedCardList);

            // The root doubles as scrollView, so both fields refer to one object.
            ScrollView scrollView = (ScrollView) rootView;

            return new MimiFragmentProfilePersonalizedBinding((ScrollView) rootView, binding_onboardedCardList,
                    scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
