/*
 * Binds an install control whose views are inflated directly into a caller-supplied parent, so the
 * binding's root is that parent rather than a view of the layout. inflate attaches the layout to
 * the parent and then binds the parent. bind requires all four views to be found under the given
 * root and throws, naming the first one missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class LayoutInstallBigBinding implements ViewBinding {
    /**
     * Whatever view was passed to bind; after inflate, this is the parent the layout was added to.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout layoutButton;

    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvInstall;

    private LayoutInstallBigBinding(@NonNull View rootView, @NonNull LinearLayout layoutButton,
            @NonNull LinearLayout layoutRoot, @NonNull ProgressBar progressBar,
            @NonNull TextView tvInstall) {
        this.rootView = rootView;
        this.layoutButton = layoutButton;
        this.layoutRoot = layoutRoot;
        this.progressBar = progressBar;
        this.tvInstall = tvInstall;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInstallBigBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front with a named exception, because the layout has no root of
        // its own to return.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a non-null parent to the two-argument inflate attaches the inflated views to it.
        inflater.inflate(R.layout.layout_install_big, parent);
        // Binds the parent, so the lookups search among the views just added to it.
        return bind(parent);
    }

    @NonNull
    public static LayoutInstallBigBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.layout_button;
            LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
                break missingId;
            }

            id = R.id.layout_root;
            LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoot == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_install;
            TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
            if (tvInstall == null) {
                break missingId;
            }

            // No cast is needed because the root is kept as a plain View.
            return new LayoutInstallBigBinding(rootView, layoutButton, layoutRoot, progressBar,
                    tvInstall);
        }
        // Reached only when one of layout_button, layout_root, progress or tv_install was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
