/*
 * Gives typed access to the personalized profile launcher card: a ConstraintLayout root, also
 * exposed as personalizationCard. The root holds a Space, a LottieAnimationView, a
 * ThumbColorableSeekBar, a MimiTintedToggleButton and a title TextView. The inflate overloads load
 * the layout and pass it to bind, which requires every one of those children and throws on the
 * first one it cannot find. Callers then reach the views through the public fields.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.testflow.shared.ThumbColorableSeekBar;
import io.mimi.sdk.ux.widget.MimiTintedToggleButton;

public final class MimiFragmentPersonalizedProfileLauncherCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under the id _bottomSpace, not under its field name.
     */
    @NonNull
    public final Space BottomSpace;

    @NonNull
    public final LottieAnimationView fullbleedFg;

    @NonNull
    public final ConstraintLayout personalizationCard;

    @NonNull
    public final ThumbColorableSeekBar personalizationSeekBar;

    @NonNull
    public final MimiTintedToggleButton personalizationSwitch;

    @NonNull
    public final TextView titleView;

    /**
     * Private; bind passes the same root object as both rootView and personalizationCard.
     */
    private MimiFragmentPersonalizedProfileLauncherCardBinding(@NonNull ConstraintLayout rootView,
                                                               @NonNull Space BottomSpace, @NonNull LottieAnimationView fullbleedFg,
                                                               @NonNull ConstraintLayout personalizationCard, @NonNull ThumbColorableSeekBar personalizationSeekBar,
                                                               @NonNull MimiTintedToggleButton personalizationSwitch, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.BottomSpace = BottomSpace;
        this.fullbleedFg = fullbleedFg;
        this.personalizationCard = personalizationCard;
        this.personalizationSeekBar = personalizationSeekBar;
        this.personalizationSwitch = personalizationSwitch;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentPersonalizedProfileLauncherCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A parent-less inflate, so the root's layout params are not taken from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiFragmentPersonalizedProfileLauncherCardBinding inflate(@NonNull LayoutInflater inflater,
                                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches afterwards only on request; attachToParent true
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.mimi_fragment_personalized_profile_launcher_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiFragmentPersonalizedProfileLauncherCardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order _bottomSpace, fullbleedFg, personalizationSeekBar,
        // personalizationSwitch, titleView. Each sets id first, so a break reports exactly the
        // view that failed. For example, a layout lacking only the switch reports
        // personalizationSwitch.
        missingId: {
            id = R.id._bottomSpace;
            Space BottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (BottomSpace == null) {
                break missingId;
            }

            id = R.id.fullbleedFg;
            LottieAnimationView fullbleedFg = ViewBindings.findChildViewById(rootView, id);
            if (fullbleedFg == null) {
                break missingId;
            }

            // The card is the root itself, so it needs no lookup and can never be the missing
            // view. A root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout personalizationCard = (ConstraintLayout) rootView;

            id = R.id.personalizationSeekBar;
            // The found view must be a ThumbColorableSeekBar or a subclass; another type with this
            // id fails with ClassCastException, not with the missing-view exception.
            ThumbColorableSeekBar personalizationSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (personalizationSeekBar == null) {
                break missingId;
            }

            id = R.id.personalizationSwitch;
            MimiTintedToggleButton personalizationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (personalizationSwitch == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new MimiFragmentPersonalizedProfileLauncherCardBinding((ConstraintLayout) rootView, BottomSpace,
                    fullbleedFg, personalizationCard, personalizationSeekBar, personalizationSwitch, titleView);
        }
        // Reached only through a break; the id is turned into its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
