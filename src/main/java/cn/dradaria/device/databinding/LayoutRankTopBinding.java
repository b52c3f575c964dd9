/*
 * Gives typed access to the views of the layout_rank_top layout: a background view, an install
 * button with progress, a rank place image, an app icon, and two text views for download count and
 * app name. Either inflate overload builds the view tree and hands the root to bind. bind requires
 * all six children and builds the binding only when each one is present. The root is exposed as a
 * RelativeLayout through getRoot, and the children through public final fields.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;

/**
 * @Description layout_rank_top.xml
 */
public final class LayoutRankTopBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * Kept as a plain View, so any view type with ID bg_view passes the lookup.
     */
    @NonNull
    public final View bgView;

    @NonNull
    public final HorizontalProgressInstallButton btnAppListInstall;

    @NonNull
    public final ImageView imageRankPlace;

    @NonNull
    public final ImageView ivAppListIcon;

    @NonNull
    public final TextView tvAppDownloadNum;

    @NonNull
    public final TextView tvAppName;

    private LayoutRankTopBinding(@NonNull RelativeLayout root, @NonNull View bgView, @NonNull HorizontalProgressInstallButton btnAppListInstall, @NonNull ImageView imageRankPlace, @NonNull ImageView ivAppListIcon, @NonNull TextView tvAppDownloadNum, @NonNull TextView tvAppName) {
        this.root = root;
        this.bgView = bgView;
        this.btnAppListInstall = btnAppListInstall;
        this.imageRankPlace = imageRankPlace;
        this.ivAppListIcon = ivAppListIcon;
        this.tvAppDownloadNum = tvAppDownloadNum;
        this.tvAppName = tvAppName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutRankTopBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRankTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching is wanted. The root gets the
        // parent's layout params, and addView below does the only attachment.
        View root = inflater.inflate(R.layout.layout_rank_top, parent, false);
        if (attachToParent) {
            // parent must not be null on this path.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRankTopBinding bind(@NonNull View rootView) {
        // The six lookups run in field order, and i is reassigned before each one. If
        // iv_app_list_icon is absent, for example, the first three checks pass, the fourth fails,
        // and the message names iv_app_list_icon.
        int i = R.id.bg_view;
        View bgView = ViewBindings.findChildViewById(rootView, i);
        if (bgView != null) {
            i = R.id.btn_app_list_install;
            HorizontalProgressInstallButton btnAppListInstall = ViewBindings.findChildViewById(rootView, i);
            if (btnAppListInstall != null) {
                i = R.id.image_rank_place;
                ImageView imageRankPlace = ViewBindings.findChildViewById(rootView, i);
                if (imageRankPlace != null) {
                    i = R.id.iv_app_list_icon;
                    ImageView ivAppListIcon = ViewBindings.findChildViewById(rootView, i);
                    if (ivAppListIcon != null) {
                        i = R.id.tv_app_download_num;
                        TextView tvAppDownloadNum = ViewBindings.findChildViewById(rootView, i);
                        if (tvAppDownloadNum != null) {
                            i = R.id.tv_app_name;
                            TextView tvAppName = ViewBindings.findChildViewById(rootView, i);
                            if (tvAppName != null) {
                                // The root is cast to RelativeLayout, so a view of another type
                                // throws ClassCastException.
                                return new LayoutRankTopBinding((RelativeLayout) rootView, bgView, btnAppListInstall, imageRankPlace, ivAppListIcon, tvAppDownloadNum, tvAppName);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, so no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(i)));
    }
}
