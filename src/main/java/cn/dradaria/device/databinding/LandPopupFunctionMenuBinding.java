/*
 * Binds the land_popup_function_menu layout: a LinearLayout root with a divider View, an anchor
 * ImageView and two TextView menu entries. inflate creates the views and calls bind. bind finds
 * all four children by ID in a fixed order, then either returns a binding holding them or throws a
 * NullPointerException naming the first one it could not find.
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

public final class LandPopupFunctionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget that carries the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView anchorIcon;

  @NonNull
  public final TextView manualMenu;

  @NonNull
  public final TextView demoMenu;

  private LandPopupFunctionMenuBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView anchorIcon, @NonNull TextView manualMenu, @NonNull TextView demoMenu) {
    this.rootView = rootView;
    this.divider = divider;
    this.anchorIcon = anchorIcon;
    this.manualMenu = manualMenu;
    this.demoMenu = demoMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandPopupFunctionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandPopupFunctionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added through
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.land_popup_function_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandPopupFunctionMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order divider, iv_anchor, menu_operation_manual, menu_video_demo. If both
    // menu entries were missing, the exception would name only menu_operation_manual, because the
    // first break ends the block.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_anchor;
      ImageView anchorIcon = ViewBindings.findChildViewById(rootView, id);
      if (anchorIcon == null) {
        break missingId;
      }

      id = R.id.menu_operation_manual;
      TextView manualMenu = ViewBindings.findChildViewById(rootView, id);
      if (manualMenu == null) {
        break missingId;
      }

      id = R.id.menu_video_demo;
      TextView demoMenu = ViewBindings.findChildViewById(rootView, id);
      if (demoMenu == null) {
        break missingId;
      }

      return new LandPopupFunctionMenuBinding((LinearLayout) rootView, divider, anchorIcon,
          manualMenu, demoMenu);
    }
    // getResourceName returns the full package:type/entry name of the ID held in id, so the
    // message identifies the view by name rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
