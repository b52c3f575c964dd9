/*
 * Binding for the gtouch_view_keyboard_menu_content_mine layout. It exposes only the LinearLayout
 * root and has no child views to look up.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;

import androidx.viewbinding.ViewBinding;

public final class GtouchViewKeyboardMenuContentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GtouchViewKeyboardMenuContentMineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtouchViewKeyboardMenuContentMineBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchViewKeyboardMenuContentMineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. If the caller asks for attachment, addView below does it, and
    // bind then receives the inflated root.
    View root = inflater.inflate(R.layout.gtouch_view_keyboard_menu_content_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchViewKeyboardMenuContentMineBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null check is the only validation bind performs.
    // It fails with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the root is a LinearLayout; a root of any other type throws
    // ClassCastException.
    return new GtouchViewKeyboardMenuContentMineBinding((LinearLayout) rootView);
  }
}
