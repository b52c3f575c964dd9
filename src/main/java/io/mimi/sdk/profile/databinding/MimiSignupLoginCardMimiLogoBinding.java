/*
 * Wraps a layout whose root is a LinearLayout and keeps no references to its children. inflate and
 * bind only produce an object that exposes that root through getRoot.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mimi.sdk.profile.R;

import androidx.viewbinding.ViewBinding;

public final class MimiSignupLoginCardMimiLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MimiSignupLoginCardMimiLogoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiSignupLoginCardMimiLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiSignupLoginCardMimiLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent; attaching is done by
    // addView on the next lines.
    View root = inflater.inflate(R.layout.mimi_signup_login_card_mimi_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiSignupLoginCardMimiLogoBinding bind(@NonNull View rootView) {
    // No child lookup runs before the cast, and casting null does not throw, so a null root is
    // rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new MimiSignupLoginCardMimiLogoBinding((LinearLayout) rootView);
  }
}
