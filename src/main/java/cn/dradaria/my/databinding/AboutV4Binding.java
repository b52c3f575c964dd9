/*
 * View binding for the fragment_about_v4 layout. It has the same nine children and LinearLayout
 * root as the v2 binding, but the action bar is an ActionBar4 and the avatar is a
 * ShapeableImageView. inflate builds the view tree and may attach it to a parent. bind then
 * resolves every child or throws a NullPointerException naming the first id it could not find. The
 * fields are final and set once by the private constructor, so a binding never points at a partial
 * layout.
 */
package cn.dradaria.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.my.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class AboutV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final LinearLayout llNubiaProtocol;

  @NonNull
  public final LinearLayout llPrivatePolicy;

  @NonNull
  public final LinearLayout llSdkList;

  @NonNull
  public final LinearLayout llShareList;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvGotoMiit;

  @NonNull
  public final TextView tvVersionInfo;

  private AboutV4Binding(@NonNull LinearLayout rootView, @NonNull ActionBar4 actionBar,
      @NonNull ShapeableImageView ivAvatar, @NonNull LinearLayout llNubiaProtocol,
      @NonNull LinearLayout llPrivatePolicy, @NonNull LinearLayout llSdkList,
      @NonNull LinearLayout llShareList, @NonNull TextView tvAppName, @NonNull TextView tvGotoMiit,
      @NonNull TextView tvVersionInfo) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivAvatar = ivAvatar;
    this.llNubiaProtocol = llNubiaProtocol;
    this.llPrivatePolicy = llPrivatePolicy;
    this.llSdkList = llSdkList;
    this.llShareList = llShareList;
    this.tvAppName = tvAppName;
    this.tvGotoMiit = tvGotoMiit;
    this.tvVersionInfo = tvVersionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutV4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false for attach so the inflated root is returned directly; attaching, if any, is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_about_v4, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutV4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Failure stops at the first absent id. For example, if action_bar and iv_avatar exist but
    // ll_nubia_protocol does not, the error names ll_nubia_protocol, and the later ids are never
    // checked.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById is generic, so the view's type comes from this variable. A view under
      // this id that is not an ActionBar4 throws ClassCastException instead of returning null.
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // Same rule: the avatar view in this layout has to be a ShapeableImageView.
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ll_sdk_list;
      LinearLayout llSdkList = ViewBindings.findChildViewById(rootView, id);
      if (llSdkList == null) {
        break missingId;
      }

      id = R.id.ll_share_list;
      LinearLayout llShareList = ViewBindings.findChildViewById(rootView, id);
      if (llShareList == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_goto_miit;
      TextView tvGotoMiit = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoMiit == null) {
        break missingId;
      }

      id = R.id.tv_version_info;
      TextView tvVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded. The root must be a LinearLayout.
      return new AboutV4Binding((LinearLayout) rootView, actionBar, ivAvatar, llNubiaProtocol,
          llPrivatePolicy, llSdkList, llShareList, tvAppName, tvGotoMiit, tvVersionInfo);
    }
    // The id still holds the value of the lookup that failed, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
