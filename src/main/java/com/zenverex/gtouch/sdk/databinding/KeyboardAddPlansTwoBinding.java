/*
 * Wraps the layout gtouch_item_keyboard_add_plans_two, whose root must be a LinearLayout, and
 * exposes its btn_next TextView and its FlexboxLayout flexbox_btns_add_new. Both inflate overloads
 * end in bind, which finds each view once by id and throws if one is absent, so a built instance
 * never holds a null view.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.gtouch.sdk.R;

public final class KeyboardAddPlansTwoBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final FlexboxLayout flexboxBtnsAddNew;

  /**
   * Private, so an instance can only come from bind after every lookup has succeeded.
   */
  private KeyboardAddPlansTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull FlexboxLayout flexboxBtnsAddNew) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.flexboxBtnsAddNew = flexboxBtnsAddNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardAddPlansTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardAddPlansTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false resolves the root's layout parameters against parent
    // without adding it. Attaching is done separately by addView, so attachToParent true with a
    // null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.gtouch_item_keyboard_add_plans_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardAddPlansTwoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the first id that was not
    // found, and the message names that id.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.flexbox_btns_add_new;
      FlexboxLayout flexboxBtnsAddNew = (FlexboxLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flexboxBtnsAddNew == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the supplied root is not a LinearLayout.
      return new KeyboardAddPlansTwoBinding((LinearLayout) rootView, btnNext, flexboxBtnsAddNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
