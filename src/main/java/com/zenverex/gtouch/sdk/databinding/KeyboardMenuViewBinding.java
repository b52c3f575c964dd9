/*
 * Binds the layout gtouch_view_keyboard_menu34, whose root must be a FrameLayout, and exposes
 * twelve of its descendants as typed final fields. inflate builds a detached root, adds it to a
 * parent if asked, and passes it to bind. bind finds each view by id in a fixed order and throws
 * naming the first missing id. Several fields are named differently from their ids, so search the
 * layout for the id used in bind, not for the field name.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.RoundedImageView;
import com.zenverex.gtouch.ui.view.NoScrollViewPager;
import com.zenverex.gtouch.ui.widget.KBViewMenuTabs;

public final class KeyboardMenuViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView blackBtn;

  /**
   * Bound from the id defualt_btn_1.
   */
  @NonNull
  public final TextView defaultBtn1;

  @NonNull
  public final LinearLayout editconfigLayout;

  @NonNull
  public final RoundedImageView hideBtn;

  /**
   * Bound from the id iv_edit_keyboard_tutorial.
   */
  @NonNull
  public final ImageView editKeyboardTutorialImage;

  @NonNull
  public final KBViewMenuTabs kbvMenuTabs;

  /**
   * Held as a plain View, so bind does no cast and any view class under that id is accepted.
   */
  @NonNull
  public final View lineBetweenMenuTabsAndContent;

  /**
   * Held as a RelativeLayout, so bind's cast throws ClassCastException if the view under
   * ll_edit_keyboard_tutorial is of another class.
   */
  @NonNull
  public final RelativeLayout llEditKeyboardTutorial;

  @NonNull
  public final RoundedImageView popCloseBtn;

  @NonNull
  public final RelativeLayout realFlMenu;

  @NonNull
  public final TextView tvKbvActionSaveMd;

  @NonNull
  public final NoScrollViewPager vpKbvContent;

  private KeyboardMenuViewBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView blackBtn, @NonNull TextView defaultBtn1,
      @NonNull LinearLayout editconfigLayout, @NonNull RoundedImageView hideBtn,
      @NonNull ImageView editKeyboardTutorialImage, @NonNull KBViewMenuTabs kbvMenuTabs,
      @NonNull View lineBetweenMenuTabsAndContent, @NonNull RelativeLayout llEditKeyboardTutorial,
      @NonNull RoundedImageView popCloseBtn, @NonNull RelativeLayout realFlMenu,
      @NonNull TextView tvKbvActionSaveMd, @NonNull NoScrollViewPager vpKbvContent) {
    this.rootView = rootView;
    this.blackBtn = blackBtn;
    this.defaultBtn1 = defaultBtn1;
    this.editconfigLayout = editconfigLayout;
    this.hideBtn = hideBtn;
    this.editKeyboardTutorialImage = editKeyboardTutorialImage;
    this.kbvMenuTabs = kbvMenuTabs;
    this.lineBetweenMenuTabsAndContent = lineBetweenMenuTabsAndContent;
    this.llEditKeyboardTutorial = llEditKeyboardTutorial;
    this.popCloseBtn = popCloseBtn;
    this.realFlMenu = realFlMenu;
    this.tvKbvActionSaveMd = tvKbvActionSaveMd;
    this.vpKbvContent = vpKbvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. If attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.gtouch_view_keyboard_menu34, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardMenuViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so breaking out leaves it on the first view not found. For
    // example, a layout without real_fl_menu passes the first nine lookups and reports
    // real_fl_menu, whatever follows.
    missingId: {
      id = R.id.black_btn;
      RoundedImageView blackBtn = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (blackBtn == null) {
        break missingId;
      }

      id = R.id.defualt_btn_1;
      TextView defaultBtn1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (defaultBtn1 == null) {
        break missingId;
      }

      id = R.id.editconfig_layout;
      LinearLayout editconfigLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editconfigLayout == null) {
        break missingId;
      }

      id = R.id.hide_btn;
      RoundedImageView hideBtn = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hideBtn == null) {
        break missingId;
      }

      id = R.id.iv_edit_keyboard_tutorial;
      ImageView editKeyboardTutorialImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editKeyboardTutorialImage == null) {
        break missingId;
      }

      id = R.id.kbv_menu_tabs;
      KBViewMenuTabs kbvMenuTabs = (KBViewMenuTabs) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (kbvMenuTabs == null) {
        break missingId;
      }

      id = R.id.line_between_menu_tabs_and_content;
      // No cast is needed, because the field type is View.
      View lineBetweenMenuTabsAndContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineBetweenMenuTabsAndContent == null) {
        break missingId;
      }

      id = R.id.ll_edit_keyboard_tutorial;
      RelativeLayout llEditKeyboardTutorial = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llEditKeyboardTutorial == null) {
        break missingId;
      }

      id = R.id.pop_close_btn;
      RoundedImageView popCloseBtn = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (popCloseBtn == null) {
        break missingId;
      }

      id = R.id.real_fl_menu;
      RelativeLayout realFlMenu = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (realFlMenu == null) {
        break missingId;
      }

      id = R.id.tv_kbv_action_save_md;
      TextView tvKbvActionSaveMd = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvKbvActionSaveMd == null) {
        break missingId;
      }

      id = R.id.vp_kbv_content;
      NoScrollViewPager vpKbvContent = (NoScrollViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vpKbvContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a root that is not a
      // FrameLayout, even after all twelve lookups have succeeded.
      return new KeyboardMenuViewBinding((FrameLayout) rootView, blackBtn, defaultBtn1,
          editconfigLayout, hideBtn, editKeyboardTutorialImage, kbvMenuTabs,
          lineBetweenMenuTabsAndContent, llEditKeyboardTutorial, popCloseBtn, realFlMenu,
          tvKbvActionSaveMd, vpKbvContent);
    }
    // The resource name of the first missing id goes into the message, and the failure is raised
    // as a NullPointerException rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
