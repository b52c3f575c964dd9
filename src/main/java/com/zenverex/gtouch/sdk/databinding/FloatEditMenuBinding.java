/*
 * Holds the views of the floating edit menu layout: a LinearLayout root with delete and edit child
 * layouts. inflate builds the layout without attaching it and passes it to bind. bind checks each
 * required child by id in order and throws a NullPointerException naming the first one missing.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class FloatEditMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout mRoot;

  /**
   * This is the same object as the root returned by getRoot, since bind passes rootView for both.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout menuDeleteLayout;

  @NonNull
  public final LinearLayout menuEditLayout;

  private FloatEditMenuBinding(@NonNull LinearLayout root, @NonNull LinearLayout containerLayout,
      @NonNull LinearLayout menuDeleteLayout, @NonNull LinearLayout menuEditLayout) {
    this.mRoot = root;
    this.containerLayout = containerLayout;
    this.menuDeleteLayout = menuDeleteLayout;
    this.menuEditLayout = menuEditLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return mRoot;
  }

  @NonNull
  public static FloatEditMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatEditMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params, and adding happens below. A true
    // flag with a null parent throws.
    View root = inflater.inflate(R.layout.gtouch_view_float_edit_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatEditMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and cannot be missing.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // Delete is looked up before edit, so when both are missing the error names the delete id.
      id = R.id.view_float_menu_del;
      LinearLayout menuDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuDeleteLayout == null) {
        break missingId;
      }

      id = R.id.view_float_menu_edit;
      LinearLayout menuEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuEditLayout == null) {
        break missingId;
      }

      return new FloatEditMenuBinding((LinearLayout) rootView, containerLayout, menuDeleteLayout,
          menuEditLayout);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
