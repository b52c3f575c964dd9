/*
 * Wraps the bottom-sheet dialog layout, whose root is a FrameLayout, in a ViewBinding so callers
 * reach it through typed fields. Both inflate overloads inflate first and then bind. bind only
 * casts the root, so frameContainer and the root are the same view object.
 */
package io.mimi.sdk.ux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.mimi.sdk.ux.R;

public final class MimiFragmentDialogBottomSheetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView, because bind assigns the cast root to both fields.
     */
    @NonNull
    public final FrameLayout frameContainer;

    private MimiFragmentDialogBottomSheetBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout frameContainer) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentDialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MimiFragmentDialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, if given, only shapes the root's layout params here. The view is attached
        // separately below, and attachToParent true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.mimi_fragment_dialog_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MimiFragmentDialogBottomSheetBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout fails here with ClassCastException; no child lookup is
        // done.
        FrameLayout frameContainer = (FrameLayout) rootView;

        return new MimiFragmentDialogBottomSheetBinding((FrameLayout) rootView, frameContainer
        );
    }
}
