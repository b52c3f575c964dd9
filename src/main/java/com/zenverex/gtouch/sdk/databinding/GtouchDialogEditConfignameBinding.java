/*
 * Gives typed access to the four child views of the gtouch_dialog_edit_configname layout: the
 * cancel and OK texts, the title edit field and its label. Inflation ends in bind, as in the other
 * view bindings here. bind looks up each id in a fixed order and stops at the first one it cannot
 * find.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class GtouchDialogEditConfignameBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView okText;

    @NonNull
    public final EditText titleEdit;

    @NonNull
    public final TextView titleNameText;

    private GtouchDialogEditConfignameBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText, @NonNull TextView okText, @NonNull EditText titleEdit, @NonNull TextView titleNameText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.okText = okText;
        this.titleEdit = titleEdit;
        this.titleNameText = titleNameText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GtouchDialogEditConfignameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static GtouchDialogEditConfignameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, which bind expects.
        View v1 = inflater.inflate(R.layout.gtouch_dialog_edit_configname, parent, false);
        if (attachToParent) {

            parent.addView(v1);
        }
        return bind(v1);
    }

    @NonNull
    public static GtouchDialogEditConfignameBinding bind(@NonNull View v) {

        // id is reassigned before each lookup, so on failure it still holds the id whose lookup
        // returned null.
        int id = R.id.cancel;
        TextView cancelText = (TextView)ViewBindings.findChildViewById(v, id);
        TextView okText;
        EditText titleEdit;
        TextView titleNameText;
        // the block is left by break only when every view was found
        allFound: {
            // Example: if cancel and ok are found but title_edittext is not, id stays
            // R.id.title_edittext, the title_name_tv lookup never runs, and control falls through
            // to the throw.
            if (cancelText != null) {
                id = R.id.ok;
                okText = (TextView)ViewBindings.findChildViewById(v, id);
                if (okText != null) {
                    id = R.id.title_edittext;
                    titleEdit = (EditText)ViewBindings.findChildViewById(v, id);
                    if (titleEdit != null) {
                        id = R.id.title_name_tv;
                        titleNameText = (TextView)ViewBindings.findChildViewById(v, id);
                        if (titleNameText != null) {
                            break allFound;
                        }
                    }
                }
            }

            // Reached only after a failed lookup; the message names the id that was missing.
            String resourceName = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Java accepts the use of these locals here because break allFound is reached only after
        // all four are assigned.
        return new GtouchDialogEditConfignameBinding((RelativeLayout)v, cancelText, okText, titleEdit, titleNameText);
    }
}
