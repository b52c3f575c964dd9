/*
 * Binds the "next" footer: a LinearLayout root containing a Button and a Lottie animation view
 * used as a progress indicator. Both inflate overloads inflate the layout unattached, optionally
 * add it to parent, then pass the root to bind. bind finds buttonNext and then
 * progressIndicatorNext by ID. It throws a NullPointerException naming the first one absent, and
 * casts the root to LinearLayout only once both are found.
 */
package io.mimi.sdk.ux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.ux.R;

public final class MimiViewFooterNextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonNext;

    @NonNull
    public final LottieAnimationView progressIndicatorNext;

    private MimiViewFooterNextBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonNext,
            @NonNull LottieAnimationView progressIndicatorNext) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.progressIndicatorNext = progressIndicatorNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiViewFooterNextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiViewFooterNextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives root layout params suited to
        // parent; with attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.mimi_view_footer_next, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiViewFooterNextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.buttonNext;
            Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.progressIndicatorNext;
            // findChildViewById is generic, so the declared LottieAnimationView type fixes the
            // cast; a view with this ID of another type would throw ClassCastException.
            LottieAnimationView progressIndicatorNext = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicatorNext == null) {
                break missingId;
            }

            return new MimiViewFooterNextBinding((LinearLayout) rootView, buttonNext,
                    progressIndicatorNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
