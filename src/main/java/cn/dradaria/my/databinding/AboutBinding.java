/*
 * View binding for the fragment_about layout: it holds the root ConstraintLayout and six required
 * child views. inflate builds the layout, adds it to the parent only when asked, and then passes
 * the root to bind. bind looks up each child by id in a fixed order and builds the binding only if
 * all six are found. Otherwise it throws a NullPointerException that names the first missing view.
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

import cn.dradaria.baseres.view.ActionBar;
import cn.dradaria.my.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llNubiaProtocol;

  @NonNull
  public final LinearLayout llPrivatePolicy;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvVersionInfo;

  private AboutBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBar actionBar,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout llNubiaProtocol,
      @NonNull LinearLayout llPrivatePolicy, @NonNull TextView tvAppName,
      @NonNull TextView tvVersionInfo) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivAvatar = ivAvatar;
    this.llNubiaProtocol = llNubiaProtocol;
    this.llPrivatePolicy = llPrivatePolicy;
    this.tvAppName = tvAppName;
    this.tvVersionInfo = tvVersionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root, not the
    // parent, so bind receives the view it expects; the parent is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before searching. For example, if action_bar is found but iv_avatar
    // is not, the block exits with id equal to R.id.iv_avatar.
    missingId: {
      id = R.id.action_bar;
      ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_nubia_protocol;
      LinearLayout llNubiaProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llNubiaProtocol == null) {
        break missingId;
      }

      id = R.id.ll_private_policy;
      LinearLayout llPrivatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivatePolicy == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_version_info;
      TextView tvVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AboutBinding((ConstraintLayout) rootView, actionBar, ivAvatar, llNubiaProtocol,
          llPrivatePolicy, tvAppName, tvVersionInfo);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
