/*
 * Holds typed references to the views of the downloading_list_item layout: a RelativeLayout row
 * with an icon, name and size labels, a progress bar, speed and total-size text, an install button
 * and a delete button. Both inflate overloads inflate the layout and pass it to bind. bind looks
 * each child up by id in a fixed order and stops at the first one that is absent. Fields are final
 * after construction, and root and container refer to the same view.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.dradaria.device.R;

public final class DownloadingListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Button btnAppListInstall;

  @NonNull
  public final TextView currentSpeed;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageButton imbtnDel;

  @NonNull
  public final ImageView ivAppListIcon;

  @NonNull
  public final TextView totalSize;

  @NonNull
  public final TextView tvAppListName;

  @NonNull
  public final TextView tvAppListSize;

  private DownloadingListItemBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout container, @NonNull Button btnAppListInstall,
      @NonNull TextView currentSpeed, @NonNull ProgressBar downloadProgress,
      @NonNull ImageButton imbtnDel, @NonNull ImageView ivAppListIcon, @NonNull TextView totalSize,
      @NonNull TextView tvAppListName, @NonNull TextView tvAppListSize) {
    this.root = root;
    this.container = container;
    this.btnAppListInstall = btnAppListInstall;
    this.currentSpeed = currentSpeed;
    this.downloadProgress = downloadProgress;
    this.imbtnDel = imbtnDel;
    this.ivAppListIcon = ivAppListIcon;
    this.totalSize = totalSize;
    this.tvAppListName = tvAppListName;
    this.tvAppListSize = tvAppListSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DownloadingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params. The view is
    // added to the parent by hand below, only when attachToParent is true.
    View root = inflater.inflate(R.layout.downloading_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadingListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves this block, id
    // names the view that was not found. For example, if tv_app_list_name is missing, the six
    // lookups before it succeed, id holds R.id.tv_app_list_name, and the exception below names
    // that resource.
    missingId: {
      // The root doubles as the container field. A root that is not a RelativeLayout fails with
      // ClassCastException before any child is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.btn_app_list_install;
      Button btnAppListInstall = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAppListInstall == null) {
        break missingId;
      }

      id = R.id.current_speed;
      TextView currentSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentSpeed == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.imbtn_del;
      ImageButton imbtnDel = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imbtnDel == null) {
        break missingId;
      }

      id = R.id.iv_app_list_icon;
      ImageView ivAppListIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAppListIcon == null) {
        break missingId;
      }

      id = R.id.total_size;
      TextView totalSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalSize == null) {
        break missingId;
      }

      id = R.id.tv_app_list_name;
      TextView tvAppListName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppListName == null) {
        break missingId;
      }

      id = R.id.tv_app_list_size;
      TextView tvAppListSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppListSize == null) {
        break missingId;
      }

      // Reached only when all eight children were found, so every field the constructor stores is
      // non-null.
      return new DownloadingListItemBinding((RelativeLayout) rootView, container, btnAppListInstall,
          currentSpeed, downloadProgress, imbtnDel, ivAppListIcon, totalSize, tvAppListName,
          tvAppListSize);
    }
    // getResourceName turns the numeric id into its full resource name, which gives a readable
    // message. The error is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
