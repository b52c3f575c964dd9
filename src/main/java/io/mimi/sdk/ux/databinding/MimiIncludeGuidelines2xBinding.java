/*
 * Binds a layout that contributes two ConstraintLayout Guideline views, end and start, to a parent
 * the caller supplies. There is only a two-argument inflate, and it requires that parent. The
 * layout is inflated directly into parent, and bind then runs on parent itself, so getRoot returns
 * the caller's parent view.
 */
package io.mimi.sdk.ux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.ux.R;

public final class MimiIncludeGuidelines2xBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Guideline endGuide2x;

    @NonNull
    public final Guideline startGuide2x;

    private MimiIncludeGuidelines2xBinding(@NonNull View rootView, @NonNull Guideline endGuide2x,
            @NonNull Guideline startGuide2x) {
        this.rootView = rootView;
        this.endGuide2x = endGuide2x;
        this.startGuide2x = startGuide2x;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiIncludeGuidelines2xBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the result to parent, which is why bind searches
        // parent rather than the returned view.
        inflater.inflate(R.layout.mimi_include_guidelines_2x, parent);
        return bind(parent);
    }

    @NonNull
    public static MimiIncludeGuidelines2xBinding bind(@NonNull View rootView) {
        int id;
        // endGuide2x is checked before startGuide2x, so when both are absent the exception names
        // endGuide2x.
        missingId: {
            id = R.id.endGuide2x;
            Guideline endGuide2x = ViewBindings.findChildViewById(rootView, id);
            if (endGuide2x == null) {
                break missingId;
            }

            id = R.id.startGuide2x;
            Guideline startGuide2x = ViewBindings.findChildViewById(rootView, id);
            if (startGuide2x == null) {
                break missingId;
            }

            // No cast is made on rootView, so any View type that contains both guides is accepted
            // as root.
            return new MimiIncludeGuidelines2xBinding(rootView, endGuide2x, startGuide2x);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
