/*
 * Typed view binding for the item_horizontal_video_topic layout, whose root must be a
 * LinearLayout. inflate always inflates without attaching, adds the root to the parent itself only
 * when asked, then hands it to bind. bind looks up the title and recycler children by id, wraps
 * the title in its own TitleLayoutBinding, and throws NullPointerException naming the first
 * required id it cannot find.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class ItemHorizontalVideoTopicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TitleLayoutBinding layoutTitle;

    @NonNull
    public final RecyclerView recyclerViewId;

    private ItemHorizontalVideoTopicBinding(@NonNull LinearLayout rootLayout, @NonNull TitleLayoutBinding layoutTitle,
            @NonNull RecyclerView recyclerViewId) {
        this.rootLayout = rootLayout;
        this.layoutTitle = layoutTitle;
        this.recyclerViewId = recyclerViewId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemHorizontalVideoTopicBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHorizontalVideoTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_horizontal_video_topic, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHorizontalVideoTopicBinding bind(@NonNull View view) {
        int id;
        // id always holds the id last looked up, so after the break the message names the missing
        // view; if the title is found but the list is not, it names recycler_view_id.
        missingId: {
            id = R.id.layout_title;
            View layoutTitle = ViewBindings.findChildViewById(view, id);
            if (layoutTitle != null) {
                TitleLayoutBinding binding_layoutTitle = (TitleLayoutBinding) TitleLayoutBinding.bindView(layoutTitle);
                id = R.id.recycler_view_id;
                RecyclerView recyclerViewId = ViewBindings.findChildViewById(view, id);
                if (recyclerViewId != null) {

                    return new ItemHorizontalVideoTopicBinding((LinearLayout) view,
                            binding_layoutTitle, recyclerViewId);
                }
            }
            break missingId;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
