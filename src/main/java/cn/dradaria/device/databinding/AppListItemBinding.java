/*
 * Binds one app list row, inflated from item_app_list, to typed references: a row layout, a
 * progress install button, the nested app info binding, a divider view and a quick app list
 * container. Both inflate overloads end in bind, which looks up each child by ID in a fixed order.
 * It builds the binding only when every child is present; the first missing ID stops the lookup
 * and is reported in a NullPointerException. The root itself must be a LinearLayout, because bind
 * casts it to one.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;

public final class AppListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout appItemLayout;

  @NonNull
  public final HorizontalProgressInstallButton installButton;

  @NonNull
  public final AppInfoItemBinding appInfo;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout quickAppList;

  private AppListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout appItemLayout, @NonNull HorizontalProgressInstallButton installButton,
      @NonNull AppInfoItemBinding appInfo, @NonNull View lineView,
      @NonNull LinearLayout quickAppList) {
    this.rootView = rootView;
    this.appItemLayout = appItemLayout;
    this.installButton = installButton;
    this.appInfo = appInfo;
    this.lineView = lineView;
    this.quickAppList = quickAppList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can derive layout params from
    // the parent without adding the row to it. Adding happens only in the attachToParent branch
    // below.
    View root = inflater.inflate(R.layout.item_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListItemBinding bind(@NonNull View rootView) {
    // id always holds the ID tried last, so the failure path after the labeled block names exactly
    // the view that was not found. For example, if the install button is absent, id is still
    // btn_app_list_install when the break jumps out.
    int id;
    missingId: {
      id = R.id.app_item_layout;
      RelativeLayout appItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (appItemLayout == null) {
        break missingId;
      }

      id = R.id.btn_app_list_install;
      HorizontalProgressInstallButton installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      id = R.id.layout_app_info;
      // The included app info layout is found as a plain View and wrapped by AppInfoItemBinding.bind.
      // If it is absent, bind fails here before that call.
      View appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }
      // Nested lookups inside the included layout are done by AppInfoItemBinding.bind, and any
      // exception it throws propagates out of this bind unchanged.
      AppInfoItemBinding binding_appInfo = AppInfoItemBinding.bind(appInfo);

      id = R.id.line_id;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.quickapp_list;
      LinearLayout quickAppList = ViewBindings.findChildViewById(rootView, id);
      if (quickAppList == null) {
        break missingId;
      }

      return new AppListItemBinding((LinearLayout) rootView, appItemLayout, installButton,
          binding_appInfo, lineView, quickAppList);
    }
    // getResourceName gives the full package:type/entry name, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
