/*
 * View binding for a layout whose RelativeLayout root holds one required TextView. inflate builds
 * the view tree from the layout resource, adds it to a parent if asked, and passes the root to
 * bind. bind looks up the child and returns a holder whose fields never change, and getRoot
 * returns the inflated root.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.game.networkacceleration.R;

/**
 * @see layout/actionbar_more_settings.xml
 */
public final class ActionbarMoreSettingsBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView settingsText;

    private ActionbarMoreSettingsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull TextView settingsText) {
        this.rootView = rootView;
        this.container = container;
        this.settingsText = settingsText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionbarMoreSettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActionbarMoreSettingsBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout root rather than the parent, while
        // parent still supplies the layout params. Attaching is done by hand on the next lines.
        View root = layoutInflater.inflate(R.layout.actionbar_more_settings, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionbarMoreSettingsBinding bind(@NonNull View rootView) {
        // The root also serves as container, so a root that is not a RelativeLayout fails here
        // with ClassCastException.
        RelativeLayout container = (RelativeLayout) rootView;
        int id = R.id.actionbar_more_settings_text;
        TextView settingsText = ViewBindings.findChildViewById(rootView, id);
        // A missing child is reported by its full resource name, in the form package:id/entry,
        // inside a NullPointerException rather than returned as null.
        if (settingsText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActionbarMoreSettingsBinding((RelativeLayout) rootView, container, settingsText);
    }
}
