/*
 * Wraps the axis selection layout in typed view references so callers reach its controls without
 * doing lookups themselves. inflate builds the view tree from layout_axis_selection and hands the
 * root to bind. bind resolves ten child views by ID and returns a binding holding all of them, or
 * throws naming the first ID it could not find. Each of the three options (mixed output,
 * polarization, tumbling) has an image, a frame and a text view, and one plain TextView,
 * axisSelectionText, stands apart. References are fixed at construction and the binding keeps no
 * other state.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.sdk.R;

/**
 * 轴向选择
 */
public final class AxisSelectionBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it is given to ShapeConstraintLayout, so a layout
     * whose root is another class fails there with ClassCastException.
     */
    @NonNull
    private final ShapeConstraintLayout rootLayout;

    /**
     * The image, frame and text fields come in triples, one per option: mixed output, polarization
     * and tumbling.
     */
    @NonNull
    public final ShapeImageView mixedOutputImage;

    @NonNull
    public final ShapeImageView polarizationImage;

    @NonNull
    public final ShapeImageView tumblingImage;

    @NonNull
    public final ShapeFrameLayout mixedOutputLayout;

    @NonNull
    public final ShapeFrameLayout polarizationLayout;

    @NonNull
    public final ShapeFrameLayout tumblingLayout;

    @NonNull
    public final TextView axisSelectionText;

    @NonNull
    public final ShapeTextView mixedOutputText;

    @NonNull
    public final ShapeTextView polarizationText;

    @NonNull
    public final ShapeTextView tumblingText;

    /**
     * Private, so instances come only from bind, after every argument has been found.
     */
    private AxisSelectionBinding(@NonNull ShapeConstraintLayout rootLayout,
        @NonNull ShapeImageView mixedOutputImage, @NonNull ShapeImageView polarizationImage,
        @NonNull ShapeImageView tumblingImage, @NonNull ShapeFrameLayout mixedOutputLayout,
        @NonNull ShapeFrameLayout polarizationLayout, @NonNull ShapeFrameLayout tumblingLayout,
        @NonNull TextView axisSelectionText, @NonNull ShapeTextView mixedOutputText,
        @NonNull ShapeTextView polarizationText, @NonNull ShapeTextView tumblingText) {
        this.rootLayout = rootLayout;
        this.mixedOutputImage = mixedOutputImage;
        this.polarizationImage = polarizationImage;
        this.tumblingImage = tumblingImage;
        this.mixedOutputLayout = mixedOutputLayout;
        this.polarizationLayout = polarizationLayout;
        this.tumblingLayout = tumblingLayout;
        this.axisSelectionText = axisSelectionText;
        this.mixedOutputText = mixedOutputText;
        this.polarizationText = polarizationText;
        this.tumblingText = tumblingText;
    }

    @Override
    @NonNull
    public ShapeConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static AxisSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller gets a detached tree; with no parent,
        // LayoutInflater builds no layout params for the root.
        return AxisSelectionBinding.inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static AxisSelectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the view afterwards, so the returned View is
        // the inflated layout itself and not the parent. For that reason attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.layout_axis_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AxisSelectionBinding.bind(root);
    }

    @NonNull
    public static AxisSelectionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks out of this labeled block while id still holds the
        // failing ID, so the code after the block can name the missing view. A full run returns
        // from inside the block and never reaches the throw.
        missingId: {
            id = R.id.iv_axis_selection_mixed_output;
            // findChildViewById searches only inside rootView. The cast fails with
            // ClassCastException if the layout declares a different class for this ID.
            ShapeImageView mixedOutputImage = (ShapeImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mixedOutputImage == null) {
                break missingId;
            }

            id = R.id.iv_axis_selection_polarization;
            ShapeImageView polarizationImage = (ShapeImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (polarizationImage == null) {
                break missingId;
            }

            id = R.id.iv_axis_selection_tumbling;
            ShapeImageView tumblingImage = (ShapeImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tumblingImage == null) {
                break missingId;
            }

            id = R.id.rl_axis_selection_mixed_output;
            ShapeFrameLayout mixedOutputLayout = (ShapeFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mixedOutputLayout == null) {
                break missingId;
            }

            id = R.id.rl_axis_selection_polarization;
            ShapeFrameLayout polarizationLayout = (ShapeFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (polarizationLayout == null) {
                break missingId;
            }

            id = R.id.rl_axis_selection_tumbling;
            ShapeFrameLayout tumblingLayout = (ShapeFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tumblingLayout == null) {
                break missingId;
            }

            id = R.id.tv_axis_selection;
            TextView axisSelectionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (axisSelectionText == null) {
                break missingId;
            }

            id = R.id.tv_axis_selection_mixed_output;
            ShapeTextView mixedOutputText = (ShapeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (mixedOutputText == null) {
                break missingId;
            }

            id = R.id.tv_axis_selection_polarization;
            ShapeTextView polarizationText = (ShapeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (polarizationText == null) {
                break missingId;
            }

            id = R.id.tv_axis_selection_tumbling;
            ShapeTextView tumblingText = (ShapeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tumblingText == null) {
                break missingId;
            }

            // Reached only after all ten lookups have succeeded.
            return new AxisSelectionBinding((ShapeConstraintLayout) rootView, mixedOutputImage,
                    polarizationImage, tumblingImage, mixedOutputLayout, polarizationLayout,
                    tumblingLayout, axisSelectionText, mixedOutputText, polarizationText,
                    tumblingText);
        }
        // getResourceName gives the package:type/name form of the ID. For example, a missing
        // tv_axis_selection is reported by its full resource name, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
