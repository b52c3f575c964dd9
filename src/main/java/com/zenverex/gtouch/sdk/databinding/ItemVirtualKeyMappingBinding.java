/*
 * Binding for a list-item layout that is a single ImageView: the root is the only reference kept
 * and there are no child ids to look up.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenverex.gtouch.sdk.R;

public final class ItemVirtualKeyMappingBinding implements ViewBinding {
  @NonNull
  private final ImageView ivRoot;

  private ItemVirtualKeyMappingBinding(@NonNull ImageView ivRoot) {
    this.ivRoot = ivRoot;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return ivRoot;
  }

  @NonNull
  public static ItemVirtualKeyMappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualKeyMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_virtual_key_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualKeyMappingBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation, so a null view fails immediately
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root element to be an ImageView.
    return new ItemVirtualKeyMappingBinding((ImageView) rootView);
  }
}
