/*
 * Wraps an inflated fragment_download tree, rooted in a RelativeLayout, in typed references to an
 * empty-state layout, its image and a StickyListHeadersListView. bind finds the three children by
 * id and fails with a NullPointerException naming the first one missing; inflate creates the tree
 * and delegates to bind.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.stickylistview.StickyListHeadersListView;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under the id empty, not under one named after this field.
   */
  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final StickyListHeadersListView pullAppList;

  @NonNull
  public final RelativeLayout rootContainer;

  private FragmentDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout layoutEmpty, @NonNull ImageView ivEmpty,
      @NonNull StickyListHeadersListView pullAppList, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.ivEmpty = ivEmpty;
    this.pullAppList = pullAppList;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.empty;
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.pull_app_list;
      StickyListHeadersListView pullAppList = ViewBindings.findChildViewById(rootView, id);
      if (pullAppList == null) {
        break missingId;
      }

      // The root itself, cast after all lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new FragmentDownloadBinding((RelativeLayout) rootView, layoutEmpty, ivEmpty,
          pullAppList, rootContainer);
    }
    // id still holds the lookup that failed, which getResourceName resolves to a full resource
    // name for the message; an id unknown to the resources would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
