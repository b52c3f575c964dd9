/*
 * Wraps the jacket item layout: a FrameLayout root and its single required JacketView child.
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
import cn.dradaria.device.ui2.view.JacketView;

public final class ItemJacketViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final JacketView jacket;

    private ItemJacketViewBinding(@NonNull FrameLayout rootLayout, @NonNull JacketView jacket) {
        this.rootLayout = rootLayout;
        this.jacket = jacket;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemJacketViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation. attachToParent true adds the root to
     * parent afterwards and needs parent to be non-null.
     */
    @NonNull
    public static ItemJacketViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_jacket_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches below rootView for the jacket id. If it is absent, leaves the block and throws
     * NullPointerException naming that id's resource. Otherwise it casts the root to FrameLayout,
     * which throws if the root is another type.
     */
    @NonNull
    public static ItemJacketViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.jacket;
            JacketView jacket = ViewBindings.findChildViewById(rootView, id);
            if (jacket == null) {
                break missingId;
            }

            return new ItemJacketViewBinding((FrameLayout) rootView, jacket);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
