/*
 * Binds the item_pa3251_handle_view layout, whose FrameLayout root must contain a PA3251HandleView
 * with ID pa3251Handle. inflate creates the view tree and passes its root to bind, which finds
 * that single child and builds the binding.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PA3251HandleView;

/**
 * @Description item_pa3251_handle_view.xml
 */
public final class ItemPa3251HandleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final PA3251HandleView handleView;

    private ItemPa3251HandleBinding(@NonNull FrameLayout root, @NonNull PA3251HandleView handleView) {
        this.root = root;
        this.handleView = handleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPa3251HandleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPa3251HandleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. When attachToParent is true it must be non-null,
        // because the root is added to it explicitly below.
        View root = inflater.inflate(R.layout.item_pa3251_handle_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPa3251HandleBinding bind(@NonNull View rootView) {
        // With one required child there is no nested chain. A missing view raises the exception at
        // once, naming pa3251Handle.
        int i = R.id.pa3251Handle;
        PA3251HandleView handleView = ViewBindings.findChildViewById(rootView, i);
        if (handleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(i)));
        }
        // The cast means the given root must be a FrameLayout.
        return new ItemPa3251HandleBinding((FrameLayout) rootView, handleView);
    }
}
