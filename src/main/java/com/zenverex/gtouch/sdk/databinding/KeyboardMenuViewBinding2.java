/*
 * View binding for the gtouch_view_keyboard_menu layout. inflate creates the views and then always
 * hands the root to bind. bind finds four required TextViews under that root, and it throws as
 * soon as one is absent, so a returned instance never has a null field. getRoot gives back the
 * FrameLayout that was passed to bind.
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

public final class KeyboardMenuViewBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView ivClear;

  @NonNull
  public final TextView ivRecord;

  @NonNull
  public final TextView ivTest;

  private KeyboardMenuViewBinding2(@NonNull FrameLayout rootView, @NonNull TextView ivBack,
      @NonNull TextView ivClear, @NonNull TextView ivRecord, @NonNull TextView ivTest) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivRecord = ivRecord;
    this.ivTest = ivTest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardMenuViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and its layout params are not derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardMenuViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the layout params are resolved from it, but the view is
    // attached only by the addView below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.gtouch_view_keyboard_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardMenuViewBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // On any failed lookup, the break leaves id holding that view's id and falls through to the
    // throw. The return is reached only when all four lookups succeed. For example, if iv_record
    // is absent, id equals R.id.iv_record and the message names it.
    missingId: {
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      TextView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_record;
      TextView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_test;
      TextView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException.
      return new KeyboardMenuViewBinding2((FrameLayout) rootView, ivBack, ivClear, ivRecord, ivTest);
    }
    // Turns the numeric id into its full resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
