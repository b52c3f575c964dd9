/*
 * Binds the fragment_my_v4 layout: a ConstraintLayout root holding a banner, a header
 * ConstraintLayout, start and end guidelines, three images, five LinearLayout rows and two text
 * views. inflate produces the root tree and passes it to bind. bind resolves all fourteen children
 * by id in the order the fields are declared and constructs the binding only if none is missing.
 * Otherwise it throws with the name of the first absent id, so a caller gets either a fully
 * populated binding or an exception.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.BannerView;
import cn.dradaria.my.R;

public final class MyV4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BannerView banner;

  /**
   * The header is a ConstraintLayout nested inside the root; it is found by searching under the
   * root like the other children, not through getRoot.
   */
  @NonNull
  public final ConstraintLayout header;

  /**
   * Guidelines are bound as views too, so a layout that drops either guideline makes bind throw
   * even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView checkUpgradePoint;

  @NonNull
  public final ImageView headerMore;

  @NonNull
  public final LinearLayout aboutApp;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final LinearLayout myDownloadList;

  @NonNull
  public final LinearLayout myOrderList;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final TextView loginRegister;

  @NonNull
  public final TextView phone;

  private MyV4Binding(@NonNull ConstraintLayout root, @NonNull BannerView banner,
      @NonNull ConstraintLayout header, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView avatar,
      @NonNull ImageView checkUpgradePoint, @NonNull ImageView headerMore,
      @NonNull LinearLayout aboutApp, @NonNull LinearLayout feedback,
      @NonNull LinearLayout myDownloadList, @NonNull LinearLayout myOrderList,
      @NonNull LinearLayout setting, @NonNull TextView loginRegister, @NonNull TextView phone) {
    this.root = root;
    this.banner = banner;
    this.header = header;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.avatar = avatar;
    this.checkUpgradePoint = checkUpgradePoint;
    this.headerMore = headerMore;
    this.aboutApp = aboutApp;
    this.feedback = feedback;
    this.myDownloadList = myDownloadList;
    this.myOrderList = myOrderList;
    this.setting = setting;
    this.loginRegister = loginRegister;
    this.phone = phone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params, and the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyV4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, not parent. Attachment,
    // if requested, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyV4Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null breaks to the error path. For example, if
    // banner is found but cl_header is not, id equals R.id.cl_header when the block exits.
    missingId: {
      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.gl_end;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.gl_start;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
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

      id = R.id.iv_header_more;
      ImageView headerMore = ViewBindings.findChildViewById(rootView, id);
      if (headerMore == null) {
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

      id = R.id.ll_my_download_list;
      LinearLayout myDownloadList = ViewBindings.findChildViewById(rootView, id);
      if (myDownloadList == null) {
        break missingId;
      }

      id = R.id.ll_my_order_list;
      LinearLayout myOrderList = ViewBindings.findChildViewById(rootView, id);
      if (myOrderList == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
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

      // bind accepts any View as its argument, but this cast means a root of another type fails
      // with ClassCastException, and only after all the lookups have run.
      return new MyV4Binding((ConstraintLayout) rootView, banner, header, endGuideline,
          startGuideline, avatar, checkUpgradePoint, headerMore, aboutApp, feedback,
          myDownloadList, myOrderList, setting, loginRegister, phone);
    }
    // The id left over from the block is turned into its resource name for the message; a missing
    // gl_start gives a message ending in id/gl_start. Throwing here stops the caller from getting
    // a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
