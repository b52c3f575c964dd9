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
import cn.dradaria.device.ui2.view.ChargeView;

/**
 * Binding for item_charge_view: a FrameLayout holding one required ChargeView.
 */
public final class ItemChargeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChargeView chargeView;

  private ItemChargeViewBinding(@NonNull FrameLayout rootView, @NonNull ChargeView chargeView) {
    this.rootView = rootView;
    this.chargeView = chargeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_charge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargeViewBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its ID.
    int id;
    missingId: {
      // The ChargeView must be a descendant. The lookup skips the root, so a layout whose root is
      // the ChargeView fails here.
      id = R.id.device;
      ChargeView chargeView = ViewBindings.findChildViewById(rootView, id);
      if (chargeView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new ItemChargeViewBinding((FrameLayout) rootView, chargeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
