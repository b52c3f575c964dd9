/*
 * Binds the views of the dv_actionbar_titlebar_v4 layout, which has the same four required views
 * as the v2 binding but no optional one. inflate produces the tree and hands its root to bind.
 * bind resolves each id in turn and either builds the binding or throws, naming the first view it
 * could not find.
 */
package cn.dradaria.baseres.databinding;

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

import cn.dradaria.baseres.R;
import cn.dradaria.baseres.view.MarqueeTextView;

public final class ActionbarTitlebarV4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final MarqueeTextView leftName;

  /**
   * Private so that bind, after checking every view for null, is the only way to create an
   * instance; all four view arguments are therefore non-null.
   */
  private ActionbarTitlebarV4Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRight, @NonNull ImageView ivAdd, @NonNull ImageView leftIcon,
      @NonNull MarqueeTextView leftName) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.ivAdd = ivAdd;
    this.leftIcon = leftIcon;
    this.leftName = leftName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitlebarV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitlebarV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind expects. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dv_actionbar_titlebar_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitlebarV4Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order btn_right, iv_add, left_icon, left_name, and the first null
      // result stops the sequence.
      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_name;
      MarqueeTextView leftName = ViewBindings.findChildViewById(rootView, id);
      if (leftName == null) {
        break missingId;
      }

      return new ActionbarTitlebarV4Binding((ConstraintLayout) rootView, btnRight, ivAdd, leftIcon,
          leftName);
    }
    // Turns the numeric id left in id into its resource name for the message. For example, a
    // missing iv_add is reported by its full "package:id/iv_add" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
