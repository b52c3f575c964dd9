/*
 * Binds the views of the gtouch_modeview_btn_discrete layout, whose root is a ScrollView, to typed
 * public fields. inflate creates the layout and hands its root to bind. bind looks up five
 * required children by id and builds an instance only if all of them are present; otherwise it
 * throws, naming the first one missing. All fields are final and fixed at construction.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

public final class DiscreteModeViewBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final LinearLayout discreteEditLayout;

    @NonNull
    public final SeekBarRelativeLayout discreteEditValueSeekbar;

    /**
     * Found under R.id.modeview_help1, so the field name differs from the id; search for the id
     * when editing the layout.
     */
    @NonNull
    public final ImageView modeviewHelpIcon;

    @NonNull
    public final LinearLayout sensitivityLayout;

    /**
     * Called only from bind, after each argument has been checked for null; the argument order
     * must match that call.
     */
    private DiscreteModeViewBinding(@NonNull ScrollView rootView, @NonNull TextView descriptionText,
            @NonNull LinearLayout discreteEditLayout,
            @NonNull SeekBarRelativeLayout discreteEditValueSeekbar,
            @NonNull ImageView modeviewHelpIcon, @NonNull LinearLayout sensitivityLayout) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.discreteEditLayout = discreteEditLayout;
        this.discreteEditValueSeekbar = discreteEditValueSeekbar;
        this.modeviewHelpIcon = modeviewHelpIcon;
        this.sensitivityLayout = sensitivityLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static DiscreteModeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached, so a given parent only supplies layout params, and
     * attaching is done with addView. attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    @NonNull
    public static DiscreteModeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gtouch_modeview_btn_discrete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscreteModeViewBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the missing view;
        // findChildViewById searches only below rootView.
        missingId: {
            id = R.id.description_text;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.discrete_edit_layout;
            LinearLayout discreteEditLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (discreteEditLayout == null) {
                break missingId;
            }

            id = R.id.discrete_edit_value_seekbar;
            SeekBarRelativeLayout discreteEditValueSeekbar = (SeekBarRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (discreteEditValueSeekbar == null) {
                break missingId;
            }

            id = R.id.modeview_help1;
            ImageView modeviewHelpIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (modeviewHelpIcon == null) {
                break missingId;
            }

            id = R.id.sensitivity_layout;
            LinearLayout sensitivityLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sensitivityLayout == null) {
                break missingId;
            }

            // Throws ClassCastException here if the layout root is not a ScrollView.
            return new DiscreteModeViewBinding((ScrollView) rootView, descriptionText, discreteEditLayout,
                    discreteEditValueSeekbar, modeviewHelpIcon, sensitivityLayout);
        }
        // Converts the integer id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
