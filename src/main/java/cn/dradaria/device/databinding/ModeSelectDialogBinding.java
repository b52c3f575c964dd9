/*
 * Binds the dialog_mode_select layout, giving typed access to its RecyclerView and title text.
 * bind treats the root LinearLayout as the container field too, then resolves the two children and
 * throws a NullPointerException naming the first one that is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class ModeSelectDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView rvModeSelect;

    @NonNull
    public final TextView tvTitle;

    private ModeSelectDialogBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout container, @NonNull RecyclerView rvModeSelect,
        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.rvModeSelect = rvModeSelect;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModeSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the root itself because attach is false. When attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.dialog_mode_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModeSelectDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // container and rootView are the same view. A root that is not a LinearLayout fails
            // here with a ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            // If the RecyclerView is missing, id stays R.id.rv_mode_select and the title is never
            // searched.
            id = R.id.rv_mode_select;
            RecyclerView rvModeSelect = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvModeSelect == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ModeSelectDialogBinding((LinearLayout) rootView, container, rvModeSelect,
                tvTitle);
        }
        // Only a break reaches this line, with id still holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
