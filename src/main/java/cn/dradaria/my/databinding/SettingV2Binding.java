/*
 * Binds the fragment_setting_v2 layout: a LinearLayout root with an ActionBar, an upgrade-point
 * image and two LinearLayout rows. inflate builds the tree, and bind looks the four children up by
 * id, constructing the binding only when all are present.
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

import cn.dradaria.baseres.view.ActionBar;
import cn.dradaria.my.R;

public final class SettingV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ImageView checkUpgradePoint;

  @NonNull
  public final LinearLayout accountSafe;

  @NonNull
  public final LinearLayout checkUpgrade;

  private SettingV2Binding(@NonNull LinearLayout root, @NonNull ActionBar actionBar,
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
  public static SettingV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so the returned view is the layout's own root; addView
    // attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingV2Binding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the error path with id still set to the failed id. With
    // action_bar present but ll_account_safe missing, ll_check_upgrade is never searched.
    missingId: {
      id = R.id.action_bar;
      ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to LinearLayout only after all four children exist.
      return new SettingV2Binding((LinearLayout) rootView, actionBar, checkUpgradePoint,
          accountSafe, checkUpgrade);
    }
    // getResourceName gives the id's package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
