/*
 * Binds the connect-device explanation layout to typed references for its root, its ImageView and
 * its Button. Both inflate overloads build the view tree and pass it to bind, and a caller can
 * also pass an already inflated root to bind directly. bind looks up each child by id in a fixed
 * order. It then either builds the binding or throws a NullPointerException that names the first
 * view it could not find. The root is kept as a RelativeLayout and returned by getRoot.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiFragmentConnectdeviceExplanationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView connectionIv;

  @NonNull
  public final Button continueBtn;

  private MimiFragmentConnectdeviceExplanationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView connectionIv, @NonNull Button continueBtn) {
    this.rootView = rootView;
    this.connectionIv = connectionIv;
    this.continueBtn = continueBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentConnectdeviceExplanationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentConnectdeviceExplanationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. The parent is passed only so layout params can be
    // generated from it, and attaching is done separately with addView below.
    View root = inflater.inflate(R.layout.mimi_fragment_connectdevice_explanation, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentConnectdeviceExplanationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup breaks out on null while id still holds that view's id. If both children were
    // absent, the message would name connectionIv, because it is checked first.
    missingId: {
      id = R.id.connectionIv;
      ImageView connectionIv = ViewBindings.findChildViewById(rootView, id);
      if (connectionIv == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new MimiFragmentConnectdeviceExplanationBinding((RelativeLayout) rootView,
          connectionIv, continueBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
