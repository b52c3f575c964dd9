/*
 * Looks up one CircleProgressView and ten ImageViews under a LinearLayout root and holds them as
 * final fields, throwing when any of them is absent. Both inflate methods end in bind, which
 * checks each required id in a fixed order and builds the holder only when all are found.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.view.CircleProgressView;
import cn.dradaria.device.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CircleViewBinding implements ViewBinding {
  /**
   * Reached through getRoot; typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressView progress;

  @NonNull
  public final ImageView bh4010Box;

  @NonNull
  public final ImageView bh4010Left;

  @NonNull
  public final ImageView bh4010Right;

  @NonNull
  public final ImageView botsBox;

  @NonNull
  public final ImageView botsLeft;

  @NonNull
  public final ImageView botsRight;

  @NonNull
  public final ImageView box;

  @NonNull
  public final ImageView hang;

  @NonNull
  public final ImageView left;

  @NonNull
  public final ImageView right;

  private CircleViewBinding(@NonNull LinearLayout rootView, @NonNull CircleProgressView progress,
      @NonNull ImageView bh4010Box, @NonNull ImageView bh4010Left, @NonNull ImageView bh4010Right,
      @NonNull ImageView botsBox, @NonNull ImageView botsLeft, @NonNull ImageView botsRight,
      @NonNull ImageView box, @NonNull ImageView hang, @NonNull ImageView left,
      @NonNull ImageView right) {
    this.rootView = rootView;
    this.progress = progress;
    this.bh4010Box = bh4010Box;
    this.bh4010Left = bh4010Left;
    this.bh4010Right = bh4010Right;
    this.botsBox = botsBox;
    this.botsLeft = botsLeft;
    this.botsRight = botsRight;
    this.box = box;
    this.hang = hang;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent still supplies layout
    // parameters during inflation; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.circle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    // The first missing view breaks out of this block, and the ids after it are not checked.
    missingId: {
      id = R.id.cv;
      CircleProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.iv_bh4010_box;
      ImageView bh4010Box = ViewBindings.findChildViewById(rootView, id);
      if (bh4010Box == null) {
        break missingId;
      }

      id = R.id.iv_bh4010_left;
      ImageView bh4010Left = ViewBindings.findChildViewById(rootView, id);
      if (bh4010Left == null) {
        break missingId;
      }

      id = R.id.iv_bh4010_right;
      ImageView bh4010Right = ViewBindings.findChildViewById(rootView, id);
      if (bh4010Right == null) {
        break missingId;
      }

      id = R.id.iv_bots_box;
      ImageView botsBox = ViewBindings.findChildViewById(rootView, id);
      if (botsBox == null) {
        break missingId;
      }

      id = R.id.iv_bots_left;
      ImageView botsLeft = ViewBindings.findChildViewById(rootView, id);
      if (botsLeft == null) {
        break missingId;
      }

      id = R.id.iv_bots_right;
      ImageView botsRight = ViewBindings.findChildViewById(rootView, id);
      if (botsRight == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.iv_hang;
      ImageView hang = ViewBindings.findChildViewById(rootView, id);
      if (hang == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new CircleViewBinding((LinearLayout) rootView, progress, bh4010Box, bh4010Left,
          bh4010Right, botsBox, botsLeft, botsRight, box, hang, left, right);
    }
    // getResourceName turns the numeric id into its resource name for the message, and the failure
    // surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
