/*
 * Binds a single-view item layout: a FrameLayout root wrapping one GHandleView. Both inflate
 * overloads inflate the layout detached and pass the result to bind. bind finds the handle view by
 * id and throws, naming the id, if it is absent.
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
import cn.dradaria.device.ui2.view.GHandleView;

public final class ItemGHandleViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child this binding exposes; it is never null after bind returns.
     */
    @NonNull
    public final GHandleView ghandleView;

    private ItemGHandleViewBinding(@NonNull FrameLayout rootView, @NonNull GHandleView ghandleView) {
        this.rootView = rootView;
        this.ghandleView = ghandleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGHandleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGHandleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout params; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.item_g_handle_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGHandleViewBinding bind(@NonNull View rootView) {
        // A missing required view leaves the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.ghandle;
            // id is set before the lookup, so a failed lookup leaves the error naming
            // R.id.ghandle.
            GHandleView ghandleView = ViewBindings.findChildViewById(rootView, id);
            if (ghandleView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ItemGHandleViewBinding((FrameLayout) rootView, ghandleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Turns the numeric id into its resource name, so the message identifies the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
