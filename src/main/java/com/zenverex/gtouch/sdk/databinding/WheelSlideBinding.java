/*
 * Gives typed access to the wheel sensitivity settings layout: a ScrollView root holding a
 * description text, two radio buttons in an orientation RadioGroup, and a SeekBarRelativeLayout.
 * inflate builds the tree detached, adds it to the parent if asked, then calls bind. bind resolves
 * the five child views by ID in order and throws naming the first one it cannot find. The binding
 * only stores references and keeps no other state.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

/**
 * 摇轮灵敏度
 */
public final class WheelSlideBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind casts its argument to ScrollView, so a differently rooted view
     * fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootScrollView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final RadioButton positiveRadioButton;

    @NonNull
    public final RadioButton reverseRadioButton;

    /**
     * The RadioGroup that holds positiveRadioButton and reverseRadioButton, so checking one of
     * them unchecks the other.
     */
    @NonNull
    public final RadioGroup orientationRadioGroup;

    @NonNull
    public final SeekBarRelativeLayout sensitivitySeekBar;

    private WheelSlideBinding(@NonNull ScrollView rootScrollView,
        @NonNull TextView descriptionText, @NonNull RadioButton positiveRadioButton,
        @NonNull RadioButton reverseRadioButton, @NonNull RadioGroup orientationRadioGroup,
        @NonNull SeekBarRelativeLayout sensitivitySeekBar) {
        this.rootScrollView = rootScrollView;
        this.descriptionText = descriptionText;
        this.positiveRadioButton = positiveRadioButton;
        this.reverseRadioButton = reverseRadioButton;
        this.orientationRadioGroup = orientationRadioGroup;
        this.sensitivitySeekBar = sensitivitySeekBar;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootScrollView;
    }

    @NonNull
    public static WheelSlideBinding inflate(@NonNull LayoutInflater inflater) {
        return WheelSlideBinding.inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static WheelSlideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned View is the layout root. It is added to
        // parent afterwards only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.gtouch_modeview_wheel_slide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return WheelSlideBinding.bind(root);
    }

    @NonNull
    public static WheelSlideBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out with id set to the missing view's ID. Only a run in which
        // all five views are found reaches the return.
        missingId: {
            id = R.id.description_text;
            TextView descriptionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.rb_positive;
            RadioButton positiveRadioButton = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (positiveRadioButton == null) {
                break missingId;
            }

            id = R.id.rb_reverse;
            RadioButton reverseRadioButton = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reverseRadioButton == null) {
                break missingId;
            }

            id = R.id.rg_wheel_orientation;
            RadioGroup orientationRadioGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (orientationRadioGroup == null) {
                break missingId;
            }

            id = R.id.sensitivity_edit_value_seekbar;
            SeekBarRelativeLayout sensitivitySeekBar = (SeekBarRelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sensitivitySeekBar == null) {
                break missingId;
            }

            // The order of the constructor arguments must match the order of the parameters. The
            // lookups above guarantee none of them is null.
            return new WheelSlideBinding((ScrollView) rootView, descriptionText, positiveRadioButton,
                    reverseRadioButton, orientationRadioGroup, sensitivitySeekBar);
        }
        // Converts the numeric ID into its package:type/name resource name so the exception names
        // the view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
