/*
 * Binds the item_hot_app layout: a LinearLayout root with four required children, namely the
 * install button, the id_lift_view view, an icon and the app name text. inflate builds the tree
 * without attaching, adds it to parent on request, and passes the root to bind. bind checks the
 * ids in order and throws at the first one not found, so every public field is non-null.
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
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;

public final class ItemHotAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HorizontalProgressInstallButton installButton;

  /**
   * Declared as plain View, so no particular widget type is required for this id.
   */
  @NonNull
  public final View liftView;

  @NonNull
  public final ImageView appListIcon;

  @NonNull
  public final TextView appNameView;

  private ItemHotAppBinding(@NonNull LinearLayout root,
      @NonNull HorizontalProgressInstallButton installButton, @NonNull View liftView,
      @NonNull ImageView appListIcon, @NonNull TextView appNameView) {
    this.root = root;
    this.installButton = installButton;
    this.liftView = liftView;
    this.appListIcon = appListIcon;
    this.appNameView = appNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHotAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hot_app, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_app_install;
      HorizontalProgressInstallButton installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      // If btn_app_install was found but id_lift_view is missing, id is left as R.id.id_lift_view
      // and the message reports that name.
      id = R.id.id_lift_view;
      View liftView = ViewBindings.findChildViewById(rootView, id);
      if (liftView == null) {
        break missingId;
      }

      id = R.id.iv_app_list_icon;
      ImageView appListIcon = ViewBindings.findChildViewById(rootView, id);
      if (appListIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appNameView = ViewBindings.findChildViewById(rootView, id);
      if (appNameView == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ItemHotAppBinding((LinearLayout) rootView, installButton, liftView, appListIcon,
          appNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
