/*
 * View binding for the activity_account_init layout. It exposes no child views, only the root
 * FrameLayout. inflate builds the layout, optionally adds it to a parent, and hands the root to
 * bind.
 */
package cn.dradaria.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradaria.my.R;

public final class AccountInitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AccountInitBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Children are not looked up, so any layout with a FrameLayout root passes.
    return bind(root);
  }

  @NonNull
  public static AccountInitBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would stop a null root, so the check makes null fail at
    // once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    return new AccountInitBinding((FrameLayout) rootView);
  }
}
