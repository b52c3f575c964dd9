/*
 * Binds the custom no-connect notification layout, whose LinearLayout root must hold a
 * LinearLayout child with the ll_tws id.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class NotificationCustomNoConnectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout llTws;

    private NotificationCustomNoConnectBinding(@NonNull LinearLayout rootLayout,
                                               @NonNull LinearLayout llTws) {
        this.rootLayout = rootLayout;
        this.llTws = llTws;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    @NonNull
    public static NotificationCustomNoConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself; addView runs only for attachToParent true, so parent
     * must be non-null in that case.
     */
    @NonNull
    public static NotificationCustomNoConnectBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_custom_no_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * On a missing ll_tws child, the block exits and a NullPointerException names the resource.
     * Otherwise both the root and the child must be LinearLayouts, or a cast fails.
     */
    @NonNull
    public static NotificationCustomNoConnectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ll_tws;
            LinearLayout llTws = ViewBindings.findChildViewById(rootView, id);
            if (llTws == null) {
                break missingId;
            }

            return new NotificationCustomNoConnectBinding((LinearLayout) rootView, llTws);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
