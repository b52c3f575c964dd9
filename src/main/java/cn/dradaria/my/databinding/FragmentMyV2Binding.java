/*
 * Wraps the fragment_my_v2 layout and exposes a banner, two images, four row layouts and two text
 * views as typed fields. Both inflate overloads inflate the layout, attach it to a parent only on
 * request, and hand the root to bind. bind checks the nine children by id in a fixed order,
 * beginning with the banner. It returns a binding over the root cast to ConstraintLayout, or
 * throws naming the first id it could not find. Nothing here changes the views; the binding only
 * holds references to them.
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

import cn.dradaria.baseres.view.BannerView;
import cn.dradaria.my.R;

/**
 * Instances exist only through bind, so every public field is guaranteed non-null.
 */
public final class FragmentMyV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCheckUpgradePoint;

  @NonNull
  public final LinearLayout llAboutApp;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llWiki;

  @NonNull
  public final TextView tvLoginRegister;

  @NonNull
  public final TextView tvPhone;

  private FragmentMyV2Binding(@NonNull ConstraintLayout root, @NonNull BannerView banner,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCheckUpgradePoint,
      @NonNull LinearLayout llAboutApp, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout llWiki,
      @NonNull TextView tvLoginRegister, @NonNull TextView tvPhone) {
    this.root = root;
    this.banner = banner;
    this.ivAvatar = ivAvatar;
    this.ivCheckUpgradePoint = ivCheckUpgradePoint;
    this.llAboutApp = llAboutApp;
    this.llFeedback = llFeedback;
    this.llSetting = llSetting;
    this.llWiki = llWiki;
    this.tvLoginRegister = tvLoginRegister;
    this.tvPhone = tvPhone;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The view must be a ConstraintLayout that contains all nine ids, including a BannerView under
   * R.id.banner.
   */
  @NonNull
  public static FragmentMyV2Binding bind(@NonNull View view) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Control leaves this block at the first null lookup, with id still holding that lookup's id.
    // If banner is missing, the message names it and none of the other eight are looked up.
    missingId: {
      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(view, id);
      if (banner == null) {
        break missingId;
      }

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

      id = R.id.ll_about_app;
      LinearLayout llAboutApp = ViewBindings.findChildViewById(view, id);
      if (llAboutApp == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(view, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(view, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_wiki;
      LinearLayout llWiki = ViewBindings.findChildViewById(view, id);
      if (llWiki == null) {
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

      // The root is cast only after every child has been found, so a wrong root type causes
      // ClassCastException only when all ids are present.
      return new FragmentMyV2Binding((ConstraintLayout) view, banner, ivAvatar, ivCheckUpgradePoint,
          llAboutApp, llFeedback, llSetting, llWiki, tvLoginRegister, tvPhone);
    }
    // Looks up the resource name of the failing id to build the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMyV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by hand below, so it cannot
    // happen twice.
    View root = inflater.inflate(R.layout.fragment_my_v2, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }
}
