/*
 * Wraps the activity_wiki layout, whose root is itself a FragmentContainerView. root and container
 * therefore refer to the same view, and bind performs no child lookups; the inflate overloads
 * create the layout and hand it to bind.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cn.dradaria.device.R;

public final class WikiBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView root;

    @NonNull
    public final FragmentContainerView container;

    private WikiBinding(@NonNull FragmentContainerView root,
            @NonNull FragmentContainerView container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return root;
    }

    @NonNull
    public static WikiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WikiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wiki, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WikiBinding bind(@NonNull View rootView) {
        // Rejects a null view despite the @NonNull annotation, failing with a NullPointerException
        // whose message is just rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a FragmentContainerView; both
        // fields then receive this same object.
        FragmentContainerView container = (FragmentContainerView) rootView;
        return new WikiBinding((FragmentContainerView) rootView, container);
    }
}
