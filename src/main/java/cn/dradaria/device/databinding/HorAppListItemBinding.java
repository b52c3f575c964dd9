/*
 * Inflates item_hor_app_list and keeps its LinearLayout root plus the install button, icon,
 * download count and name views as final fields. Both inflate overloads inflate the layout
 * detached, add it to the parent themselves when asked, and then call bind. bind looks up each
 * child by id and returns an instance only when all four are present.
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

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HorAppListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalProgressInstallButton installButton;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final TextView appName;

  private HorAppListItemBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalProgressInstallButton installButton, @NonNull ImageView appIcon,
      @NonNull TextView downloadCount, @NonNull TextView appName) {
    this.rootView = rootView;
    this.installButton = installButton;
    this.appIcon = appIcon;
    this.downloadCount = downloadCount;
    this.appName = appName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorAppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorAppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps every path going through bind. If
    // attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_hor_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorAppListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in this fixed order. If several views are absent, only the first one's id
    // reaches the exception.
    missingId: {
      id = R.id.btn_app_install;
      HorizontalProgressInstallButton installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_list_download_number;
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new HorAppListItemBinding((LinearLayout) rootView, installButton, appIcon,
          downloadCount, appName);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
