/*
 * Wraps the item_keyboard_view layout, whose root is a FrameLayout, and exposes the KeyboardView
 * found under the keyboard id. bind throws a NullPointerException that names that id if the view
 * is missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.KeyboardView;

public final class ItemKeyboardViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KeyboardView keyboardView;

  private ItemKeyboardViewBinding(@NonNull FrameLayout rootView, @NonNull KeyboardView keyboardView) {
    this.rootView = rootView;
    this.keyboardView = keyboardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only provides layout params during inflation. Attaching happens
   * through addView, and only when attachToParent is true.
   */
  @NonNull
  public static ItemKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing keyboard view breaks out of this block, skipping the constructor and reaching the
    // exception below.
    missingId: {
      id = R.id.keyboard;
      KeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new ItemKeyboardViewBinding((FrameLayout) rootView, keyboardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
