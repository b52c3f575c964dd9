/*
 * Wraps an inflated app info item layout and exposes its child views as typed final fields, so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout and hand
 * the resulting view to bind. bind looks up each view by id and either builds the binding or
 * throws, naming the first id it could not find. getRoot returns the LinearLayout under which all
 * the other views were found.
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
import cn.dradaria.neostore.view.ImageBadger;

public final class AppInfoItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to LinearLayout, so a layout with
   * any other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageBadger imageBadger;

  @NonNull
  public final ImageView appIntroIcon;

  @NonNull
  public final TextView downloadNumber;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView tvAppListName;

  @NonNull
  public final TextView tvAppListDownloads;

  @NonNull
  public final ImageView ivAppListIcon;

  @NonNull
  public final TextView tvAppListCount;

  @NonNull
  public final View appListExtraView;

  private AppInfoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageBadger imageBadger,
      @NonNull ImageView appIntroIcon, @NonNull TextView downloadNumber, @NonNull TextView intro,
      @NonNull TextView name, @NonNull TextView size, @NonNull TextView tvAppListName, @NonNull TextView tvAppListDownloads, @NonNull ImageView ivAppListIcon, @NonNull TextView tvAppListCount, @NonNull View appListExtraView) {
    this.rootView = rootView;
    this.imageBadger = imageBadger;
    this.appIntroIcon = appIntroIcon;
    this.downloadNumber = downloadNumber;
    this.intro = intro;
    this.name = name;
    this.size = size;
    this.tvAppListName = tvAppListName;
    this.tvAppListDownloads = tvAppListDownloads;
    this.ivAppListIcon = ivAppListIcon;
    this.tvAppListCount = tvAppListCount;
    this.appListExtraView = appListExtraView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root stays detached and gets no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without attaching. The inflater then returns the layout's own root, which is what
    // bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.item_app_info_1_1, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInfoItemBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view that was
    // not found; only a complete set of views reaches the return statement inside.
    missingId: {
      id = R.id.image_badger;
      // findChildViewById searches the root's descendants for the id and yields null when none
      // matches, which is what the break tests for.
      ImageBadger imageBadger = ViewBindings.findChildViewById(rootView, id);
      if (imageBadger == null) {
        break missingId;
      }

      id = R.id.iv_app_list_intro_icon;
      ImageView appIntroIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIntroIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_list_download_number;
      TextView downloadNumber = ViewBindings.findChildViewById(rootView, id);
      if (downloadNumber == null) {
        break missingId;
      }

      id = R.id.tv_app_list_intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.tv_app_list_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_app_list_size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.tv_app_list_name;
      TextView tvAppListName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppListName == null) {
        break missingId;
      }

      id = R.id.tv_app_list_download_number;
      TextView tvAppListDownloads = ViewBindings.findChildViewById(rootView, id);
      if (tvAppListDownloads == null) {
        break missingId;
      }

      id = R.id.iv_app_list_icon;
      ImageView ivAppListIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppListIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_list_count;
      TextView tvAppListCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppListCount == null) {
        break missingId;
      }

      id = R.id.app_list_extra_view;
      View appListExtraView = ViewBindings.findChildViewById(rootView, id);
      if (appListExtraView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, matching the rootView field type.
      return new AppInfoItemBinding((LinearLayout) rootView, imageBadger, appIntroIcon,
          downloadNumber, intro, name, size, tvAppListName, tvAppListDownloads, ivAppListIcon, tvAppListCount, appListExtraView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so an absent
    // image_badger is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a returned binding never holds an absent
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
