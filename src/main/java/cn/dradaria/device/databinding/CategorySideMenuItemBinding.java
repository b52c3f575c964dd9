/*
 * Wraps one side-menu item layout so callers reach its indicator and title views through fields
 * instead of repeated lookups. inflate builds the view tree from the layout resource and passes it
 * to bind. bind finds both children by ID and pairs them with the root. If a child is absent, bind
 * throws a NullPointerException that names the missing resource.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class CategorySideMenuItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View indicatorView;

    @NonNull
    public final TextView titleView;

    private CategorySideMenuItemBinding(@NonNull LinearLayout rootView,
            @NonNull View indicatorView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategorySideMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategorySideMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand when attachToParent is
        // true. A null parent together with attachToParent true therefore fails at addView.
        View root = inflater.inflate(R.layout.category_side_menu_item_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategorySideMenuItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the ID that
        // failed, so the exception message names that exact view.
        missingId:
        {
            id = R.id.tv_side_menu_indicator;
            View indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.tv_side_menu_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, otherwise bind throws
            // ClassCastException.
            return new CategorySideMenuItemBinding((LinearLayout) rootView, indicatorView,
                    titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
