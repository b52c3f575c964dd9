/*
 * Wraps an inflated layout whose root is a RelativeLayout and which must contain one tip text
 * view. bind looks that view up and fails fast if it is missing. The contentLayout field is the
 * root view itself, so rootView and contentLayout refer to one object.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class ConfigNetEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView emptyTipText;

  private ConfigNetEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView emptyTipText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyTipText = emptyTipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigNetEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigNetEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets a non-null parent supply layout
    // params. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.gtouch_view_config_net_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigNetEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast at once, so a root that is not a RelativeLayout throws ClassCastException
      // before any lookup.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tv_config_empty_tip;
      TextView emptyTipText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipText == null) {
        // Breaking out of the labeled block skips the return and reaches the error path, with id
        // still naming the missing view.
        break missingId;
      }

      return new ConfigNetEmptyBinding((RelativeLayout) rootView, contentLayout, emptyTipText);
    }
    // Converts the numeric id to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
