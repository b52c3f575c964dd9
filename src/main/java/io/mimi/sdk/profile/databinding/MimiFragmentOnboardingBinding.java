/*
 * Gives typed access to the onboarding layout, whose NestedScrollView root is also exposed as
 * onboardingScrollView and which holds a login Button. Inflating goes through bind, which throws
 * if the button is missing.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentOnboardingBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button loginTv;

    @NonNull
    public final NestedScrollView onboardingScrollView;

    /**
     * rootView and onboardingScrollView receive the same object from bind.
     */
    private MimiFragmentOnboardingBinding(@NonNull NestedScrollView rootView, @NonNull Button loginTv,
                                          @NonNull NestedScrollView onboardingScrollView) {
        this.rootView = rootView;
        this.loginTv = loginTv;
        this.onboardingScrollView = onboardingScrollView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiFragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Always inflated detached; when attachToParent is true, parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.mimi_fragment_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiFragmentOnboardingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loginTv;
            // The lookup result is cast to the target type, so a view with this id that is not a
            // Button fails with ClassCastException.
            Button loginTv = ViewBindings.findChildViewById(rootView, id);
            if (loginTv == null) {
                break missingId;
            }

            // The scroll view is the root itself, so no child lookup is made and this step cannot
            // raise the missing-view exception. A root of another type throws ClassCastException.
            NestedScrollView onboardingScrollView = (NestedScrollView) rootView;

            return new MimiFragmentOnboardingBinding((NestedScrollView) rootView, loginTv, onboardingScrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
