/*
 * Binds one selectable dialog row: a ConstraintLayout root, two ImageViews and a TextView, each
 * found by id. inflate builds the row layout and passes it to bind. bind resolves the three
 * children once and fails on the first one that is absent, so a returned binding always has every
 * field set.
 */
package cn.dradaria.device.databinding;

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

import cn.dradaria.device.R;

public final class DialogSelectItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView dialogIv;

  @NonNull
  public final ImageView dialogIvChecked;

  @NonNull
  public final TextView dialogTvDes;

  private DialogSelectItemBinding2(@NonNull ConstraintLayout root, @NonNull ImageView dialogIv,
      @NonNull ImageView dialogIvChecked, @NonNull TextView dialogTvDes) {
    this.root = root;
    this.dialogIv = dialogIv;
    this.dialogIvChecked = dialogIvChecked;
    this.dialogTvDes = dialogTvDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSelectItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means parent only supplies layout params; the flag then decides
    // whether addView runs, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_item_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectItemBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id in "id".
    int id;
    // Lookups run in a fixed order. If dialog_iv and dialog_tv_des were both absent, the message
    // would name dialog_iv, the first one reached.
    missingId: {
      id = R.id.dialog_iv;
      ImageView dialogIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogIv == null) {
        break missingId;
      }

      id = R.id.dialog_iv_checked;
      ImageView dialogIvChecked = ViewBindings.findChildViewById(rootView, id);
      if (dialogIvChecked == null) {
        break missingId;
      }

      id = R.id.dialog_tv_des;
      TextView dialogTvDes = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvDes == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new DialogSelectItemBinding2((ConstraintLayout) rootView, dialogIv, dialogIvChecked,
          dialogTvDes);
    }
    // getResourceName converts the int id into its full package:type/entry resource name, so the
    // message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
