/*
 * Exposes the single list in the saved-configuration item layout. The inflate overloads inflate
 * without attaching and attach by hand if asked, then hand the root to bind. bind fails with a
 * NullPointerException that names the id when the list is absent.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverex.gtouch.sdk.R;

/**
 * Its only view is rvConfigMyList; the layout root itself is reached through getRoot.
 */
public final class GtouchItemConfigMyBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvConfigMyList;

  private GtouchItemConfigMyBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvConfigMyList) {
    this.rootView = rootView;
    this.rvConfigMyList = rvConfigMyList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtouchItemConfigMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchItemConfigMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.gtouch_item_config_my, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchItemConfigMyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the null check jump to the shared error path with id still set.
    missingId: {
      id = R.id.rv_config_my_list;
      RecyclerView rvConfigMyList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvConfigMyList == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new GtouchItemConfigMyBinding((FrameLayout) rootView, rvConfigMyList);
    }
    // Turns the id into its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
