/*
 * Gives typed access to the hotkey edit widget layout, whose root is a LinearLayout holding an add
 * image, a clear text, two key images and a tip text. inflate creates the layout and calls bind.
 * bind checks the five ids in order and builds the holder only when all are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.zenverex.gtouch.sdk.databinding;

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

import com.zenverex.gtouch.sdk.R;

public final class WidgetHotkeyEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final ImageView key1;

  @NonNull
  public final ImageView key2;

  @NonNull
  public final TextView tip;

  private WidgetHotkeyEditBinding(@NonNull LinearLayout root, @NonNull ImageView add,
      @NonNull TextView btnClear, @NonNull ImageView key1, @NonNull ImageView key2,
      @NonNull TextView tip) {
    this.root = root;
    this.add = add;
    this.btnClear = btnClear;
    this.key1 = key1;
    this.key2 = key2;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetHotkeyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHotkeyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, reaches bind.
    // Attachment, if asked, happens with addView just after and needs a non-null parent.
    View root = inflater.inflate(R.layout.gtouch_widget_hotkey_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHotkeyEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // For example, if key1 and tip were both missing, the block exits at key1, and only key1 is
    // named in the exception.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.key1;
      ImageView key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      ImageView key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WidgetHotkeyEditBinding((LinearLayout) rootView, add, btnClear, key1, key2, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
