/*
 * Wraps the fragment_my layout and exposes its avatar, upgrade point image, four row layouts and
 * two text views as typed fields. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up the eight children by id in declaration order and stops at the first one
 * that is absent. It then either builds the binding with the root cast to ConstraintLayout, or
 * throws with the missing id's name.
 */
package cn.dradaria.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.my.R;

/**
 * All eight view references are final and non-null, and the root is exactly the view that was
 * passed to bind.
 */
public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCheckUpgradePoint;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llCheckUpgrade;

  @NonNull
  public final LinearLayout llPrivateCenter;

  @NonNull
  public final LinearLayout llStrategy;

  @NonNull
  public final TextView tvLoginRegister;

  @NonNull
  public final TextView tvPhone;

  private FragmentMyBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCheckUpgradePoint, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llCheckUpgrade, @NonNull LinearLayout llPrivateCenter,
      @NonNull LinearLayout llStrategy, @NonNull TextView tvLoginRegister,
      @NonNull TextView tvPhone) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.ivCheckUpgradePoint = ivCheckUpgradePoint;
    this.llAboutUs = llAboutUs;
    this.llCheckUpgrade = llCheckUpgrade;
    this.llPrivateCenter = llPrivateCenter;
    this.llStrategy = llStrategy;
    this.tvLoginRegister = tvLoginRegister;
    this.tvPhone = tvPhone;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Requires a ConstraintLayout root whose subtree contains every id below. Anything else fails
   * either here, with NullPointerException naming the missing id, or at the cast.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View view) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Breaking out of this block leaves id holding the first missing lookup. For example, if
    // ll_strategy is absent, the six lookups before it succeed, and tv_login_register and tv_phone
    // are never tried.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(view, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_check_upgrade_point;
      ImageView ivCheckUpgradePoint = ViewBindings.findChildViewById(view, id);
      if (ivCheckUpgradePoint == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(view, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_check_upgrade;
      LinearLayout llCheckUpgrade = ViewBindings.findChildViewById(view, id);
      if (llCheckUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_private_center;
      LinearLayout llPrivateCenter = ViewBindings.findChildViewById(view, id);
      if (llPrivateCenter == null) {
        break missingId;
      }

      id = R.id.ll_strategy;
      LinearLayout llStrategy = ViewBindings.findChildViewById(view, id);
      if (llStrategy == null) {
        break missingId;
      }

      id = R.id.tv_login_register;
      TextView tvLoginRegister = ViewBindings.findChildViewById(view, id);
      if (tvLoginRegister == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(view, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The constructor is reached only once all eight views have been found, which keeps the
      // @NonNull field contract.
      return new FragmentMyBinding((ConstraintLayout) view, ivAvatar, ivCheckUpgradePoint, llAboutUs,
          llCheckUpgrade, llPrivateCenter, llStrategy, tvLoginRegister, tvPhone);
    }
    // Resolves the recorded id to its resource name so the thrown message names the view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but does not attach. The addView below attaches at
    // most once.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }
}
