/*
 * Gives typed access to the content text view of the popup_window_joystick_help layout, whose root
 * is a ConstraintLayout. inflate inflates the layout, attaches it when asked, and hands the root
 * to bind. bind finds tvContent or throws with the name of the missing id.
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

public final class PopupWindowJoystickHelpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView contentText;

    private PopupWindowJoystickHelpBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull TextView contentText) {
        this.rootView = rootView;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopupWindowJoystickHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static PopupWindowJoystickHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the new root rather than parent; the root is
        // attached below only on request.
        View v1 = inflater.inflate(R.layout.popup_window_joystick_help, parent, false);
        if (attachToParent) {

            // A non-null parent is required when attachToParent is true.
            parent.addView(v1);
        }
        return bind(v1);
    }

    @NonNull
    public static PopupWindowJoystickHelpBinding bind(@NonNull View v) {

        int id = R.id.tvContent;
        TextView contentText = (TextView)ViewBindings.findChildViewById(v, id);
        if (contentText == null) {
            // Resolved only on the failure path, to name the missing id in the message.
            String resourceName = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // The root must be a ConstraintLayout for this cast to succeed.
            return new PopupWindowJoystickHelpBinding((ConstraintLayout)v, contentText);
        }
    }
}
