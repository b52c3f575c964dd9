/*
 * Holds typed references to the views of R.layout.activity_x2proxbox_key_custom and builds them
 * from an inflated hierarchy. inflate inflates without attaching, adds the root to the parent
 * itself when asked, and hands that root to bind. bind looks up each required child by id in a
 * fixed order and constructs the binding only once all ten are found. The first lookup that
 * returns null aborts with a NullPointerException naming that id's resource. The root view itself
 * is cast to RelativeLayout, so the layout's top element must be one.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class ActivityX2proxboxKeyCustomBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RadioButton switchLayoutRadio;

  @NonNull
  public final RadioButton xboxLayoutRadio;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final LinearLayout keyboardSettingLayout;

  @NonNull
  public final LinearLayout switchLayoutContainer;

  @NonNull
  public final LinearLayout xboxLayoutContainer;

  @NonNull
  public final RadioGroup layoutSwitchGroup;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView userText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityX2proxboxKeyCustomBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RadioButton switchLayoutRadio, @NonNull RadioButton xboxLayoutRadio,
      @NonNull AppCompatImageView backIcon, @NonNull LinearLayout keyboardSettingLayout,
      @NonNull LinearLayout switchLayoutContainer, @NonNull LinearLayout xboxLayoutContainer,
      @NonNull RadioGroup layoutSwitchGroup, @NonNull RelativeLayout titleLayout,
      @NonNull TextView titleText, @NonNull TextView userText) {
    this.rootLayout = rootLayout;
    this.switchLayoutRadio = switchLayoutRadio;
    this.xboxLayoutRadio = xboxLayoutRadio;
    this.backIcon = backIcon;
    this.keyboardSettingLayout = keyboardSettingLayout;
    this.switchLayoutContainer = switchLayoutContainer;
    this.xboxLayoutContainer = xboxLayoutContainer;
    this.layoutSwitchGroup = layoutSwitchGroup;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.userText = userText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityX2proxboxKeyCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached hierarchy; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX2proxboxKeyCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params for the root. It also
    // returns the inflated root rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_x2proxbox_key_custom, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX2proxboxKeyCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if iv_back is absent, both radio buttons are found first and the error names
    // iv_back.
    missingId: {
      id = R.id.cb_switch_key_layout;
      // Each lookup searches the root's descendants. A view present under the right id but of
      // another class fails the typed assignment with ClassCastException instead of the
      // missing-view error.
      RadioButton switchLayoutRadio = ViewBindings.findChildViewById(rootView, id);
      if (switchLayoutRadio == null) {
        break missingId;
      }

      id = R.id.cb_xbox_key_layout;
      RadioButton xboxLayoutRadio = ViewBindings.findChildViewById(rootView, id);
      if (xboxLayoutRadio == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ll_keyboard_setting;
      LinearLayout keyboardSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_switch_layout;
      LinearLayout switchLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchLayoutContainer == null) {
        break missingId;
      }

      id = R.id.ll_xbox_layout;
      LinearLayout xboxLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (xboxLayoutContainer == null) {
        break missingId;
      }

      id = R.id.rg_layout_switch;
      RadioGroup layoutSwitchGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchGroup == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityX2proxboxKeyCustomBinding((RelativeLayout) rootView, switchLayoutRadio,
          xboxLayoutRadio, backIcon, keyboardSettingLayout, switchLayoutContainer,
          xboxLayoutContainer, layoutSwitchGroup, titleLayout, titleText, userText);
    }
    // getResourceName gives the package:type/entry form of the failed id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
