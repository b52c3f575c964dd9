/*
 * Binds the gtouch_help_tips_2 layout: a FrameLayout root holding the help tip images and texts, a
 * close button, a checkbox and a button. Both inflate overloads build the view tree, optionally
 * attach it, and finish in bind. bind resolves twelve required children by id and builds a holder
 * of public final fields. Callers can also pass an already inflated root to bind, which must then
 * be a FrameLayout containing every listed id.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.RoundedImageView;

public final class HelpTipsBinding2 implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(). It is the same object as the view passed to bind,
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnKnow;

  @NonNull
  public final CheckBox cbShowTips;

  @NonNull
  public final ImageView ivHelpHint21;

  @NonNull
  public final ImageView ivHelpHint22;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout llHelpHint21;

  @NonNull
  public final RoundedImageView popCloseBtn;

  @NonNull
  public final RelativeLayout rlHelpHint2;

  @NonNull
  public final LinearLayout rlHelpHint22;

  @NonNull
  public final RelativeLayout rlHelpHintIv;

  @NonNull
  public final TextView tvHelpHint21;

  @NonNull
  public final TextView tvHelpHint22;

  private HelpTipsBinding2(@NonNull FrameLayout rootView, @NonNull TextView btnKnow,
      @NonNull CheckBox cbShowTips, @NonNull ImageView ivHelpHint21,
      @NonNull ImageView ivHelpHint22, @NonNull RelativeLayout layoutParent,
      @NonNull LinearLayout llHelpHint21, @NonNull RoundedImageView popCloseBtn,
      @NonNull RelativeLayout rlHelpHint2, @NonNull LinearLayout rlHelpHint22,
      @NonNull RelativeLayout rlHelpHintIv, @NonNull TextView tvHelpHint21,
      @NonNull TextView tvHelpHint22) {
    this.rootView = rootView;
    this.btnKnow = btnKnow;
    this.cbShowTips = cbShowTips;
    this.ivHelpHint21 = ivHelpHint21;
    this.ivHelpHint22 = ivHelpHint22;
    this.layoutParent = layoutParent;
    this.llHelpHint21 = llHelpHint21;
    this.popCloseBtn = popCloseBtn;
    this.rlHelpHint2 = rlHelpHint2;
    this.rlHelpHint22 = rlHelpHint22;
    this.rlHelpHintIv = rlHelpHintIv;
    this.tvHelpHint21 = tvHelpHint21;
    this.tvHelpHint22 = tvHelpHint22;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpTipsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container. Use the
    // three-argument form when the result will be added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpTipsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so that its layout parameters are applied. attachToParent true with a
    // null parent would fail at addView.
    View root = inflater.inflate(R.layout.gtouch_help_tips_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpTipsBinding2 bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The lookup order decides which id is reported when several are missing. For example, if both
    // cb_show_tips and pop_close_btn are absent, the break after cb_show_tips fires first and
    // pop_close_btn is never searched.
    missingId: {
      id = R.id.btn_know;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. The typed assignment casts the result, so a view of another class throws
      // ClassCastException.
      TextView btnKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnKnow == null) {
        break missingId;
      }

      id = R.id.cb_show_tips;
      CheckBox cbShowTips = ViewBindings.findChildViewById(rootView, id);
      if (cbShowTips == null) {
        break missingId;
      }

      id = R.id.iv_help_hint2_1;
      ImageView ivHelpHint21 = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpHint21 == null) {
        break missingId;
      }

      id = R.id.iv_help_hint2_2;
      ImageView ivHelpHint22 = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpHint22 == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      // layout_parent is looked up among the descendants, so it is a child view distinct from the
      // FrameLayout root.
      RelativeLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.ll_help_hint2_1;
      LinearLayout llHelpHint21 = ViewBindings.findChildViewById(rootView, id);
      if (llHelpHint21 == null) {
        break missingId;
      }

      id = R.id.pop_close_btn;
      RoundedImageView popCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (popCloseBtn == null) {
        break missingId;
      }

      id = R.id.rl_help_hint2;
      RelativeLayout rlHelpHint2 = ViewBindings.findChildViewById(rootView, id);
      if (rlHelpHint2 == null) {
        break missingId;
      }

      id = R.id.rl_help_hint2_2;
      LinearLayout rlHelpHint22 = ViewBindings.findChildViewById(rootView, id);
      if (rlHelpHint22 == null) {
        break missingId;
      }

      id = R.id.rl_help_hint2_iv;
      RelativeLayout rlHelpHintIv = ViewBindings.findChildViewById(rootView, id);
      if (rlHelpHintIv == null) {
        break missingId;
      }

      id = R.id.tv_help_hint2_1;
      TextView tvHelpHint21 = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpHint21 == null) {
        break missingId;
      }

      id = R.id.tv_help_hint2_2;
      TextView tvHelpHint22 = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpHint22 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root cast requires the inflated or
      // supplied root to be a FrameLayout.
      return new HelpTipsBinding2((FrameLayout) rootView, btnKnow, cbShowTips, ivHelpHint21,
          ivHelpHint22, layoutParent, llHelpHint21, popCloseBtn, rlHelpHint2, rlHelpHint22,
          rlHelpHintIv, tvHelpHint21, tvHelpHint22);
    }
    // getResourceName gives the full package:type/entry name of the missing id, so the exception
    // text identifies the view, for example ending in id/btn_know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
