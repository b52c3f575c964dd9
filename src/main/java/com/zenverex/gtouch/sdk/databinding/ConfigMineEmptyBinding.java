/*
 * Wraps the gtouch_view_config_my_empty layout, whose root is one RelativeLayout, and exposes that
 * root both through getRoot() and as the public container field. inflate builds the view and
 * passes it to bind, which only wraps it.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenverex.gtouch.sdk.R;

public final class ConfigMineEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout container;

  private ConfigMineEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container) {
    this.rootLayout = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ConfigMineEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigMineEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gtouch_view_config_my_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigMineEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. container is the root view itself, so this cast throws
    // ClassCastException if the root is not a RelativeLayout.
    RelativeLayout container = (RelativeLayout) rootView;

    return new ConfigMineEmptyBinding((RelativeLayout) rootView, container);
  }
}
