/*
 * Binds the notification_custom layout, whose LinearLayout root holds twenty-seven required
 * children: twenty ImageViews, four LinearLayout containers and three TextViews. inflate builds
 * the view tree and passes it to bind, which finds each child by ID in a fixed sequence and stops
 * at the first miss with a NullPointerException naming it. On success each child is stored in a
 * public final field, and the root is reachable only through getRoot.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class NotificationCustomBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * iv1 through iv4 come from the IDs iv_1 to iv_4. The field names drop the underscore but keep
   * the numbering.
   */
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  /**
   * Where the ID segment before the trailing number itself ends in a digit, the underscore stays:
   * iv_bh4010_1 maps to ivBh4010_1, while iv_bots_1 maps to ivBots1.
   */
  @NonNull
  public final ImageView ivBh4010_1;

  @NonNull
  public final ImageView ivBh4010_2;

  @NonNull
  public final ImageView ivBh4010_3;

  @NonNull
  public final ImageView ivBh4010Box;

  @NonNull
  public final ImageView ivBh4010Left;

  @NonNull
  public final ImageView ivBh4010Right;

  @NonNull
  public final ImageView ivBots1;

  @NonNull
  public final ImageView ivBots2;

  @NonNull
  public final ImageView ivBots3;

  @NonNull
  public final ImageView ivBotsBox;

  @NonNull
  public final ImageView ivBotsLeft;

  @NonNull
  public final ImageView ivBotsRight;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivHang;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * These four LinearLayout fields are containers found by ID inside the root. They are separate
   * from rootView, the outer LinearLayout.
   */
  @NonNull
  public final LinearLayout llBh4010;

  @NonNull
  public final LinearLayout llBots;

  @NonNull
  public final LinearLayout llHang;

  @NonNull
  public final LinearLayout llTws;

  /**
   * The three TextViews are looked up last in bind, so a layout missing one of them is rejected
   * only after all twenty-four earlier lookups have succeeded.
   */
  @NonNull
  public final TextView tvBh4010Mode;

  @NonNull
  public final TextView tvBotsMode;

  @NonNull
  public final TextView tvMode;

  /**
   * Private, so instances come only from bind. The argument order mirrors the lookup order in
   * bind, and because most parameters are ImageView, reordering them would compile yet store views
   * under the wrong names.
   */
  private NotificationCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView ivBh4010_1, @NonNull ImageView ivBh4010_2, @NonNull ImageView ivBh4010_3,
      @NonNull ImageView ivBh4010Box, @NonNull ImageView ivBh4010Left,
      @NonNull ImageView ivBh4010Right, @NonNull ImageView ivBots1, @NonNull ImageView ivBots2,
      @NonNull ImageView ivBots3, @NonNull ImageView ivBotsBox, @NonNull ImageView ivBotsLeft,
      @NonNull ImageView ivBotsRight, @NonNull ImageView ivBox, @NonNull ImageView ivHang,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout llBh4010,
      @NonNull LinearLayout llBots, @NonNull LinearLayout llHang, @NonNull LinearLayout llTws,
      @NonNull TextView tvBh4010Mode, @NonNull TextView tvBotsMode, @NonNull TextView tvMode) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivBh4010_1 = ivBh4010_1;
    this.ivBh4010_2 = ivBh4010_2;
    this.ivBh4010_3 = ivBh4010_3;
    this.ivBh4010Box = ivBh4010Box;
    this.ivBh4010Left = ivBh4010Left;
    this.ivBh4010Right = ivBh4010Right;
    this.ivBots1 = ivBots1;
    this.ivBots2 = ivBots2;
    this.ivBots3 = ivBots3;
    this.ivBotsBox = ivBotsBox;
    this.ivBotsLeft = ivBotsLeft;
    this.ivBotsRight = ivBotsRight;
    this.ivBox = ivBox;
    this.ivHang = ivHang;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llBh4010 = llBh4010;
    this.llBots = llBots;
    this.llHang = llHang;
    this.llTws = llTws;
    this.tvBh4010Mode = tvBh4010Mode;
    this.tvBotsMode = tvBotsMode;
    this.tvMode = tvMode;
  }

  /**
   * Returns the view that bind was given. Callers of inflate who did not attach can add this view
   * to a container themselves.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root's XML layout parameters are not applied
   * to any container.
   */
  @NonNull
  public static NotificationCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached on purpose: with attachToRoot true, LayoutInflater would return parent
    // instead of the new root, and bind needs the new root.
    View root = inflater.inflate(R.layout.notification_custom, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCustomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the same error path, with id still set to the
    // ID just tried. For example, if iv_bots_2 is absent, the ten lookups from iv_1 through
    // iv_bh4010_right and the one for iv_bots_1 succeed, id is R.id.iv_bots_2 when the break runs,
    // and no later ID is checked.
    missingId: {
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_bh4010_1;
      ImageView ivBh4010_1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBh4010_1 == null) {
        break missingId;
      }

      id = R.id.iv_bh4010_2;
      ImageView ivBh4010_2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBh4010_2 == null) {
        break missingId;
      }

      id = R.id.iv_bh4010_3;
      ImageView ivBh4010_3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBh4010_3 == null) {
        break missingId;
      }

      id = R.id.iv_bh4010_box;
      ImageView ivBh4010Box = ViewBindings.findChildViewById(rootView, id);
      if (ivBh4010Box == null) {
        break missingId;
      }

      id = R.id.iv_bh4010_left;
      ImageView ivBh4010Left = ViewBindings.findChildViewById(rootView, id);
      if (ivBh4010Left == null) {
        break missingId;
      }

      id = R.id.iv_bh4010_right;
      ImageView ivBh4010Right = ViewBindings.findChildViewById(rootView, id);
      if (ivBh4010Right == null) {
        break missingId;
      }

      id = R.id.iv_bots_1;
      ImageView ivBots1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBots1 == null) {
        break missingId;
      }

      id = R.id.iv_bots_2;
      ImageView ivBots2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBots2 == null) {
        break missingId;
      }

      id = R.id.iv_bots_3;
      ImageView ivBots3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBots3 == null) {
        break missingId;
      }

      id = R.id.iv_bots_box;
      ImageView ivBotsBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBotsBox == null) {
        break missingId;
      }

      id = R.id.iv_bots_left;
      ImageView ivBotsLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBotsLeft == null) {
        break missingId;
      }

      id = R.id.iv_bots_right;
      ImageView ivBotsRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBotsRight == null) {
        break missingId;
      }

      // The unprefixed image lookups come after both prefixed groups; all the lookups follow the
      // alphabetical order of the ID names.
      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_hang;
      ImageView ivHang = ViewBindings.findChildViewById(rootView, id);
      if (ivHang == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_bh4010;
      LinearLayout llBh4010 = ViewBindings.findChildViewById(rootView, id);
      if (llBh4010 == null) {
        break missingId;
      }

      id = R.id.ll_bots;
      LinearLayout llBots = ViewBindings.findChildViewById(rootView, id);
      if (llBots == null) {
        break missingId;
      }

      id = R.id.ll_hang;
      LinearLayout llHang = ViewBindings.findChildViewById(rootView, id);
      if (llHang == null) {
        break missingId;
      }

      id = R.id.ll_tws;
      LinearLayout llTws = ViewBindings.findChildViewById(rootView, id);
      if (llTws == null) {
        break missingId;
      }

      id = R.id.tv_bh4010_mode;
      TextView tvBh4010Mode = ViewBindings.findChildViewById(rootView, id);
      if (tvBh4010Mode == null) {
        break missingId;
      }

      id = R.id.tv_bots_mode;
      TextView tvBotsMode = ViewBindings.findChildViewById(rootView, id);
      if (tvBotsMode == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      // Reaching this point means all twenty-seven lookups returned non-null. The cast still
      // requires rootView itself to be a LinearLayout.
      return new NotificationCustomBinding((LinearLayout) rootView, iv1, iv2, iv3, iv4, ivBh4010_1,
          ivBh4010_2, ivBh4010_3, ivBh4010Box, ivBh4010Left, ivBh4010Right, ivBots1, ivBots2,
          ivBots3, ivBotsBox, ivBotsLeft, ivBotsRight, ivBox, ivHang, ivLeft, ivRight, llBh4010,
          llBots, llHang, llTws, tvBh4010Mode, tvBotsMode, tvMode);
    }
    // Reached only through a break. The message reports the resource name of id rather than its
    // integer value, so the missing view can be read directly from the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
