/*
 * Binds the dialog_select_item layout, whose root is a RelativeLayout, to two required views: an
 * ImageView and a TextView. inflate creates the layout and hands its root to bind. bind checks
 * dialog_iv_checked and then dialog_tv_des and throws NullPointerException naming the first one
 * missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class DialogSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogIvChecked;

  @NonNull
  public final TextView dialogTvDes;

  private DialogSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogIvChecked, @NonNull TextView dialogTvDes) {
    this.rootView = rootView;
    this.dialogIvChecked = dialogIvChecked;
    this.dialogTvDes = dialogTvDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root that bind expects.
    // When attachToParent is true, addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectItemBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.dialog_iv_checked;
      // findChildViewById looks only among the descendants of rootView. A wrongly typed view with
      // this ID throws ClassCastException at the cast.
      ImageView dialogIvChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogIvChecked == null) {
        break missingId;
      }

      id = R.id.dialog_tv_des;
      TextView dialogTvDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTvDes == null) {
        break missingId;
      }

      // Reached only when both views were found. rootView must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new DialogSelectItemBinding((RelativeLayout) rootView, dialogIvChecked, dialogTvDes);
    }
    // After a break, id names the failed check, so a missing dialog_tv_des yields a message ending
    // in id/dialog_tv_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
