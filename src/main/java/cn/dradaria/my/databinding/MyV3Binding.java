/*
 * Holds typed references to the views of the fragment_my_v3 layout: a ConstraintLayout root with a
 * banner, two images, four LinearLayout rows and two text views. The inflate overloads inflate the
 * layout and pass the root to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when all nine are found. Every field is final and set once in the private
 * constructor, so one binding refers to one inflated tree.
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

public final class MyV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView checkUpgradePoint;

  @NonNull
  public final LinearLayout aboutApp;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final LinearLayout wiki;

  @NonNull
  public final TextView loginRegister;

  @NonNull
  public final TextView phone;

  private MyV3Binding(@NonNull ConstraintLayout root, @NonNull BannerView banner,
      @NonNull ImageView avatar, @NonNull ImageView checkUpgradePoint,
      @NonNull LinearLayout aboutApp, @NonNull LinearLayout feedback, @NonNull LinearLayout setting,
      @NonNull LinearLayout wiki, @NonNull TextView loginRegister, @NonNull TextView phone) {
    this.root = root;
    this.banner = banner;
    this.avatar = avatar;
    this.checkUpgradePoint = checkUpgradePoint;
    this.aboutApp = aboutApp;
    this.feedback = feedback;
    this.setting = setting;
    this.wiki = wiki;
    this.loginRegister = loginRegister;
    this.phone = phone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_v3, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // root is added here because the inflater was told not to attach it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyV3Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor call. id still
    // holds the id that was not found, so the error below names the first missing view in lookup
    // order.
    missingId: {
      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_check_upgrade_point;
      ImageView checkUpgradePoint = ViewBindings.findChildViewById(rootView, id);
      if (checkUpgradePoint == null) {
        break missingId;
      }

      id = R.id.ll_about_app;
      LinearLayout aboutApp = ViewBindings.findChildViewById(rootView, id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.ll_wiki;
      LinearLayout wiki = ViewBindings.findChildViewById(rootView, id);
      if (wiki == null) {
        break missingId;
      }

      id = R.id.tv_login_register;
      TextView loginRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginRegister == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The root is cast only after every child was found; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new MyV3Binding((ConstraintLayout) rootView, banner, avatar, checkUpgradePoint,
          aboutApp, feedback, setting, wiki, loginRegister, phone);
    }
    // getResourceName turns the id into its package:type/entry name; for example, a missing
    // ll_feedback yields a message ending in id/ll_feedback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
