/*
 * Typed view binding for the item_scenario layout, pairing a RecyclerView with a category TextView
 * under a LinearLayout root. inflate inflates without attaching, adds the root to the parent only
 * when asked, and delegates to bind, which finds both children by id and fails with a
 * NullPointerException naming the first one missing.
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

public final class ItemScenarioBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView categoryText;

    private ItemScenarioBinding(@NonNull LinearLayout rootLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView categoryText) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.categoryText = categoryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemScenarioBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the inflated root carries no parent-supplied layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScenarioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_scenario, parent, false);
        // A true attachToParent needs a non-null parent, which then receives the root through
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScenarioBinding bind(@NonNull View view) {
        int id;
        // rv_item is checked before tv_category; whichever lookup fails first leaves its id in id
        // for the error message.
        missingId: {
            id = R.id.rv_item;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.tv_category;
                TextView categoryText = ViewBindings.findChildViewById(view, id);
                if (categoryText != null) {

                    return new ItemScenarioBinding((LinearLayout) view, recyclerView,
                            categoryText);
                }
            }
            break missingId;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
