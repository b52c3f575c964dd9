/*
 * Binds the views of the dv_actionbar_titlebar layout to typed fields, so callers reach them
 * without doing their own lookups. inflate builds the view tree and hands its root to bind. bind
 * looks up each id in a fixed order and either returns a binding holding the views or throws,
 * naming the first required id it could not find. Each field is set once in the private
 * constructor, and bind is the only place that calls it.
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

public final class ActionbarTitlebarBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with a ClassCastException before a binding
   * exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 横线
   */
  @NonNull
  public final View barDivider;

  /**
   * 立即购买
   */
  @NonNull
  public final TextView buyNow;

  /**
   * 购物车
   */
  @NonNull
  public final ImageView ivShopping;

  /**
   * 左侧图标和名字
   */
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final MarqueeTextView leftName;

  /**
   * May be null, because bind stores whatever the lookup returns for ll_action_land without
   * failing on it.
   */
  @Nullable
  public final View llActionLand;

  @NonNull
  public final TextView tvFunIntro;

  private ActionbarTitlebarBinding(@NonNull ConstraintLayout rootView, @NonNull View barDivider,
      @NonNull TextView buyNow, @NonNull ImageView ivShopping, @NonNull ImageView leftIcon,
      @NonNull MarqueeTextView leftName, @Nullable View llActionLand, @NonNull TextView tvFunIntro) {
    this.rootView = rootView;
    this.barDivider = barDivider;
    this.buyNow = buyNow;
    this.ivShopping = ivShopping;
    this.leftIcon = leftIcon;
    this.leftName = leftName;
    this.llActionLand = llActionLand;
    this.tvFunIntro = tvFunIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent, which bind needs; parent still supplies the layout params. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dv_actionbar_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitlebarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bar_divider;
      View barDivider = ViewBindings.findChildViewById(rootView, id);
      if (barDivider == null) {
        break missingId;
      }

      id = R.id.buy_now;
      TextView buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.iv_shopping;
      ImageView ivShopping = ViewBindings.findChildViewById(rootView, id);
      if (ivShopping == null) {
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

      // Unlike the other ids, this lookup has no null check, so a layout without ll_action_land
      // still binds.
      id = R.id.ll_action_land;
      View llActionLand = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_fun_intro;
      TextView tvFunIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvFunIntro == null) {
        break missingId;
      }

      return new ActionbarTitlebarBinding((ConstraintLayout) rootView, barDivider, buyNow,
          ivShopping, leftIcon, leftName, llActionLand, tvFunIntro);
    }
    // id still holds the last id tried, so the message names the first required view, in check
    // order, that was missing. If both buy_now and left_name are absent, only buy_now's full
    // resource name, in the form "package:id/buy_now", is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
