/*
 * Attaches a two-Guideline layout, endGuide and startGuide, to an existing parent and exposes
 * those guides as typed fields. inflate demands a non-null parent, inflates the layout into it,
 * and binds against parent. The binding's root is therefore the caller's view, not a view from
 * this layout. bind can also be called alone on any view that already contains both IDs.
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

public final class MimiIncludeGuidelinesBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final Guideline startGuide;

    private MimiIncludeGuidelinesBinding(@NonNull View rootView, @NonNull Guideline endGuide,
            @NonNull Guideline startGuide) {
        this.rootView = rootView;
        this.endGuide = endGuide;
        this.startGuide = startGuide;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiIncludeGuidelinesBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // This check makes a null parent fail with a named NullPointerException before inflation
        // starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.mimi_include_guidelines, parent);
        return bind(parent);
    }

    @NonNull
    public static MimiIncludeGuidelinesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.endGuide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.startGuide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            return new MimiIncludeGuidelinesBinding(rootView, endGuide, startGuide);
        }
        // Reached only through a break; id holds the first ID not found, converted to its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
