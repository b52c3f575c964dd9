/*
 * View binding for a download list item that holds two children. The first is an included
 * downloaded-item layout, wrapped in its own DownloadedListItemBinding. The second is a
 * DownloadingItem view. inflate builds the tree from the layout resource and hands it to bind.
 * bind looks up both children by ID and throws a NullPointerException naming the first one it
 * cannot find.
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
import cn.dradaria.neostore.view.DownloadingItem;

public final class FragmentDownloadListItemBinding implements ViewBinding {
    @NonNull
    public final DownloadedListItemBinding downloadedLayout;

    @NonNull
    public final DownloadingItem downloadingItem;

    @NonNull
    private final LinearLayout rootView;

    private FragmentDownloadListItemBinding(@NonNull LinearLayout rootView,
            @NonNull DownloadedListItemBinding downloadedLayout,
            @NonNull DownloadingItem downloadingItem) {
        this.rootView = rootView;
        this.downloadedLayout = downloadedLayout;
        this.downloadingItem = downloadingItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloadListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and added by hand afterwards, so attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_download_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadListItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id set to the failing ID, which the message below turns
        // into a resource name.
        missingId:
        {
            id = R.id.layout_downloaded;
            View downloadedLayout = ViewBindings.findChildViewById(rootView, id);
            if (downloadedLayout == null) {
                break missingId;
            }
            // The included layout's root is wrapped by its own binding class before the
            // downloading item is looked up.
            DownloadedListItemBinding binding = DownloadedListItemBinding.bind(downloadedLayout);

            id = R.id.layout_downloading;
            // findChildViewById is generic, so the assignment casts; a view of another type under
            // this ID throws ClassCastException.
            DownloadingItem downloadingItem = ViewBindings.findChildViewById(rootView, id);
            if (downloadingItem == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new FragmentDownloadListItemBinding((LinearLayout) rootView, binding,
                    downloadingItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
