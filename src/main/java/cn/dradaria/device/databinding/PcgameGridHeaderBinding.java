/*
 * Binds a grid section header with a title, a description text and a "more" image under a
 * ConstraintLayout root. Both inflate overloads inflate the header detached and pass it to bind.
 * bind looks up the three children by id, throws naming the first one missing, and otherwise
 * builds the binding.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class PcgameGridHeaderBinding implements ViewBinding {
    /**
     * The header's root view, returned by getRoot for adding to a container.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivTitleMore;

    @NonNull
    public final TextView tvDescAll;

    @NonNull
    public final TextView tvTitle;

    private PcgameGridHeaderBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView ivTitleMore, @NonNull TextView tvDescAll,
            @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.ivTitleMore = ivTitleMore;
        this.tvDescAll = tvDescAll;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PcgameGridHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PcgameGridHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when present, is used only for layout params; attaching is left to the check
        // below.
        View root =     inflater.inflate(R.layout.pcgame_grid_header_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PcgameGridHeaderBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id for the error message.
        int id;
        missingId: {
            // Each lookup sets id first; if ivTitleMore is found but tv_desc_all is not, the error
            // names tv_desc_all.
            id = R.id.iv_title_more;
            ImageView ivTitleMore = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleMore == null) {
                break missingId;
            }

            id = R.id.tv_desc_all;
            TextView tvDescAll = ViewBindings.findChildViewById(rootView, id);
            if (tvDescAll == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the header root to be a ConstraintLayout.
            return new PcgameGridHeaderBinding((ConstraintLayout) rootView, ivTitleMore,
                    tvDescAll, tvTitle);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
