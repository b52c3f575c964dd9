/*
 * Binds one row of R.layout.downloaded_list_item: a RelativeLayout root holding an icon, three
 * text views and an install button. bind first takes the root itself as contentLayout, then
 * requires each of the five children in turn. It throws NullPointerException naming the first
 * absent ID. The binding holds only references to these views.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.InstallButtonFinished;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DownloadedListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child view: bind assigns the root itself, so contentLayout and getRoot return the same
   * object.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final InstallButtonFinished btnAppListInstall;

  @NonNull
  public final ImageView ivAppListIcon;

  @NonNull
  public final TextView tvAppListDownloadNumber;

  @NonNull
  public final TextView tvAppListName;

  @NonNull
  public final TextView tvAppListSize;

  private DownloadedListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull InstallButtonFinished btnAppListInstall,
      @NonNull ImageView ivAppListIcon, @NonNull TextView tvAppListDownloadNumber,
      @NonNull TextView tvAppListName, @NonNull TextView tvAppListSize) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.btnAppListInstall = btnAppListInstall;
    this.ivAppListIcon = ivAppListIcon;
    this.tvAppListDownloadNumber = tvAppListDownloadNumber;
    this.tvAppListName = tvAppListName;
    this.tvAppListSize = tvAppListSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container with attachToParent false lets the row get LayoutParams from it without
    // being added. Precondition: parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.downloaded_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadedListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException at once. This step never sets id because it cannot break.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.btn_app_list_install;
      InstallButtonFinished btnAppListInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnAppListInstall == null) {
        break missingId;
      }

      id = R.id.iv_app_list_icon;
      ImageView ivAppListIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppListIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_list_download_number;
      TextView tvAppListDownloadNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAppListDownloadNumber == null) {
        break missingId;
      }

      id = R.id.tv_app_list_name;
      TextView tvAppListName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppListName == null) {
        break missingId;
      }

      id = R.id.tv_app_list_size;
      TextView tvAppListSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAppListSize == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same object as contentLayout.
      return new DownloadedListItemBinding((RelativeLayout) rootView, contentLayout, btnAppListInstall, ivAppListIcon, tvAppListDownloadNumber, tvAppListName, tvAppListSize);
    }
    // Only the five child lookups can reach this path, and id then holds the first of them that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
