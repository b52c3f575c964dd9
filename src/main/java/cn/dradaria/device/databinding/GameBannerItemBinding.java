/*
 * Binds the four views of a game recommendation banner item to typed fields under a RelativeLayout
 * root: an install button, an icon, a name and a description. inflate creates the item layout
 * unattached, adds it to the parent only if asked, and then calls bind. bind requires every view
 * and throws, naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;

public final class GameBannerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final HorizontalProgressInstallButton btnAppInstall;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  private GameBannerItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull HorizontalProgressInstallButton btnAppInstall, @NonNull ImageView ivIcon,
      @NonNull TextView tvName, @NonNull TextView tvDesc) {
    this.rootLayout = rootLayout;
    this.btnAppInstall = btnAppInstall;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GameBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root is returned. A non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.item_app_4_game_banner_game_recommend, parent, false);
    // parent must be non-null when attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out with id left on that view, and the
    // views after it are not searched.
    missingId: {
      id = R.id.btn_app_install;
      HorizontalProgressInstallButton btnAppInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnAppInstall == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_app_tag;
      // The field named tvDesc holds the view with id tv_app_tag.
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Only reached when all four views were found. The root must be a RelativeLayout for this
      // cast to succeed.
      return new GameBannerItemBinding((RelativeLayout) rootView, btnAppInstall, ivIcon, tvName,
          tvDesc);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
