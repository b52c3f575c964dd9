/*
 * Binds a list item whose RelativeLayout root holds an included sub-layout and a
 * HorizontalProgressInstallButton. bind locates the included layout's root by ID, delegates to
 * AppInfoItemBinding.bind for its inner views, then finds the button. The root itself serves as
 * both getRoot and itemRoot.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListApp11Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a View; the included layout's own views are reached through it.
   */
  @NonNull
  public final AppInfoItemBinding appInfo;

  @NonNull
  public final HorizontalProgressInstallButton btnAppListInstall;

  /**
   * Same object as the private rootView, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  private ItemListApp11Binding(@NonNull RelativeLayout rootView, @NonNull AppInfoItemBinding appInfo,
      @NonNull HorizontalProgressInstallButton btnAppListInstall,
      @NonNull RelativeLayout itemRoot) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.btnAppListInstall = btnAppListInstall;
    this.itemRoot = itemRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListApp11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListApp11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_app_1_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListApp11Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view to report.
    int id;
    missingId: {
      id = R.id.appInfo;
      View appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }
      // The nested bind runs before the button is looked up, and any exception it throws
      // propagates unchanged instead of going through the missing-view path below.
      AppInfoItemBinding binding_appInfo = AppInfoItemBinding.bind(appInfo);

      id = R.id.btn_app_list_install;
      HorizontalProgressInstallButton btnAppListInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnAppListInstall == null) {
        break missingId;
      }

      // No lookup is made for itemRoot; the root is reused by cast, so it can never be reported
      // missing.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      return new ItemListApp11Binding((RelativeLayout) rootView, binding_appInfo,
          btnAppListInstall, itemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
