/*
 * Binds the five TextViews of the include_seekbar_5_gears layout, under a ConstraintLayout root,
 * to public fields. inflate creates the layout and passes the root to bind, which looks up tv_0,
 * tv_100, tv_25, tv_50 and tv_75 in that order. If any of them is absent, bind throws, naming the
 * first one missing.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class SeekBarFiveGearsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tv0Text;

    @NonNull
    public final TextView tv100Text;

    @NonNull
    public final TextView tv25Text;

    @NonNull
    public final TextView tv50Text;

    @NonNull
    public final TextView tv75Text;

    /**
     * Arguments follow the lookup order in bind (0, 100, 25, 50, 75), not numeric order, so adding
     * a view means keeping the constructor and the call in bind aligned.
     */
    private SeekBarFiveGearsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv0Text,
            @NonNull TextView tv100Text, @NonNull TextView tv25Text, @NonNull TextView tv50Text,
            @NonNull TextView tv75Text) {
        this.rootView = rootView;
        this.tv0Text = tv0Text;
        this.tv100Text = tv100Text;
        this.tv25Text = tv25Text;
        this.tv50Text = tv50Text;
        this.tv75Text = tv75Text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent: the root is not attached and gets no layout params from a
     * container.
     */
    @NonNull
    public static SeekBarFiveGearsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated with attachToRoot false and added by hand when attachToParent is true, which then
     * requires a non-null parent, or addView throws NullPointerException.
     */
    @NonNull
    public static SeekBarFiveGearsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_seekbar_5_gears, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeekBarFiveGearsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so breaking out of this block leaves id set to the
        // missing TextView; findChildViewById searches only below rootView.
        missingId: {
            id = R.id.tv_0;
            TextView tv0Text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv0Text == null) {
                break missingId;
            }

            id = R.id.tv_100;
            TextView tv100Text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv100Text == null) {
                break missingId;
            }

            id = R.id.tv_25;
            TextView tv25Text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv25Text == null) {
                break missingId;
            }

            id = R.id.tv_50;
            TextView tv50Text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv50Text == null) {
                break missingId;
            }

            id = R.id.tv_75;
            TextView tv75Text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv75Text == null) {
                break missingId;
            }

            // Throws ClassCastException here if the layout root is not a ConstraintLayout.
            return new SeekBarFiveGearsBinding((ConstraintLayout) rootView, tv0Text, tv100Text, tv25Text,
                    tv50Text, tv75Text);
        }
        // The exception message carries the resource name rather than the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
