/*
 * View binding for a layout whose FrameLayout root holds a WebView and a ProgressBar. inflate
 * builds the tree from the layout resource, optionally attaches it, and calls bind. bind finds
 * both children, the WebView first, and either returns the holder or throws naming the ID that was
 * missing.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.game.networkacceleration.R;

/**
 * @see layout/network_acceleration.xml
 */
public final class NetworkAccelerationWebViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ProgressBar progressBar;

    private NetworkAccelerationWebViewBinding(@NonNull FrameLayout rootView,
                                              @NonNull FrameLayout container, @NonNull WebView webView,
                                              @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.container = container;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkAccelerationWebViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NetworkAccelerationWebViewBinding inflate(@NonNull LayoutInflater layoutInflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as this layout's root, so bind searches the right tree;
        // attaching is handled just below.
        View root = layoutInflater.inflate(R.layout.network_acceleration, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkAccelerationWebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException before any missing ID can be reported.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.network_acceleration_webview;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The platform ID android.R.id.progress is used here, so the layout must declare the
            // bar with @android:id/progress.
            id = android.R.id.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new NetworkAccelerationWebViewBinding((FrameLayout) rootView, container, webView,
                    progressBar);
        }
        // Reached only through a break, where id still holds the failed lookup. If the WebView is
        // found but the progress bar is not, the message names android:id/progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
