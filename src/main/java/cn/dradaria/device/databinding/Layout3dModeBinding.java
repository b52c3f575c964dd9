/*
 * Binds the 3D mode layout: a ConstraintLayout root holding one required MyUnityContainer child,
 * exposed as flPlayer.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.MyUnityContainer;

public final class Layout3dModeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MyUnityContainer flPlayer;

    private Layout3dModeBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull MyUnityContainer flPlayer) {
        this.rootLayout = rootLayout;
        this.flPlayer = flPlayer;
    }

    /**
     * Returns the same view that bind received, cast to ConstraintLayout at construction.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static Layout3dModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and then added by hand only when attachToParent is true.
     * Passing true with a null parent fails at addView.
     */
    @NonNull
    public static Layout3dModeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_3d_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The fl_player id is checked before the cast, so a missing child is reported by name. A root
     * of another type raises ClassCastException at construction instead.
     */
    @NonNull
    public static Layout3dModeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fl_player;
            MyUnityContainer flPlayer = ViewBindings.findChildViewById(rootView, id);
            if (flPlayer == null) {
                break missingId;
            }

            return new Layout3dModeBinding((ConstraintLayout) rootView, flPlayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
