/*
 * Binds the fragment_setting_v4 layout with the same four children as the v2 settings binding,
 * except that the bar under action_bar is an ActionBar4. inflate builds the tree, and bind
 * resolves every child by id or throws naming the first one missing.
 */
package cn.dradaria.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.my.R;

public final class SettingV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The lookup result is assigned to an ActionBar4 local in bind, so a view with id action_bar of
   * another type throws ClassCastException there.
   */
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ImageView checkUpgradePoint;

  @NonNull
  public final LinearLayout accountSafe;

  @NonNull
  public final LinearLayout checkUpgrade;

  private SettingV4Binding(@NonNull LinearLayout root, @NonNull ActionBar4 actionBar,
      @NonNull ImageView checkUpgradePoint, @NonNull LinearLayout accountSafe,
      @NonNull LinearLayout checkUpgrade) {
    this.root = root;
    this.actionBar = actionBar;
    this.checkUpgradePoint = checkUpgradePoint;
    this.accountSafe = accountSafe;
    this.checkUpgrade = checkUpgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller is responsible for placing getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_setting_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingV4Binding bind(@NonNull View rootView) {
    int id;
    // The first missing child breaks out with id holding its id, skipping the constructor.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_check_upgrade_point;
      ImageView checkUpgradePoint = ViewBindings.findChildViewById(rootView, id);
      if (checkUpgradePoint == null) {
        break missingId;
      }

      id = R.id.ll_account_safe;
      LinearLayout accountSafe = ViewBindings.findChildViewById(rootView, id);
      if (accountSafe == null) {
        break missingId;
      }

      id = R.id.ll_check_upgrade;
      LinearLayout checkUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (checkUpgrade == null) {
        break missingId;
      }

      return new SettingV4Binding((LinearLayout) rootView, actionBar, checkUpgradePoint,
          accountSafe, checkUpgrade);
    }
    // For example, a missing ll_check_upgrade produces a message ending in id/ll_check_upgrade.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
