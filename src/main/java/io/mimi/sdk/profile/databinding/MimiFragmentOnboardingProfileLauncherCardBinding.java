/*
 * Gives typed access to the onboarding profile launcher card: a ConstraintLayout root, also
 * exposed as onboardingCard, holding an image, a subtitle, a title and the Button
 * createHearingIdBtn. The inflate overloads load the layout and pass it to bind. bind checks the
 * four children in a fixed order and throws for the first one that is absent.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentOnboardingProfileLauncherCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under the id _img; the field name and the id differ, so match this field to the layout
     * by the id.
     */
    @NonNull
    public final ImageView Img;

    @NonNull
    public final TextView Subtitle;

    @NonNull
    public final Button createHearingIdBtn;

    @NonNull
    public final ConstraintLayout onboardingCard;

    @NonNull
    public final TextView titleView;

    /**
     * Only bind calls this; onboardingCard and rootView are the same object.
     */
    private MimiFragmentOnboardingProfileLauncherCardBinding(@NonNull ConstraintLayout rootView,
                                                             @NonNull ImageView Img, @NonNull TextView Subtitle, @NonNull Button createHearingIdBtn,
                                                             @NonNull ConstraintLayout onboardingCard, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.Img = Img;
        this.Subtitle = Subtitle;
        this.createHearingIdBtn = createHearingIdBtn;
        this.onboardingCard = onboardingCard;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentOnboardingProfileLauncherCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiFragmentOnboardingProfileLauncherCardBinding inflate(@NonNull LayoutInflater inflater,
                                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but never attached here. Attaching, when
        // asked, uses parent.addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.mimi_fragment_onboarding_profile_launcher_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiFragmentOnboardingProfileLauncherCardBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order _img, _subtitle, createHearingIdBtn, titleView. If two views are
        // absent, only the first in that order is named in the exception.
        missingId: {
            id = R.id._img;
            ImageView Img = ViewBindings.findChildViewById(rootView, id);
            if (Img == null) {
                break missingId;
            }

            id = R.id._subtitle;
            TextView Subtitle = ViewBindings.findChildViewById(rootView, id);
            if (Subtitle == null) {
                break missingId;
            }

            id = R.id.createHearingIdBtn;
            Button createHearingIdBtn = ViewBindings.findChildViewById(rootView, id);
            if (createHearingIdBtn == null) {
                break missingId;
            }

            // The card is the root itself, taken without a lookup between the child checks. A root
            // that is not a ConstraintLayout throws ClassCastException here, before titleView is
            // checked.
            ConstraintLayout onboardingCard = (ConstraintLayout) rootView;

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new MimiFragmentOnboardingProfileLauncherCardBinding((ConstraintLayout) rootView, Img, Subtitle,
                    createHearingIdBtn, onboardingCard, titleView);
        }
        // id still holds the value set just before the failed lookup; it is turned into a resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
