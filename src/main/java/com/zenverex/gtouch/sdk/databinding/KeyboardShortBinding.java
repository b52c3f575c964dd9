/*
 * Holds typed references to the short keyboard menu view: a FrameLayout root, four LinearLayout
 * buttons, a LinearLayout content panel and a RelativeLayout close control. inflate builds
 * gtouch_view_keyboard_short and passes its root to bind. bind checks six ids in a fixed order and
 * throws a NullPointerException naming the first one missing.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class KeyboardShortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout commButton;

  @NonNull
  public final LinearLayout mineButton;

  @NonNull
  public final LinearLayout addButton;

  @NonNull
  public final LinearLayout setKeyButton;

  @NonNull
  public final LinearLayout menuShortContent;

  @NonNull
  public final RelativeLayout shortClose;

  /**
   * Private, so a holder exists only after bind has found all six views.
   */
  private KeyboardShortBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout commButton,
      @NonNull LinearLayout mineButton, @NonNull LinearLayout addButton,
      @NonNull LinearLayout setKeyButton, @NonNull LinearLayout menuShortContent,
      @NonNull RelativeLayout shortClose) {
    this.rootView = rootView;
    this.commButton = commButton;
    this.mineButton = mineButton;
    this.addButton = addButton;
    this.setKeyButton = setKeyButton;
    this.menuShortContent = menuShortContent;
    this.shortClose = shortClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. Attaching happens afterwards,
    // so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.gtouch_view_keyboard_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardShortBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order: btn_comm, btn_mine, btn_s_add, btn_setkey,
    // menu_short_content, short_close. For example, if both btn_mine and short_close are absent,
    // the error names btn_mine, because id still holds it when the block is left.
    missingId: {
      id = R.id.btn_comm;
      LinearLayout commButton = ViewBindings.findChildViewById(rootView, id);
      if (commButton == null) {
        break missingId;
      }

      id = R.id.btn_mine;
      LinearLayout mineButton = ViewBindings.findChildViewById(rootView, id);
      if (mineButton == null) {
        break missingId;
      }

      id = R.id.btn_s_add;
      LinearLayout addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.btn_setkey;
      LinearLayout setKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (setKeyButton == null) {
        break missingId;
      }

      id = R.id.menu_short_content;
      LinearLayout menuShortContent = ViewBindings.findChildViewById(rootView, id);
      if (menuShortContent == null) {
        break missingId;
      }

      id = R.id.short_close;
      RelativeLayout shortClose = ViewBindings.findChildViewById(rootView, id);
      if (shortClose == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new KeyboardShortBinding((FrameLayout) rootView, commButton, mineButton, addButton,
          setKeyButton, menuShortContent, shortClose);
    }
    // Turns the id of the failed lookup into its name, so the message identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
