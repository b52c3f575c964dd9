/*
 * View binding for a layout whose root is a single TextView. inflate builds it and bind wraps it,
 * so getRoot and textView return the same view object.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout <code>gtouch_item_share_class.xml</code>.
 * Could be inflated by {@link #inflate(LayoutInflater)}
 * or {@link #inflate(LayoutInflater, ViewGroup, boolean)},
 * or be bound by {@link #bind(View)}.
 *
 */
public final class ShareClassItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ShareClassItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gtouch_item_share_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareClassItemBinding bind(@NonNull View rootView) {
    // Checks for null up front so a null root fails with a named message rather than at the cast;
    // no child lookup is needed, because the text view is the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView textView = (TextView) rootView;

    return new ShareClassItemBinding((TextView) rootView, textView);
  }
}
