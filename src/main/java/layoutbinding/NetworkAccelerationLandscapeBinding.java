/*
 * View binding for a landscape layout with a ConstraintLayout root holding an ActionBar2, a
 * content ConstraintLayout, a WebView and a ProgressBar. inflate builds the tree from the layout
 * resource, optionally attaches it, and hands the root to bind. bind looks up the four children in
 * a fixed order and either returns the holder or throws, naming the first ID it could not find.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.game.networkacceleration.R;

/**
 * @see layout/network_acceleration_landscape.xml
 */
public final class NetworkAccelerationLandscapeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionBar2 actionBar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ProgressBar progressBar;

    private NetworkAccelerationLandscapeBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull ActionBar2 actionBar,
                                                @NonNull ConstraintLayout contentLayout, @NonNull WebView webView,
                                                @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.contentLayout = contentLayout;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkAccelerationLandscapeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NetworkAccelerationLandscapeBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root itself, which bind needs; attaching to parent
        // happens next, and only if requested.
        View root = layoutInflater.inflate(R.layout.network_acceleration_landscape, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkAccelerationLandscapeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup break out while id still holds the ID that
        // failed, so one throw site serves all four. For example, if the WebView is absent, id is
        // network_acceleration_webview when the throw runs.
        missingId: {
            id = R.id.action_bar;
            ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.network_acceleration;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.network_acceleration_webview;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The progress bar is looked up by the platform ID android.R.id.progress, not an app
            // ID, so the layout must declare it as @android:id/progress.
            id = android.R.id.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast only after all four children are found; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new NetworkAccelerationLandscapeBinding((ConstraintLayout) rootView, actionBar,
                    contentLayout, webView, progressBar);
        }
        // Reached only through a break, so id is always the lookup that returned null;
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
