/*
 * View binding for the script dialog layout, holding its FrameLayout root, a FrameLayout content
 * area and a back TextView. Both inflate overloads lead to bind, which looks up both children by
 * id and throws an exception naming the first one missing.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class ScriptDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flScriptMain;

  @NonNull
  public final TextView ivBack;

  private ScriptDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flScriptMain, @NonNull TextView ivBack) {
    this.rootView = rootView;
    this.flScriptMain = flScriptMain;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScriptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScriptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a parent only supplies layout params. addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.gtouch_dialog_script, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScriptDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run fl_script_main then iv_back. A null result breaks out of the block with id left
    // on the missing view.
    missingId: {
      id = R.id.fl_script_main;
      FrameLayout flScriptMain = ViewBindings.findChildViewById(rootView, id);
      if (flScriptMain == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ScriptDialogBinding((FrameLayout) rootView, flScriptMain, ivBack);
    }
    // Reached only through a break. getResourceName turns the id of the failed lookup into its
    // full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
