/*
 * Binds the popup_function_menu layout: a LinearLayout root with a divider, an anchor image and
 * two menu text entries. inflate builds the tree without attaching it, adds it to the parent if
 * asked, and passes the root to bind. bind requires all four views, in order, and throws
 * NullPointerException naming the first one missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class PopupFunctionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class under the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAnchor;

  @NonNull
  public final TextView menuOperationManual;

  @NonNull
  public final TextView menuVideoDemo;

  /**
   * Private, and called from bind only when every lookup has succeeded.
   */
  private PopupFunctionMenuBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView ivAnchor, @NonNull TextView menuOperationManual,
      @NonNull TextView menuVideoDemo) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivAnchor = ivAnchor;
    this.menuOperationManual = menuOperationManual;
    this.menuVideoDemo = menuVideoDemo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFunctionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFunctionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the menu's own root for bind. When attachToParent is true, the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.popup_function_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFunctionMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is divider, iv_anchor, menu_operation_manual, menu_video_demo. With
      // several missing, the message names the first in that order.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_anchor;
      ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchor == null) {
        break missingId;
      }

      id = R.id.menu_operation_manual;
      TextView menuOperationManual = ViewBindings.findChildViewById(rootView, id);
      if (menuOperationManual == null) {
        break missingId;
      }

      // The last required lookup: if it is null, id holds R.id.menu_video_demo when the throw
      // runs.
      id = R.id.menu_video_demo;
      TextView menuVideoDemo = ViewBindings.findChildViewById(rootView, id);
      if (menuVideoDemo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException here.
      return new PopupFunctionMenuBinding((LinearLayout) rootView, divider, ivAnchor,
          menuOperationManual, menuVideoDemo);
    }
    // getResourceName turns the numeric ID into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
