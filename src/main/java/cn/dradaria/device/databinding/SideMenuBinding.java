/*
 * Binds the nl_side_menu layout, whose root is a LinearLayout, to a single field for its side menu
 * container. inflate produces the tree and passes it to bind, which finds nl_sideMenuContainer and
 * returns the binding, or throws naming that id when it is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SideMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout sideMenuContainer;

  private SideMenuBinding(@NonNull LinearLayout root, @NonNull LinearLayout sideMenuContainer) {
    this.root = root;
    this.sideMenuContainer = sideMenuContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; the optional add to parent
    // happens right after.
    View root = inflater.inflate(R.layout.nl_side_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.nl_sideMenuContainer;
      LinearLayout sideMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails with ClassCastException
      // even after the container was found.
      return new SideMenuBinding((LinearLayout) rootView, sideMenuContainer);
    }
    // Reached only when the container lookup returned null, with id still naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
