/*
 * Holds a typed reference to the single name text view of the element_file layout, whose root is a
 * RelativeLayout. Each inflate overload inflates that layout, attaches it when asked, and hands
 * the root to bind. bind looks the child up by id and fails at once if it is absent.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class ElementFileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView nameText;

    private ElementFileBinding(@NonNull RelativeLayout rootView, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ElementFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ElementFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root instead of parent, while parent still
        // supplies the layout params; the root is attached by hand below.
        View v1 = inflater.inflate(R.layout.element_file, parent, false);
        if (attachToParent) {

            // Throws a NullPointerException if attachToParent is true but parent is null.
            parent.addView(v1);
        }
        return bind(v1);
    }

    @NonNull
    public static ElementFileBinding bind(@NonNull View v) {

        int id = R.id.name;
        TextView nameText = (TextView)ViewBindings.findChildViewById(v, id);
        if (nameText == null) {
            // The resource name is looked up only on this failure path, so the message carries the
            // full name of the missing id.
            String resourceName = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // The cast requires the bound view to be the RelativeLayout root of the layout.
            return new ElementFileBinding((RelativeLayout)v, nameText);
        }
    }
}
