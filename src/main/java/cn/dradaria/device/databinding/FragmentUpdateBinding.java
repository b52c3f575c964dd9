/*
 * Holds direct references to the views of the update-list fragment layout, found once by ID so
 * callers avoid repeated lookups. inflate creates the layout and hands its root to bind. bind
 * looks up seven child views in order and either builds the holder or throws, naming the first ID
 * it could not find. The root must be a RelativeLayout, and container is that same root.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.FixedHeaderIndexListView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button allUpdateButton;

  @NonNull
  public final RelativeLayout allUpdateLayout;

  @NonNull
  public final TextView allUpdateText;

  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout emptyRoot;

  @NonNull
  public final FixedHeaderIndexListView softList;

  @NonNull
  public final TextView updateCountText;

  @NonNull
  public final RelativeLayout container;

  private FragmentUpdateBinding(@NonNull RelativeLayout rootView, @NonNull Button allUpdateButton,
      @NonNull RelativeLayout allUpdateLayout, @NonNull TextView allUpdateText,
      @NonNull View emptyView, @NonNull LinearLayout emptyRoot,
      @NonNull FixedHeaderIndexListView softList, @NonNull TextView updateCountText,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.allUpdateButton = allUpdateButton;
    this.allUpdateLayout = allUpdateLayout;
    this.allUpdateText = allUpdateText;
    this.emptyView = emptyView;
    this.emptyRoot = emptyRoot;
    this.softList = softList;
    this.updateCountText = updateCountText;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards when asked; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of the block leaves id
    // naming the missing view for the error message. Every view here is required.
    missingId: {
      id = R.id.all_update;
      Button allUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (allUpdateButton == null) {
        break missingId;
      }

      id = R.id.all_update_layout;
      RelativeLayout allUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (allUpdateLayout == null) {
        break missingId;
      }

      id = R.id.all_update_text;
      TextView allUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (allUpdateText == null) {
        break missingId;
      }

      id = R.id.empty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.lyt_empty_root;
      LinearLayout emptyRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyRoot == null) {
        break missingId;
      }

      id = R.id.soft_list;
      FixedHeaderIndexListView softList = ViewBindings.findChildViewById(rootView, id);
      if (softList == null) {
        break missingId;
      }

      id = R.id.tv_update_count;
      TextView updateCountText = ViewBindings.findChildViewById(rootView, id);
      if (updateCountText == null) {
        break missingId;
      }

      // container is the root view itself rather than a child, so no lookup is needed; the cast
      // fails if the layout's root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      return new FragmentUpdateBinding((RelativeLayout) rootView, allUpdateButton, allUpdateLayout,
          allUpdateText, emptyView, emptyRoot, softList, updateCountText, container);
    }
    // Example: if soft_list is absent, id still holds R.id.soft_list and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
