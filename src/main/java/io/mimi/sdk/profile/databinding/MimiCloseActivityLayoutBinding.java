/*
 * Binds a layout that is inflated straight into a caller-supplied parent, exposing its closeView
 * image and toolbarTitle text. inflate has no unattached form here: the parent is required and
 * becomes the binding's root instead of a newly created view.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiCloseActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView toolbarTitle;

  private MimiCloseActivityLayoutBinding(@NonNull View rootView, @NonNull ImageView closeView,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiCloseActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear failure, because the parent is both the inflation target
    // and the view that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views become its children, and bind
    // is given parent rather than the returned view.
    inflater.inflate(R.layout.mimi_close_activity_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MimiCloseActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks closeView and then toolbarTitle. The first one missing leaves its ID in id, and the
    // lines after the block report that ID by name.
    missingId: {
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // No cast is made, so the root stays a plain View and any container type can serve as
      // parent.
      return new MimiCloseActivityLayoutBinding(rootView, closeView, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
