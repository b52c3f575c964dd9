/*
 * Binds the fragment_private_center layout, whose root is a LinearLayout holding an ActionBar, an
 * upgrade-point image and four LinearLayout rows. inflate produces the root, and bind resolves all
 * six children by id. It returns a binding only when every lookup succeeds and otherwise throws
 * with the name of the first missing id.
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

public final class PrivateCenterBinding implements ViewBinding {
  /**
   * The root type is LinearLayout here, unlike the ConstraintLayout-rooted bindings, so getRoot
   * and the cast in bind both use it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ImageView checkUpgradePoint;

  @NonNull
  public final LinearLayout accountDestroy;

  @NonNull
  public final LinearLayout privatePolicy;

  @NonNull
  public final LinearLayout sdkList;

  @NonNull
  public final LinearLayout shareList;

  private PrivateCenterBinding(@NonNull LinearLayout root, @NonNull ActionBar actionBar,
      @NonNull ImageView checkUpgradePoint, @NonNull LinearLayout accountDestroy,
      @NonNull LinearLayout privatePolicy, @NonNull LinearLayout sdkList,
      @NonNull LinearLayout shareList) {
    this.root = root;
    this.actionBar = actionBar;
    this.checkUpgradePoint = checkUpgradePoint;
    this.accountDestroy = accountDestroy;
    this.privatePolicy = privatePolicy;
    this.sdkList = sdkList;
    this.shareList = shareList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrivateCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root
    // bind expects. addView below then attaches it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_private_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateCenterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go action_bar, iv_check_upgrade_point, then the four rows. For example, if
    // ll_sdk_list is absent, id is R.id.ll_sdk_list when the break leaves this block, and
    // ll_share_list is never searched.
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

      id = R.id.ll_account_destroy;
      LinearLayout accountDestroy = ViewBindings.findChildViewById(rootView, id);
      if (accountDestroy == null) {
        break missingId;
      }

      id = R.id.ll_private_policy;
      LinearLayout privatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (privatePolicy == null) {
        break missingId;
      }

      id = R.id.ll_sdk_list;
      LinearLayout sdkList = ViewBindings.findChildViewById(rootView, id);
      if (sdkList == null) {
        break missingId;
      }

      id = R.id.ll_share_list;
      LinearLayout shareList = ViewBindings.findChildViewById(rootView, id);
      if (shareList == null) {
        break missingId;
      }

      return new PrivateCenterBinding((LinearLayout) rootView, actionBar, checkUpgradePoint,
          accountDestroy, privatePolicy, sdkList, shareList);
    }
    // This line is reached only through a break, so id is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
