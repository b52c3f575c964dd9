/*
 * Wraps a layout whose FrameLayout root holds a single BH4010View, giving callers typed access to
 * both. Each inflate overload funnels into bind, which looks the child up by id and throws before
 * any binding object exists if it is absent.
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
import cn.dradaria.device.ui2.view.BH4010View;

public final class Bh4010ItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BH4010View bh4010View;

    private Bh4010ItemBinding(@NonNull FrameLayout rootView, @NonNull BH4010View bh4010View) {
        this.rootView = rootView;
        this.bh4010View = bh4010View;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Bh4010ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Bh4010ItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards, so bind receives
        // the layout's own root rather than parent. Parent is touched only when attachToParent is
        // true, so a null parent is allowed only with false.
        View root = inflater.inflate(R.layout.item_bh4010_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Bh4010ItemBinding bind(@NonNull View rootView) {
        int id = R.id.device;
        BH4010View device = ViewBindings.findChildViewById(rootView, id);
        if (device == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a FrameLayout.
        return new Bh4010ItemBinding((FrameLayout) rootView, device);
    }
}
