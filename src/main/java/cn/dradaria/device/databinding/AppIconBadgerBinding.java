/*
 * Binds an app icon image and a badge text view to fields by looking each id up under a given
 * root, and throws if either is absent. The inflate method adds the layout's views straight into
 * the supplied parent and binds against that parent, so the parent itself becomes the binding's
 * root.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class AppIconBadgerBinding implements ViewBinding {
  @NonNull
  public final TextView appBadger;

  @NonNull
  public final ImageView appListIcon;

  private AppIconBadgerBinding(@NonNull View rootView, @NonNull TextView appBadger,
      @NonNull ImageView appListIcon) {
    this.appBadger = appBadger;
    this.appListIcon = appListIcon;
    this.rootView = rootView;
  }

  @NonNull
  public static AppIconBadgerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just tried, so
        // the error names exactly the missing view; for example, if app_badger is found but
        // iv_app_list_icon is not, the message names iv_app_list_icon.
        missingId: {
            id = R.id.app_badger;
            TextView appBadger = ViewBindings.findChildViewById(rootView, id);
            if (appBadger == null) {
                break missingId;
            }

            id = R.id.iv_app_list_icon;
            ImageView appListIcon = ViewBindings.findChildViewById(rootView, id);
            if (appListIcon == null) {
                break missingId;
            }

            return new AppIconBadgerBinding(rootView, appBadger, appListIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  public static AppIconBadgerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.app_icon_badger, parent);
        return bind(parent);
    }

  @NonNull
  private final View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
