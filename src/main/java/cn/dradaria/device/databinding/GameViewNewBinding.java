/*
 * Binds the activity_game_view_new layout, exposing its action bar, add-game text button,
 * installed-app grid and a service LinearLayout as typed fields. inflate creates the tree, and
 * bind resolves each child in turn, throwing a NullPointerException that names the first id not
 * found. The serviceLayout field is looked up under the id main_service_hangler_normal, so the
 * field name and the layout id differ.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;

public final class GameViewNewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBar4 actionBar;

    @NonNull
    public final TextView btnAddGame;

    @NonNull
    public final GridView gvInstallApp;

    @NonNull
    public final LinearLayout serviceLayout;

    private GameViewNewBinding(@NonNull LinearLayout rootView, @NonNull ActionBar4 actionBar,
        @NonNull TextView btnAddGame, @NonNull GridView gvInstallApp,
        @NonNull LinearLayout serviceLayout) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btnAddGame = btnAddGame;
        this.gvInstallApp = gvInstallApp;
        this.serviceLayout = serviceLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameViewNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameViewNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps the return value as the inflated root. When attachToParent is true,
        // the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_game_view_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameViewNewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.action_bar;
            ActionBar4 actionBar = (ActionBar4) ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            // Each id is stored before its lookup so that the failure path can report it.
            id = R.id.btnAddGame;
            TextView btnAddGame = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAddGame == null) {
                break missingId;
            }

            id = R.id.gvInstallApp;
            GridView gvInstallApp = (GridView) ViewBindings.findChildViewById(rootView, id);
            if (gvInstallApp == null) {
                break missingId;
            }

            // The id here does not match the field name, so renaming either the field or the id
            // means updating this lookup.
            id = R.id.main_service_hangler_normal;
            LinearLayout serviceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (serviceLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every child has been found. A root
            // of another type fails with a ClassCastException.
            return new GameViewNewBinding((LinearLayout) rootView, actionBar, btnAddGame,
                gvInstallApp, serviceLayout);
        }
        // Runs only after a break. id is the lookup that returned null, and its resource name goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
