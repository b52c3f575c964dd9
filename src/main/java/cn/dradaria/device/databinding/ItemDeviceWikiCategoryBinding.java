/*
 * Holds the root LinearLayout of the wiki category item layout and its two required children, an
 * icon and a title, each found once by id so callers need no lookups.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class ItemDeviceWikiCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivGo;

    @NonNull
    public final TextView tvCTitle;

    private ItemDeviceWikiCategoryBinding(@NonNull LinearLayout rootLayout,
                                          @NonNull ImageView ivGo, @NonNull TextView tvCTitle) {
        this.rootLayout = rootLayout;
        this.ivGo = ivGo;
        this.tvCTitle = tvCTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static ItemDeviceWikiCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout params. Attaching
     * is done afterwards by addView when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ItemDeviceWikiCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_device_wiki_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id before searching. On a miss, the labeled block is left with id
     * naming the first absent view, and the exception message carries that resource name. A root
     * that is not a LinearLayout fails the cast instead.
     */
    @NonNull
    public static ItemDeviceWikiCategoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_go;
            ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
            if (ivGo == null) {
                break missingId;
            }

            id = R.id.tv_c_title;
            TextView tvCTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCTitle == null) {
                break missingId;
            }

            return new ItemDeviceWikiCategoryBinding((LinearLayout) rootView, ivGo, tvCTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
