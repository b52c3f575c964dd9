/*
 * Binds the gtouch_item_keyboard_add_plans_one layout, whose LinearLayout root holds two required
 * children: a TextView at btn_next and an EditText at et_config_plans_add_name. inflate loads the
 * layout detached, attaches it only on request, and hands the root to bind. bind returns an
 * instance only when both children are found, and otherwise throws a NullPointerException naming
 * the missing one.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class KeyboardAddPlansOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etConfigPlansAddName;

  private KeyboardAddPlansOneBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull EditText etConfigPlansAddName) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etConfigPlansAddName = etConfigPlansAddName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardAddPlansOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardAddPlansOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the item's root; if attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.gtouch_item_keyboard_add_plans_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardAddPlansOneBinding bind(@NonNull View rootView) {
    int id;
    // btn_next is looked up first. If both ids are missing, the message names btn_next, because
    // the break leaves id at that value.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_config_plans_add_name;
      // The view at this id must be an EditText or a subclass, or the assignment throws
      // ClassCastException.
      EditText etConfigPlansAddName = ViewBindings.findChildViewById(rootView, id);
      if (etConfigPlansAddName == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout.
      return new KeyboardAddPlansOneBinding((LinearLayout) rootView, btnNext, etConfigPlansAddName
          );
    }
    // Reached only after a break. It resolves the failed id to its resource name, and throws
    // Resources.NotFoundException if rootView's resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
