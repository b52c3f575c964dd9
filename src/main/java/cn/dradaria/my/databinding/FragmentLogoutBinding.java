/*
 * Wraps the fragment_logout layout so its action bar, logout button, avatar and two text views are
 * reachable as typed fields. inflate builds the layout and delegates to bind. bind looks up the
 * five children by id in order and either returns a binding or throws with the name of the first
 * one missing.
 */
package cn.dradaria.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.my.R;

/**
 * Every view field is non-null after construction, because the constructor is private and is only
 * reached after all lookups succeed.
 */
public final class FragmentLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUsername;

  private FragmentLogoutBinding(@NonNull ConstraintLayout root, @NonNull ActionBar4 actionBar,
      @NonNull TextView btnLogout, @NonNull ImageView ivAvatar, @NonNull TextView tvPhone,
      @NonNull TextView tvUsername) {
    this.root = root;
    this.actionBar = actionBar;
    this.btnLogout = btnLogout;
    this.ivAvatar = ivAvatar;
    this.tvPhone = tvPhone;
    this.tvUsername = tvUsername;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The root must be a ConstraintLayout that contains all five ids.
   */
  @NonNull
  public static FragmentLogoutBinding bind(@NonNull View view) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The lookup order decides which id gets reported. If both tv_phone and tv_username are
    // missing, the message names tv_phone, because the break happens there.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(view, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(view, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(view, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(view, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(view, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Casts the root only after every child has been found, so a wrong root type surfaces as
      // ClassCastException only when nothing is missing.
      return new FragmentLogoutBinding((ConstraintLayout) view, actionBar, btnLogout, ivAvatar,
          tvPhone, tvUsername);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that layout params still come from parent. Then the view is
    // added here only if requested.
    View root = inflater.inflate(R.layout.fragment_logout, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }
}
